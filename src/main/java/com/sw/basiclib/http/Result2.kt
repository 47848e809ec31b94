/*
 * Reply envelope carrying its payload in data, null when absent.
 */
package com.sw.basiclib.http

class Result2<T> : Result() {
    var data: T? = null
}
