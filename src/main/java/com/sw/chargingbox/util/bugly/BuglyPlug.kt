/*
 * Starts crash reporting through one shared instance. init sets the report server first and then
 * starts CrashReport with the app channel from ChannelHelper, turning on debug mode when
 * AdConfig.IS_DEBUG is set.
 */
package com.sw.chargingbox.util.bugly

import android.app.Application
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chargingbox.http.HttpConfig
import com.tencent.bugly.crashreport.CrashReport

/** Bugly crash reports, sent to the backend's host (rqd/async) rather than Bugly's own. */
class BuglyPlug private constructor() {

    fun init(application: Application) {
        // The report URL is set before initCrashReport runs.
        CrashReport.setServerUrl(HttpConfig.baseUrl() + "rqd/async")
        val strategy = CrashReport.UserStrategy(application)
        strategy.setAppChannel(ChannelHelper.getChannel(application))
        CrashReport.initCrashReport(application, APP_ID, AdConfig.IS_DEBUG, strategy)
    }

    companion object {
        private const val APP_ID = "chargingbox"
        private val instance = BuglyPlug()

        @JvmStatic
        fun getInstance() = instance
    }
}
