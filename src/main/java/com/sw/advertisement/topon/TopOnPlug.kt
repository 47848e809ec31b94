/*
 * Wraps the TopOn SDK in one shared instance whose methods each build the SDK object for one slot,
 * attach a listener that forwards show, close, reward and failure events to the caller's callback,
 * then start the request. Splash, reward video and info-flow ads are shown from inside their own
 * load listener, so nothing appears before the SDK reports the ad loaded. A reward video that
 * fails falls back to showInsertFullAd, which reports the same sequence a reward video would.
 * initAutoAd registers the auto-loading reward and interstitial slots that showInsertFullAd checks
 * before showing.
 */
package com.sw.advertisement.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdListener
import com.anythink.core.api.ATSDK
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.nativead.api.ATNative
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.splashad.api.ATSplashAd
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack

/**
 * Shows TopOn ads and turns the SDK's events into the app's ad callbacks.
 */
class TopOnPlug private constructor() {

    fun init(context: Context, appId: String, appKey: String) {
        // The application context is passed so the SDK does not keep the calling activity.
        ATSDK.init(context.applicationContext, appId, appKey)
    }

    fun showSplashAd(activity: Activity, slotId: String, appId: String, defaultConfig: String, container: ViewGroup, callBack: SplashAdCallBack) {
        // The listener is built before the constructor returns, so it reaches the ad through this
        // lateinit variable, which is set by the time onAdLoaded fires.
        lateinit var splashAd: ATSplashAd
        splashAd = ATSplashAd(activity, slotId, object : ATAdListener {
            // The splash goes into the caller's container only after loading succeeds.
            override fun onAdLoaded() = splashAd.show(activity, container)
            override fun onAdShow(info: ATAdInfo) = callBack.onAdShow()
            override fun onAdClose(info: ATAdInfo) = callBack.onAdDismissed()
            // A failed splash reports only onError; onAdDismissed is not called in that case.
            override fun onAdFailed(error: String) = callBack.onError(error)
        }, defaultConfig)
        splashAd.loadAd()
    }

    fun showBannerAd(activity: Activity, slotId: String, container: ViewGroup, height: Int, callBack: BaseAdCallBack?) {
        val banner = ATBannerView(activity)
        banner.setPlacementId(slotId)
        banner.setBannerAdListener(object : ATAdListener {
            override fun onAdShow(info: ATAdInfo) {
                callBack?.onAdShow()
            }

            override fun onAdClose(info: ATAdInfo) {
                callBack?.onAdClose()
            }
        })
        // Clearing first makes a repeated call replace the earlier banner instead of stacking a
        // second one.
        container.removeAllViews()
        // Full container width, with the caller's height in pixels.
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, height)
        banner.loadAd()
    }

    /** Shows a loaded reward video or loads one first; if none can be had, the insert slot stands in. */
    fun showRewardVideoAd(activity: Activity, rewardSlotId: String, insertSlotId: String, scenario: String, callBack: RewardVideoAdCallBack) {
        val ad = ATRewardVideoAd(activity, rewardSlotId)
        ad.setAdListener(object : ATAdListener {
            override fun onAdLoaded() = ad.show(activity)
            override fun onAdShow(info: ATAdInfo) = callBack.onAdShow()
            override fun onReward(info: ATAdInfo) = callBack.onReward()
            override fun onAdClose(info: ATAdInfo) = callBack.onAdComplete()
            override fun onAdFailed(error: String) {
                // An empty insertSlotId means no fallback, so the caller gets the error. Example:
                // with "b_insert", the insert is shown instead, and closing it calls onReward and
                // then onAdComplete.
                if (insertSlotId.isEmpty()) callBack.onError(error)
                else showInsertFullAd(activity, insertSlotId, scenario, callBack)
            }
        })
        // A null status counts as not ready. An ad that is not ready is loaded, and onAdLoaded
        // above then shows it.
        if (ad.checkAdStatus()?.isReady == true) ad.show(activity) else ad.load()
    }

    fun loadInfoFlowAd(context: Context, slotId: String, container: ViewGroup, callBack: InfoFlowAdCallBack?, width: Int, height: Int) {
        // Same lateinit pattern as the splash: the listener needs the ATNative it is passed to.
        lateinit var native: ATNative
        native = ATNative(context, slotId, object : ATAdListener {
            // Renders at exactly the width and height the caller gave.
            override fun onAdLoaded() = native.renderAd(container, width, height)
            override fun onAdShow(info: ATAdInfo) {
                callBack?.onRenderSuccess()
            }

            override fun onAdClose(info: ATAdInfo) {
                callBack?.onAdClose()
            }
        })
        native.makeAdRequest()
    }

    fun showInsertFullAd(activity: Activity, slotId: String, scenario: String, callBack: RewardVideoAdCallBack?) =
        showInsertFullAd(activity, slotId, scenario, callBack, false, false, false)

    /**
     * Closing the insert counts as having watched it (onReward, then onAdComplete). Loading, and
     * half or full screen, are the SDK's business: the three flags change nothing here.
     */
    fun showInsertFullAd(
        activity: Activity, slotId: String, scenario: String, callBack: RewardVideoAdCallBack?,
        showLoading: Boolean, isRewardSlot: Boolean, isHalf: Boolean
    ) {
        // The slot is registered with the auto-ad loader only when no ad is ready for it; show is
        // then called in both cases.
        if (!ATInterstitialAutoAd.checkAdStatus(slotId).isReady) ATInterstitialAutoAd.init(activity, arrayOf(slotId))
        ATInterstitialAutoAd.show(activity, slotId, object : ATAdListener {
            override fun onAdShow(info: ATAdInfo) {
                callBack?.onAdShow()
            }

            override fun onAdClose(info: ATAdInfo) {
                callBack?.onReward()
                callBack?.onAdComplete()
            }

            override fun onAdFailed(error: String) {
                callBack?.onError(error)
            }
        })
    }

    /** Loads a self-managed reward slot, so that its eCPM can be compared. */
    fun initDiyAutoAd(context: Context, posId: String) = ATRewardVideoAd(context, posId).load()

    fun initAutoAd(context: Context, rewardSlotIds: Array<String>, insertSlotIds: Array<String>) {
        ATRewardVideoAutoAd.init(context, rewardSlotIds)
        // Empty insert ids are dropped. Example: ["b_insert", ""] registers only "b_insert".
        // Reward ids are passed on unfiltered.
        ATInterstitialAutoAd.init(context, insertSlotIds.filter { it.isNotEmpty() }.toTypedArray())
    }

    companion object {
        /**
         * Created once, eagerly, when the companion is initialised; the private constructor keeps
         * it the only instance.
         */
        private val instance = TopOnPlug()

        @JvmStatic
        fun getInstance(): TopOnPlug? = instance
    }
}
