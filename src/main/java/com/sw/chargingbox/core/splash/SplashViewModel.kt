/*
 * Fetches the splash ad configuration and the pay status through Retrofit and writes the results
 * into the global AdConfig and Config flags. showAd sends the channel, an optional sub-channel,
 * the ad app id and the version code. It applies the returned OpenAdBean to the flags, saves it
 * through SpInitConfig and posts it to showAdResult for observers.
 */
package com.sw.chargingbox.core.splash

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.OpenAdBean
import com.sw.chargingbox.advertisement.config.AdConfigManager
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.config.Config
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.http.ResponseThrowable
import com.sw.chargingbox.http.RetrofitUtils
import com.sw.chargingbox.util.AppStoreHelper
import com.sw.chargingbox.util.VersionUtils
import com.sw.basiclib.utils.ChannelHelper

class SplashViewModel : BaseViewModel() {

    val showAdResult = MutableLiveData<OpenAdBean>()

    fun showAd(activity: SplashActivity) {
        launchOnlyData({
            val map = HashMap<String, Any>()
            map["channel"] = ChannelHelper.getChannel(activity)
            // The sub-channel key is added only when the value is non-empty, so the !! below runs
            // after that check.
            if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(activity))) {
                map["childChannel"] = ChannelHelper.getSubChannel(activity)!!
            }
            map["appId"] = ConfigManager.getInstance().AD_ID
            map["version_code"] = VersionUtils.getVersionCode()
            RetrofitUtils.getService(SplashService::class.java).showAd(map)
        }, {
            AdConfig.OPEN_AD = it.isOpen
            // The ByteDance permission flag follows the server's isOpen value and is not affected
            // by the app-store override below.
            AdConfig.OPEN_BYTEDANCE_PERMISSION = it.isOpen
            Config.INSERT_TIME = it.insertionTime
            // Outside the app store, ads are always enabled
            if (!AppStoreHelper.isAppStore()) {
                AdConfig.OPEN_AD = true
            }
            // TopOn cannot be used without a configured app id
            if (it.isOpenTopOn && TextUtils.isEmpty(AdConfigManager.getInstance().topOnAppId)) {
                it.isOpenTopOn = false
            }
            // Saved after the TopOn correction, so the stored config holds the adjusted flag.
            SpInitConfig.saveInitConfig(it)
            showAdResult.value = it
        }, {
            // This block turns ads on and posts null, so observers of showAdResult must handle a
            // null value.
            AdConfig.OPEN_AD = true
            showAdResult.value = null
        }, {

        }, false)
    }

    fun getPayStatus() {
        launchNoResultBody(
            { RetrofitUtils.getService(SplashService::class.java).getPayStatus() },
            {
                Config.PAY_STATUS = true
            },
            {
                Config.PAY_STATUS = false
            },
            {

            }, false
        )
    }
}
