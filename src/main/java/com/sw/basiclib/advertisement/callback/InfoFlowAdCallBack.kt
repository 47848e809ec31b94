package com.sw.basiclib.advertisement.callback

/** Info flow: rendered into its container, closed when the user closes it. */
interface InfoFlowAdCallBack {
    fun onRenderSuccess()
    fun onAdClose()
}
