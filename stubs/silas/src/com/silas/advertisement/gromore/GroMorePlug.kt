// Stand-in for the maker's com.silas GroMore ad plug (not served here; ads are not rebuilt): every ad
// loads at once, splash, banner and info flow show a plain "广告" view in their container, and the
// callbacks arrive on the main thread in a real ad's order.
package com.silas.advertisement.gromore

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack

class GroMorePlug private constructor() {
    /** The app id of init; null until then. */
    var appId: String? = null
    private val main = Handler(Looper.getMainLooper())
    private val infoFlowViews = mutableListOf<View>()

    fun init(context: Context, appId: String) {
        this.appId = appId
    }

    fun showSplashAd(activity: Activity, slotId: String, appId: String, defaultConfig: String, container: ViewGroup, callBack: SplashAdCallBack) {
        if (fails { callBack.onError(it) }) return
        main.post {
            val view = adView(activity) {}
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            callBack.onAdShow()
            main.post {
                container.removeView(view)
                callBack.onAdDismissed()
            }
        }
    }

    fun showBannerAd(activity: Activity, slotId: String, container: ViewGroup, height: Int, callBack: BaseAdCallBack?) {
        if (fails {}) return
        main.post {
            container.removeAllViews()
            val px = (height * activity.resources.displayMetrics.density).toInt()
            container.addView(adView(activity) { container.removeView(it); callBack?.onAdClose() }, ViewGroup.LayoutParams.MATCH_PARENT, px)
            callBack?.onAdShow()
        }
    }

    fun showRewardVideoAd(activity: Activity, rewardSlotId: String, insertSlotId: String, scenario: String, callBack: RewardVideoAdCallBack) {
        play(callBack)
    }

    fun loadInfoFlowAd(context: Context, slotId: String, container: ViewGroup, callBack: InfoFlowAdCallBack?, width: Int, height: Int) {
        if (fails {}) return
        main.post {
            container.removeAllViews()
            val view = adView(context) { container.removeView(it); infoFlowViews.remove(it); callBack?.onAdClose() }
            infoFlowViews += view
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            callBack?.onRenderSuccess()
        }
    }

    /** An insert is shown, then closed; closing it counts as watched. */
    fun showInsertFullAd(activity: Activity, slotId: String, scenario: String, callBack: RewardVideoAdCallBack?) {
        if (callBack != null) play(callBack)
    }

    fun preloadAds(activity: Activity, rewardPosList: List<String>, infoFlowPosList: List<String>, parallelNum: Int, requestIntervalS: Int) {}

    fun releaseInfoFlowAd() {
        infoFlowViews.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        infoFlowViews.clear()
    }

    fun release() = releaseInfoFlowAd()

    private fun play(callBack: RewardVideoAdCallBack) {
        if (fails { callBack.onError(it) }) return
        main.post { callBack.onAdShow() }
        main.post { callBack.onReward() }
        main.post { callBack.onAdComplete() }
    }

    private fun fails(onError: (String) -> Unit): Boolean {
        if (appId != null) return false
        main.post { onError("GroMore is not initialised") }
        return true
    }

    private fun adView(context: Context, onClose: (View) -> Unit) = TextView(context).apply {
        text = "广告"
        gravity = Gravity.CENTER
        minHeight = (48 * resources.displayMetrics.density).toInt()
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.LTGRAY)
        setOnClickListener { onClose(it) }
    }

    companion object {
        private val instance = GroMorePlug()

        @JvmStatic
        fun getInstance(): GroMorePlug? = instance
    }
}
