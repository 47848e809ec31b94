/*
 * Gives the ad SDK's custom privacy controller its device identifiers and its permission answers.
 * The MAC address, Android ID and IMEI value come from UuidHelper, and the OAID comes from
 * OaidHelper, each read with the stored context. Every capability check that this class overrides
 * returns false.
 */
package com.sw.advertisement.topon

import android.content.Context
import com.bytedance.sdk.openadsdk.TTCustomController
import com.silas.umeng.OaidHelper
import com.sw.basiclib.utils.UuidHelper

/**
 * 穿山甲隐私控制：提供设备标识，并关闭各项权限的使用
 */
class PrivacyController(private val context: Context) : TTCustomController() {

    override fun getMacAddress(): String {
        return UuidHelper.getMacAddress(context)
    }

    /**
     * This is the only identifier override declared nullable, so a null OAID from the helper is
     * passed straight through.
     */
    override fun getDevOaid(): String? {
        return OaidHelper.getOaid(context)
    }

    override fun getAndroidId(): String {
        return UuidHelper.getAndroidId(context)
    }

    override fun getDevImei(): String {
        return UuidHelper.getIMIEStatus(context)
    }

    override fun isCanUseWifiState(): Boolean {
        return false
    }

    override fun isCanUseLocation(): Boolean {
        return false
    }

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun isCanUseAndroidId(): Boolean {
        return false
    }
}
