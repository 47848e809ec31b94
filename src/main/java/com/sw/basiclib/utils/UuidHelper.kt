/*
 * Each getter asks the system on every call, and nothing is cached.
 */
package com.sw.basiclib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import java.net.NetworkInterface

/** Device identifiers; each is empty when the device does not give it out. */
object UuidHelper {

    @JvmStatic
    fun getMacAddress(context: Context): String {
        // Returns an empty string when there is no wlan0 interface or it has no hardware address.
        val mac = NetworkInterface.getByName("wlan0")?.hardwareAddress ?: return ""
        // Each byte becomes two uppercase hex digits, joined by colons. Example: bytes 0x0A and
        // 0x1B give "0A:1B".
        return mac.joinToString(":") { "%02X".format(it) }
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * A SecurityException, thrown when the phone-state permission is lacking, gives an empty
     * string, as does a null id.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    @JvmStatic
    fun getIMIEStatus(context: Context): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
    } catch (e: SecurityException) {
        ""
    }

    @JvmStatic
    fun getDeviceBrand(): String = Build.BRAND

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getSystemVersion(): String = Build.VERSION.RELEASE
}
