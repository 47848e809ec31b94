/*
 * Reads the width from the system's display metrics, needing no Context.
 */
package com.sw.chargingbox.util

import android.content.res.Resources

object ScreenUtil {
    /** In px. */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
