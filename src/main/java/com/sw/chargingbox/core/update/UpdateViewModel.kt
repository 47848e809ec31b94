/*
 * Checks the backend for a newer release. The request carries the channel, the ad app id and the
 * installed version code. On success a toast names the new version.
 */
package com.sw.chargingbox.core.update

import android.app.Activity
import com.silas.toast.ToastUtil
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.http.RetrofitUtils
import com.sw.chargingbox.util.VersionUtils

class UpdateViewModel : BaseViewModel() {

    /** Asks for a newer release; when there is one the user is told its version. */
    fun getVersionInfo(activity: Activity) {
        launchOnlyResultBody({
            val map = HashMap<String, Any>()
            map["channel"] = ChannelHelper.getChannel(activity)
            map["appId"] = ConfigManager.getInstance().AD_ID
            map["version_code"] = VersionUtils.getVersionCode()
            RetrofitUtils.getService(UpdateService::class.java).getVersionInfo(map)
        }, {
            // Compared again on the device, so an answer at or below the installed code shows
            // nothing.
            if (it.versionCode > VersionUtils.getVersionCode()) ToastUtil.show("发现新版本 ${it.versionName}")
        }, {}, {}, false)
    }
}
