// Stand-in for the TopOn (AnyThink) ad SDK (not served here; ads are not rebuilt): once initialised,
// every placement loads at once (eCPM 0), a shown ad is used up, splash, banner and native ads show a
// plain "广告" view, and listeners are called on the main thread in a real ad's order.
package com.anythink.core.api

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import java.util.concurrent.ConcurrentHashMap

object ATSDK {
    /** The app id of init; null until then. */
    var appId: String? = null
    private val ready: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(context: Context, appId: String, appKey: String) {
        this.appId = appId
    }

    internal fun post(block: () -> Unit) {
        main.post(block)
    }

    internal fun load(placementId: String, listener: ATAdListener?) {
        if (appId == null) return post { listener?.onAdFailed("TopOn SDK is not initialised") }
        ready += placementId
        post { listener?.onAdLoaded() }
    }

    internal fun status(placementId: String) =
        if (placementId in ready) ATAdStatusInfo(true, ATAdInfo(0.0)) else ATAdStatusInfo(false, null)

    /** Takes the placement's loaded ad, or reports that there is none. */
    internal fun take(placementId: String, listener: ATAdListener?): ATAdInfo? {
        if (ready.remove(placementId)) return ATAdInfo(0.0)
        post { listener?.onAdFailed("No ad loaded for $placementId") }
        return null
    }

    /** A full-screen ad: shown, rewarded when it is a reward video, closed. */
    internal fun play(placementId: String, listener: ATAdListener?, reward: Boolean) {
        val info = take(placementId, listener) ?: return
        post { listener?.onAdShow(info) }
        if (reward) post { listener?.onReward(info) }
        post { listener?.onAdClose(info) }
    }

    internal fun adView(context: Context, onClick: (View) -> Unit) = TextView(context).apply {
        text = "广告"
        gravity = Gravity.CENTER
        minHeight = (48 * resources.displayMetrics.density).toInt()
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.LTGRAY)
        setOnClickListener(onClick)
    }
}

class ATAdInfo(val ecpm: Double)

class ATAdStatusInfo(val isReady: Boolean, @get:JvmName("getATTopAdInfo") val atTopAdInfo: ATAdInfo?)

interface ATAdListener {
    fun onAdLoaded() {}
    fun onAdShow(info: ATAdInfo) {}
    fun onReward(info: ATAdInfo) {}
    fun onAdClose(info: ATAdInfo) {}
    fun onAdFailed(error: String) {}
}
