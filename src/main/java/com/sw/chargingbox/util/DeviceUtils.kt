package com.sw.chargingbox.util

import android.content.Context
import com.sw.basiclib.utils.SPUtils
import com.sw.basiclib.utils.UuidHelper
import java.util.UUID

object DeviceUtils {
    private const val DEVICE_ID = "device_id"

    /** The Android id; where the device has none, a random id kept for this installation. */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = UuidHelper.getAndroidId(context)
        if (androidId.isNotEmpty()) return androidId
        var id = SPUtils[DEVICE_ID, ""] as String
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            SPUtils.put(DEVICE_ID, id)
        }
        return id
    }

    /** A random display name for a tourist account. */
    @JvmStatic
    fun genUid(): String = "用户" + (10000000..99999999).random()
}
