// Stand-in for Umeng's social (sign-in) SDK (not served here): with no WeChat to ask, it answers as this device's
// WeChat user, and its callbacks arrive on the main thread as the SDK's do.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.sw.chargingbox.util.DeviceUtils
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareAPI private constructor(private val context: Context) {
    private val main = Handler(Looper.getMainLooper())

    /** The WeChat user of this device: openid "wx_" and the device id, a name ending in its last four characters. */
    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        val id = DeviceUtils.getDeviceId(context)
        val data = mapOf(
            "uid" to "wx_$id", "openid" to "wx_$id", "unionid" to "wx_$id",
            "name" to "微信用户" + id.takeLast(4), "iconurl" to "http://www.static-host.example/static/head/wx_head.png"
        )
        main.post {
            listener.onStart(platform)
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data)
        }
    }

    /** No WeChat screen is opened, so nothing comes back to finish. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun deleteOauth(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        main.post {
            listener.onStart(platform)
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, emptyMap())
        }
    }

    companion object {
        @JvmStatic
        fun get(context: Context) = UMShareAPI(context.applicationContext)
    }
}
