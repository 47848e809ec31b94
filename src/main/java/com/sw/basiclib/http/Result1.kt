/*
 * Reply envelope carrying its payload in resultBody, null when absent.
 */
package com.sw.basiclib.http

class Result1<T> : Result() {
    var resultBody: T? = null
}
