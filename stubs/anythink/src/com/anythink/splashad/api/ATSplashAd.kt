// Stand-in for the TopOn (AnyThink) ad SDK (not served here): splash ads, see ATSDK.
package com.anythink.splashad.api

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdListener
import com.anythink.core.api.ATSDK

class ATSplashAd(context: Context, private val placementId: String, private val listener: ATAdListener, defaultConfig: String) {

    fun loadAd() = ATSDK.load(placementId, listener)

    /** Shows the ad in the container; it is dismissed when its time is up. */
    fun show(activity: Activity, container: ViewGroup) {
        val info = ATSDK.take(placementId, listener) ?: return
        ATSDK.post {
            val view = ATSDK.adView(activity) {}
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            listener.onAdShow(info)
            ATSDK.post {
                container.removeView(view)
                listener.onAdClose(info)
            }
        }
    }
}
