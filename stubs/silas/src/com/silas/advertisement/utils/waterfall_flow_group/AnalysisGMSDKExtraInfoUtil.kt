// Stand-in for the maker's com.silas ad library (not served here): the GroMore waterfall-group analysis.
// Without the GroMore SDK there is no extra info to analyse; the call is logged.
package com.silas.advertisement.utils.waterfall_flow_group

import com.silas.log.KLog

object AnalysisGMSDKExtraInfoUtil {
    @JvmStatic
    fun analysis() = KLog.e("GroMore waterfall analysis: no SDK extra info")
}
