package com.sw.chargingbox.advertisement.config

import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.chargingbox.config.APP

/** The ad slots of the app that MyApplication picks; an app without its own slots has none. */
object AdConfigManager {
    @JvmField
    var app: APP? = null

    private val none = AdConfig()

    @JvmStatic
    fun getInstance(): AdConfig = when (app) {
        APP.ChargingBox -> ChargingBoxAdConfig
        else -> none
    }

    /** The reward half/full inserts are not opened for this app. */
    private object ChargingBoxAdConfig : AdConfig() {
        override val groMoreAppId = "gm_chargingbox"
        override val groMoreDefaultCsjSplash = "gm_csj_splash"
        override val groMoreSplash = "gm_splash"
        override val groMoreRewardVideo = "gm_reward_video"
        override val groMoreInfoFlow = "gm_info_flow"
        override val groMoreNewInsert = "gm_insert"
        override val groMoreBanner = "gm_banner"
        override val topOnAppId = "a_chargingbox"
        override val topOnAppKey = "k_chargingbox"
        override val topOnDefaultSplashConfig = "top_on_default_splash"
        override val topOnSplash = "b_splash"
        override val topOnRewardVideo = "b_reward_video"
        override val topOnInfoFlow = "b_info_flow"
        override val topOnInsert = "b_insert"
        override val topOnBanner = "b_banner"
        override val applogAppID = "applog_chargingbox"
    }
}
