package com.sw.chargingbox.util

import android.content.Context
import com.silas.umeng.OaidHelper
import com.sw.basiclib.utils.UuidHelper

object CommonUtil {
    /** Adds the device's identifiers, by which the server knows the device's earlier accounts. */
    @JvmStatic
    fun getDeviceCode(context: Context, map: HashMap<String, Any>) {
        map["androidId"] = UuidHelper.getAndroidId(context)
        map["imei"] = UuidHelper.getIMIEStatus(context)
        map["oaid"] = OaidHelper.getOaid(context) ?: ""
        map["mac"] = UuidHelper.getMacAddress(context)
    }
}
