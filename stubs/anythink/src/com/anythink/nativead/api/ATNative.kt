// Stand-in for the TopOn (AnyThink) ad SDK (not served here): native (info flow) ads, see ATSDK.
// A tap on the ad closes it.
package com.anythink.nativead.api

import android.content.Context
import android.view.ViewGroup
import com.anythink.core.api.ATAdListener
import com.anythink.core.api.ATSDK

class ATNative(private val context: Context, private val placementId: String, private val listener: ATAdListener) {

    fun makeAdRequest() = ATSDK.load(placementId, listener)

    /** Renders the loaded ad into the container; a size of 0 or less fills it. */
    fun renderAd(container: ViewGroup, width: Int, height: Int) {
        val info = ATSDK.take(placementId, listener) ?: return
        ATSDK.post {
            container.removeAllViews()
            val view = ATSDK.adView(context) {
                container.removeView(it)
                listener.onAdClose(info)
            }
            container.addView(
                view,
                if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT,
                if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
            )
            listener.onAdShow(info)
        }
    }
}
