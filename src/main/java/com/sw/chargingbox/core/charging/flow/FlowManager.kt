package com.sw.chargingbox.core.charging.flow

import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.util.DateUtil
import java.util.Date

object FlowManager {
    const val FLOW_1 = 0
    const val FLOW_2 = 1

    const val FLOW_STATUS_DEFAULT = 0
    const val FLOW_STATUS_CLOD = 1

    /**
     * Status is keyed by flow number plus today's yyyyMMdd date, so each day starts again at
     * FLOW_STATUS_DEFAULT.
     */
    @JvmStatic
    fun getFlowStatus(flow: Int): Int {
        return SPUtils["FLOW$flow${DateUtil.format("yyyyMMdd", Date())}", FLOW_STATUS_DEFAULT] as Int
    }

    @JvmStatic
    fun saveFlowStatus(flow: Int, flowStatus: Int) {
        val key = "FLOW$flow${DateUtil.format("yyyyMMdd", Date())}"
        SPUtils.put(key, flowStatus)
    }
}
