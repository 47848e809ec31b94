/*
 * A splash callback that does nothing, so subclasses override only the events they need.
 */
package com.sw.basiclib.advertisement.callback.impl

import com.sw.basiclib.advertisement.callback.SplashAdCallBack

open class SplashAdCallBackImpls : SplashAdCallBack {
    override fun onAdShow() {}
    override fun onAdDismissed() {}
    override fun onError(errorMessage: String) {}
}
