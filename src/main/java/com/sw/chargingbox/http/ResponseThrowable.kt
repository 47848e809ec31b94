package com.sw.chargingbox.http

/** A failed request: the server's resultCode and errMsg, or NETWORK_ERROR when no answer came. */
class ResponseThrowable(val code: Int, val errMsg: String?) : Exception(errMsg) {
    companion object {
        const val NETWORK_ERROR = 1002
    }
}
