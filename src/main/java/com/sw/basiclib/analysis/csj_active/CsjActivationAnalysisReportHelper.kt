package com.sw.basiclib.analysis.csj_active

import android.app.Activity
import com.silas.log.KLog

/** Activation report for Pangle (CSJ); ad platforms are not reached from here, the report is logged. */
object CsjActivationAnalysisReportHelper {
    var channel = ""
        private set
    var adId = ""
        private set

    @JvmStatic
    fun init(channel: String, adId: String) {
        this.channel = channel
        this.adId = adId
    }

    @JvmStatic
    fun reportActivation(activity: Activity) = KLog.e("csj activation channel=$channel adId=$adId")
}
