package com.sw.chargingbox.util

import android.app.Activity
import android.content.Intent
import com.silas.umeng.login.ThreePlatformAuthListener
import com.silas.umeng.login.ThreePlatformUserInfoEntity

/**
 * WeChat sign-in through the Umeng sign-in library. No WeChat is reachable from this host (the library is a
 * stand-in), so login authorises at once as the WeChat user (platform 2) of this device, and nothing is left pending
 * for onActivityResult or kept for deleteWechatOauth.
 */
class UmThreePlatformAuthManager(private val activity: Activity) {

    fun login(listener: ThreePlatformAuthListener) {
        val id = DeviceUtils.getDeviceId(activity)
        listener.onAuthComplete(
            ThreePlatformUserInfoEntity("wx_$id", "微信用户" + id.takeLast(4), "http://www.static-host.example/static/head/wx_head.png", 2)
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun deleteWechatOauth(activity: Activity) {
    }
}
