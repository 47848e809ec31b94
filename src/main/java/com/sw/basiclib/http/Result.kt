package com.sw.basiclib.http

/** The backend's reply envelope; resultCode 1 is success. */
open class Result {
    var resultCode: Int = 0
    var errMsg: String? = null
}
