package com.sw.basiclib.analysis.tt_event

import android.content.Context
import com.silas.log.KLog

/** Toutiao conversion events; ad platforms are not reached from here, each report is logged. */
object TtEventReportHelper {
    var adId = ""
        private set

    @JvmStatic
    fun initParams(adId: String) {
        this.adId = adId
    }

    @JvmStatic
    fun apiReport(context: Context, event: TtEventEnum) = KLog.e("tt event $event adId=$adId")
}
