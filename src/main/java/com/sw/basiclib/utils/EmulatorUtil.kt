/*
 * Reports an emulator when any single build property matches a known emulator pattern, checked by
 * prefix, substring or exact value; one match is enough. Example: Build.HARDWARE "ranchu" alone
 * gives true, whatever the fingerprint says.
 */
package com.sw.basiclib.utils

import android.content.Context
import android.os.Build

object EmulatorUtil {

    /** Reads the device's build properties for the marks of an emulator image. */
    @JvmStatic
    fun isEmulator(context: Context): Boolean {
        val fingerprint = Build.FINGERPRINT
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator") || fingerprint.contains("sdk_gphone")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE in setOf("goldfish", "ranchu", "vbox86")
                || Build.PRODUCT in setOf("sdk", "google_sdk", "sdk_x86", "sdk_gphone_x86", "vbox86p", "emulator", "simulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
    }
}
