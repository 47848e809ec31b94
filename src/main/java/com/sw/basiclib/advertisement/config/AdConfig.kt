/*
 * Holds the ad app and placement identifiers as open string properties that default to empty, so a
 * subclass gives real values by overriding them. The companion object holds process-wide switches
 * and limits, marked @JvmField so Java reads and writes them as plain static fields. AdManage
 * checks OPEN_AD at the start of most of its calls, so a change to OPEN_AD takes effect on the
 * next request.
 */
package com.sw.basiclib.advertisement.config

import com.sw.basiclib.advertisement.cache.SpUserValue

open class AdConfig {

    /**
     * The GroMore group of identifiers. AdManage reads the matching names from AdConfigManager
     * when it chooses the GroMore path.
     */
    @Suppress("PropertyName")
    open val groMoreDefaultCsjSplash: String = ""
    @Suppress("PropertyName")
    open val groMoreAppId: String = ""
    @Suppress("PropertyName")
    open val groMoreSplash: String = ""
    @Suppress("PropertyName")
    open val groMoreRewardVideo: String = ""
    @Suppress("PropertyName")
    open val groMoreInfoFlow: String = ""
    @Suppress("PropertyName")
    open val groMoreNewInsert: String = ""
    @Suppress("PropertyName")
    open val groMoreBanner: String = ""

    /**
     * The TopOn group of identifiers. The reward half-insert and full-insert IDs are the
     * interstitial positions that the reward-video path compares against the rewarded ad.
     */
    @Suppress("PropertyName")
    open val topOnDefaultSplashConfig: String = ""
    @Suppress("PropertyName")
    open val topOnAppId: String = ""
    @Suppress("PropertyName")
    open val topOnAppKey: String = ""
    @Suppress("PropertyName")
    open val topOnSplash: String = ""
    @Suppress("PropertyName")
    open val topOnRewardVideo: String = ""
    @Suppress("PropertyName")
    open val topOnInfoFlow: String = ""
    @Suppress("PropertyName")
    open val topOnInsert: String = ""
    @Suppress("PropertyName")
    open val topOnBanner: String = ""
    @Suppress("PropertyName")
    open val topOnRewardHalfInsert: String = ""
    @Suppress("PropertyName")
    open val topOnRewardFullInsert: String = ""
    @Suppress("PropertyName")
    open val topOnScenarioE: String = ""
    @Suppress("PropertyName")
    open val topOnScenarioF: String = ""

    //applog_appid
    @Suppress("PropertyName")
    open val applogAppID: String = ""

    /**
     * These are mutable globals with no synchronisation, so writers and readers on different
     * threads rely on ordinary field visibility only.
     */
    companion object {
        @JvmField
        @Suppress("PropertyName")
        var OPEN_LOCAL_CONFIG: Boolean = false // 是否本地广告配置

        @JvmField
        @Suppress("PropertyName")
        var IS_DEBUG: Boolean = false // 日志是否打印

        @JvmField
        @Suppress("PropertyName")
        var AD_CACHE_LENGTH: Int = 3 // 广告缓存池大小

        @JvmField
        @Suppress("PropertyName")
        var OPEN_AD: Boolean = true //是否开启广告

        @JvmField
        @Suppress("PropertyName")
        var REWARD_VIDEO_LOADING: Boolean = false //是否开启激励视频加载中

        @JvmField
        @Suppress("PropertyName")
        var OPEN_BYTEDANCE_PERMISSION: Boolean = false //头条申请权限的弹窗开关
        @JvmField
        @Suppress("PropertyName")
        var OPEN_DOWNLOAD_DIALOG: Boolean = true //下载弹窗开关

        //广告加载的超时时间
        @Suppress("PropertyName")
        const val AD_TIME_OUT: Int = 3000

        //是否展示邀请好友
        @JvmField
        @Suppress("PropertyName")
        var INVITE_FRIENDS: Boolean = false

        //快手激活
        @JvmField
        @Suppress("PropertyName")
        var KS_API_ACTIVE: Boolean = true

        //是否第一次打开app
        @JvmField
        @Suppress("PropertyName")
        var FIRST_OPEN_APP: Boolean = true
        /**
         * This is evaluated once, when the companion object is first initialised. It is a
         * snapshot, and later changes in the store are not seen unless this field is assigned
         * again.
         */
        @JvmField
        @Suppress("PropertyName")
        var USER_VALUE = SpUserValue.getUserValue()
    }
}
