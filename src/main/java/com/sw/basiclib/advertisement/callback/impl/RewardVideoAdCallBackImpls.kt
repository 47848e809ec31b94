/*
 * A reward callback that does nothing, so a subclass overrides only the events it cares about.
 */
package com.sw.basiclib.advertisement.callback.impl

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack

open class RewardVideoAdCallBackImpls : RewardVideoAdCallBack {
    override fun onReward() {}
    override fun onAdClicked() {}
    override fun onAdShow() {}
    override fun onAdComplete() {}
    override fun onError(errorMessage: String) {}
}
