/*
 * Splash events: shown, then dismissed on close, or an error message.
 */
package com.sw.basiclib.advertisement.callback

interface SplashAdCallBack {
    fun onAdShow()
    fun onAdDismissed()
    fun onError(errorMessage: String)
}
