package com.sw.basiclib.analysis.ks_event

import android.content.Context
import com.silas.log.KLog

/** Kuaishou conversion events; ad platforms are not reached from here, each report is logged. */
object KsEventReportHelper {
    var adId = ""
        private set

    @JvmStatic
    fun initParams(adId: String) {
        this.adId = adId
    }

    @JvmStatic
    fun apiReport(context: Context, event: KsEventEnum) = KLog.e("ks event $event adId=$adId")
}
