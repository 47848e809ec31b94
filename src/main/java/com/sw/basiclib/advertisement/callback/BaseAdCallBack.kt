package com.sw.basiclib.advertisement.callback

/** Banner: shown once rendered, closed when the user closes it. */
interface BaseAdCallBack {
    fun onAdShow()
    fun onAdClose()
}
