// Stand-in for the TopOn (AnyThink) ad SDK (not served here): interstitials the SDK keeps loaded, see ATSDK.
package com.anythink.interstitial.api

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdListener
import com.anythink.core.api.ATAdStatusInfo
import com.anythink.core.api.ATSDK

object ATInterstitialAutoAd {
    @JvmStatic
    fun init(context: Context, placementIds: Array<String>) = placementIds.forEach { ATSDK.load(it, null) }

    @JvmStatic
    fun checkAdStatus(placementId: String): ATAdStatusInfo = ATSDK.status(placementId)

    /** Shows the loaded interstitial, then loads the next one. */
    @JvmStatic
    fun show(activity: Activity, placementId: String, listener: ATAdListener) {
        ATSDK.play(placementId, listener, false)
        ATSDK.load(placementId, null)
    }
}
