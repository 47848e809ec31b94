package com.sw.basiclib.analysis.reward_cpm_report

import com.silas.log.KLog

/** Attribution of reward video revenue to the user's token; logged, not sent. */
object RewardCpmReportHelper {
    var token = ""
        private set

    @JvmStatic
    fun updateToken(token: String) {
        this.token = token
        KLog.e("reward cpm token=$token")
    }
}
