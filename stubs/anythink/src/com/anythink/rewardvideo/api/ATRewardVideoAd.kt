// Stand-in for the TopOn (AnyThink) ad SDK (not served here): reward videos, see ATSDK.
package com.anythink.rewardvideo.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdListener
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.ATSDK

class ATRewardVideoAd(context: Context, private val placementId: String) {
    private var listener: ATAdListener? = null

    fun setAdListener(listener: ATAdListener) {
        this.listener = listener
    }

    fun load() = ATSDK.load(placementId, listener)

    fun checkAdStatus(): ATAdStatusInfo? = ATSDK.status(placementId)

    fun show(activity: Activity) = ATSDK.play(placementId, listener, true)
}

/** Placements whose reward videos the SDK keeps loaded by itself. */
object ATRewardVideoAutoAd {
    @JvmStatic
    fun init(context: Context, placementIds: Array<String>) = placementIds.forEach { ATSDK.load(it, null) }

    @JvmStatic
    fun checkAdStatus(placementId: String): ATAdStatusInfo = ATSDK.status(placementId)
}
