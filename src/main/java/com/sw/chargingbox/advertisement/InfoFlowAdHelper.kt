/*
 * Requests an info-flow ad through AdManage at full screen width, with height 0 and no callback. A
 * null activity or container does nothing.
 */
package com.sw.chargingbox.advertisement

import android.app.Activity
import android.widget.FrameLayout
import com.sw.chargingbox.util.ScreenUtil

object InfoFlowAdHelper {
    /** Loads an info-flow ad into the container. */
    @JvmStatic
    fun initAd(activity: Activity?, container: FrameLayout?) {
        if (activity == null || container == null) return
        AdManage.instance?.showInfoFlowAd(activity, container, null, ScreenUtil.getScreenWidth(), 0)
    }
}
