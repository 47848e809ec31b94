// Stand-in for the TopOn (AnyThink) ad SDK (not served here): banners, see ATSDK. A tap on the banner closes it.
package com.anythink.banner.api

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdListener
import com.anythink.core.api.ATSDK

class ATBannerView(context: Context) : FrameLayout(context) {
    private var placementId = ""
    private var listener: ATAdListener? = null

    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    fun setBannerAdListener(listener: ATAdListener) {
        this.listener = listener
    }

    fun loadAd() = ATSDK.load(placementId, object : ATAdListener {
        override fun onAdLoaded() {
            val info = ATSDK.take(placementId, listener) ?: return
            removeAllViews()
            addView(ATSDK.adView(context) { close(info) }, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            listener?.onAdShow(info)
        }

        override fun onAdFailed(error: String) {
            listener?.onAdFailed(error)
        }
    })

    /**
     * Here a tap on the banner removes it and reports a close; a tap on a real TopOn banner
     * reports a click.
     */
    private fun close(info: ATAdInfo) {
        (parent as? ViewGroup)?.removeView(this)
        listener?.onAdClose(info)
    }
}
