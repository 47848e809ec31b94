package com.sw.basiclib.analysis.other_cpm_report

import com.silas.log.KLog

/** Attribution of ad revenue to the user's token; logged, not sent. */
object OtherCpmReportHelper {
    var token = ""
        private set

    @JvmStatic
    fun updateToken(token: String) {
        this.token = token
        KLog.e("other cpm token=$token")
    }
}
