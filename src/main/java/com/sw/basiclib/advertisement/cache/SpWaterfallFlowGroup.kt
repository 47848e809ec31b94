/*
 * Stores the whole waterfall group list as one JSON string under a single key, replacing any
 * earlier list.
 */
package com.sw.basiclib.advertisement.cache

import com.google.gson.Gson
import com.sw.basiclib.entity.WaterfallFlowGroupBean
import com.sw.basiclib.utils.SPUtils

object SpWaterfallFlowGroup {
    private const val WATERFALL_FLOW_GROUP = "waterfall_flow_group"

    @JvmStatic
    fun saveWaterfallFlowGroup(list: List<WaterfallFlowGroupBean>) =
        SPUtils.put(WATERFALL_FLOW_GROUP, Gson().toJson(list))
}
