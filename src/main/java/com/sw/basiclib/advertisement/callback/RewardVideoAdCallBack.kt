package com.sw.basiclib.advertisement.callback

/** Reward videos, and inserts shown in their place, report shown → reward → complete. */
interface RewardVideoAdCallBack {
    fun onReward()
    fun onAdClicked()
    fun onAdShow()
    fun onAdComplete()
    fun onError(errorMessage: String)
}
