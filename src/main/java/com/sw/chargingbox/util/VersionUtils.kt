/*
 * Returns the build's version code; @JvmStatic makes it a plain static call from Java.
 */
package com.sw.chargingbox.util

import com.sw.chargingbox.BuildConfig

object VersionUtils {
    @JvmStatic
    fun getVersionCode(): Int = BuildConfig.VERSION_CODE
}
