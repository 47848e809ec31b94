package com.sw.basiclib.advertisement.cache

import com.google.gson.Gson
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.SPUtils

/** The last ad configuration from config/showNewAd3; an empty one until the first answer. */
object SpInitConfig {
    private const val INIT_CONFIG = "ad_init_config"
    private val gson = Gson()

    @JvmStatic
    fun saveInitConfig(config: OpenAdBean) = SPUtils.put(INIT_CONFIG, gson.toJson(config))

    @JvmStatic
    fun getInitConfig(): OpenAdBean {
        val json = SPUtils[INIT_CONFIG, ""] as String
        return if (json.isEmpty()) OpenAdBean() else gson.fromJson(json, OpenAdBean::class.java)
    }

    @JvmStatic
    fun openTopOn(): Boolean = getInitConfig().isOpenTopOn

    /** Self-managed reward slots are in use when the configuration lists any. */
    @JvmStatic
    fun openDiyAutoReward(): Boolean = getInitConfig().adList.isNotEmpty()
}
