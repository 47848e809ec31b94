package com.sw.chargingbox.util

import android.app.Activity
import android.content.Intent
import com.silas.log.KLog
import com.silas.umeng.login.ThreePlatformAuthListener
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * WeChat sign-in through the Umeng sign-in library: login asks it for the WeChat user's info and hands that on as a
 * user of platform 2 (WeChat), or passes on its error or cancel; the activity's results go to the library, which
 * finishes the authorisation with them; deleteWechatOauth has it delete the WeChat authorisation.
 */
class UmThreePlatformAuthManager(private val activity: Activity) {

    fun login(listener: ThreePlatformAuthListener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA?) {
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
                listener.onAuthComplete(ThreePlatformUserInfoEntity(data?.get("openid"), data?.get("name"), data?.get("iconurl"), 2))
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                KLog.e("WeChat authorisation failed: $t")
                listener.onAuthError()
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                listener.onAuthCancel()
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
    }

    fun deleteWechatOauth(activity: Activity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA?) {
            }

            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                KLog.e("Deleting the WeChat authorisation failed: $t")
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            }
        })
    }
}
