/*
 * Sends each ad request to either the TopOn plugin or the GroMore plugin, chosen on every call by
 * SpInitConfig.openTopOn(), after checking AdConfig.OPEN_AD and, for some calls, an emulator
 * check. Placement IDs are read from the AdConfigManager singleton at call time. On the TopOn
 * reward path, the cached top ads of the default reward position, the custom positions in the init
 * config's adList, and two interstitials are compared by eCPM to decide what to show. For this to
 * work, initAutoAd must have registered those positions earlier. One shared instance is created
 * lazily in the companion object.
 */
package com.sw.chargingbox.advertisement

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.silas.advertisement.gromore.GroMorePlug
import com.silas.log.KLog
import com.sw.advertisement.topon.TopOnPlug
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.utils.EmulatorUtil
import com.sw.chargingbox.advertisement.config.AdConfigManager

class AdManage {
    fun init(context: Context){
        // Both SDKs are initialised whatever openTopOn() returns, so either path can be used
        // later. On an emulator, or when ads are off, neither is initialised.
        if (AdConfig.OPEN_AD && !EmulatorUtil.isEmulator(context)) {
            GroMorePlug.getInstance()?.init(
                context,
                AdConfigManager.getInstance().groMoreAppId
            )
            TopOnPlug.getInstance()?.init(
                context,
                AdConfigManager.getInstance().topOnAppId,
                AdConfigManager.getInstance().topOnAppKey
            )
        }
    }

    /**
     * 开屏广告
     */
    fun showSplashAd(context: Activity, container: ViewGroup, callBack: SplashAdCallBack) {
        // Calling onAdDismissed at once lets a caller that waits for the splash to end carry on
        // when no ad will be shown.
        if (!AdConfig.OPEN_AD || EmulatorUtil.isEmulator(context)) {
            callBack.onAdDismissed()
            return
        }
        if (SpInitConfig.openTopOn()) {
            TopOnPlug.getInstance()?.showSplashAd(
                context,
                AdConfigManager.getInstance().topOnSplash,
                AdConfigManager.getInstance().topOnAppId,
                AdConfigManager.getInstance().topOnDefaultSplashConfig,
                container,
                callBack
            )
        } else {
            GroMorePlug.getInstance()?.showSplashAd(
                context,
                AdConfigManager.getInstance().groMoreSplash,
                AdConfigManager.getInstance().groMoreAppId,
                AdConfigManager.getInstance().groMoreDefaultCsjSplash,
                container,
                callBack
            )
        }
    }

    /**
     * 展示 Banner
     */
    fun showBannerAd(
        context: Activity,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack? = null
    ) {
        // There is no emulator check here, unlike the splash and info-flow calls. TopOn gets
        // double the height. For example, BANNER_SMALL_HEIGHT 80 becomes 160 for TopOn but stays
        // 80 for GroMore.
        if (!AdConfig.OPEN_AD) {
            return
        }
        if (SpInitConfig.openTopOn()) {
            TopOnPlug.getInstance()
                ?.showBannerAd(
                    context,
                    AdConfigManager.getInstance().topOnBanner,
                    container,
                    height * 2,
                    callBack
                )
        } else {
            GroMorePlug.getInstance()
                ?.showBannerAd(context, AdConfigManager.getInstance().groMoreBanner, container, height, callBack)
        }
    }

    /**
     * 展示激励视频广告
     */
    fun showRewardVideoAd(context: Activity, callBack: RewardVideoAdCallBack) {
        // When ads are off, or the activity is finishing or destroyed, this returns without
        // calling any callback method.
        if (!AdConfig.OPEN_AD) {
            return
        }
        if (!(context.isDestroyed || context.isFinishing)) {
            if (SpInitConfig.openTopOn()) {
                showAutoDiyRewardVideoAd(context, callBack)
            } else {
                GroMorePlug.getInstance()
                    ?.showRewardVideoAd(
                        context,
                        AdConfigManager.getInstance().groMoreRewardVideo,
                        AdConfigManager.getInstance().groMoreNewInsert,
                        "",
                        callBack
                    )
            }
        }
    }

    /**
     * 展示激励视频广告 topOn自动化，选 ecpm 最高的广告位
     */
    fun showAutoDiyRewardVideoAd(context: Activity, callBack: RewardVideoAdCallBack) {
        KLog.e("fuck==showAutoDiyRewardVideoAd")
        // Starts with the default reward position as the choice and its current top cached ad info
        // as the eCPM to beat. That info can be null when nothing is ready.
        var finalReward = AdConfigManager.getInstance().topOnRewardVideo
        var rewardTopAdInfo =
            ATRewardVideoAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardVideo).atTopAdInfo
        if (SpInitConfig.openDiyAutoReward()) {
            // A custom position replaces the current best only if it has a top ad and either no
            // best exists yet or its eCPM is strictly higher. For example, default 5.0, A 7.0, B
            // 7.0 picks A, because a tie keeps the earlier one.
            SpInitConfig.getInitConfig().adList.forEach {
                val diyTopAdInfo = ATRewardVideoAd(context, it.posId).checkAdStatus()?.atTopAdInfo
                if (diyTopAdInfo != null) {
                    if (rewardTopAdInfo == null || diyTopAdInfo.ecpm > rewardTopAdInfo.ecpm) {
                        finalReward = it.posId
                        rewardTopAdInfo = diyTopAdInfo
                    }
                }
            }
            // When a custom position won, its cacheTime in the stored adList is set to 0 and the
            // config is saved again. Only the first entry with that posId is changed.
            if (!TextUtils.equals(
                    finalReward,
                    AdConfigManager.getInstance().topOnRewardVideo
                )
            ) {// 选中的 diy 广告位缓存时间置 0
                val adList = SpInitConfig.getInitConfig().adList
                for (openAdBean in adList) {
                    if (TextUtils.equals(finalReward, openAdBean.posId)) {
                        openAdBean.cacheTime = 0
                        break
                    }
                }
                SpInitConfig.saveInitConfig(SpInitConfig.getInitConfig().setAdList(adList))
            }
        }
        //上面是看视频的自动化过程，下面激励视频有个插屏id需要判断一下使用哪个
        // Only the half-insert ID is tested. An empty half ID skips the insert comparison even
        // when a full-insert ID is set.
        if (TextUtils.isEmpty(AdConfigManager.getInstance().topOnRewardHalfInsert)) {// 视为未开通插屏
            TopOnPlug.getInstance()
                ?.showRewardVideoAd(
                    context,
                    finalReward,
                    AdConfigManager.getInstance().topOnInsert,
                    "",
                    callBack
                )
        } else {
            // The full insert replaces the half insert only if it has a top ad and the half one
            // has none or a strictly lower eCPM.
            var insertTopAdInfo =
                ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardHalfInsert)
                    .atTopAdInfo
            val fullInsertTopAdInfo =
                ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardFullInsert)
                    .atTopAdInfo
            var finalInsert = AdConfigManager.getInstance().topOnRewardHalfInsert
            if (fullInsertTopAdInfo != null) {
                if (insertTopAdInfo == null || fullInsertTopAdInfo.ecpm > insertTopAdInfo.ecpm) {
                    finalInsert = AdConfigManager.getInstance().topOnRewardFullInsert
                    insertTopAdInfo = fullInsertTopAdInfo
                }
            }
            // The interstitial is shown instead of the reward video only if it beats the chosen
            // reward ad strictly, or if no reward ad is ready. For example, with reward 6, half 4
            // and full 8, the full insert is chosen and then shown, and the last argument is
            // false. The last argument is true only when the half insert was chosen.
            if (insertTopAdInfo != null) {
                if (rewardTopAdInfo == null || insertTopAdInfo.ecpm > rewardTopAdInfo.ecpm) {
                    TopOnPlug.getInstance()
                        ?.showInsertFullAd(
                            context,
                            finalInsert,
                            "",
                            callBack,
                            false,
                            true,
                            !TextUtils.equals(
                                finalInsert,
                                AdConfigManager.getInstance().topOnRewardFullInsert
                            )
                        )
                } else {
                    TopOnPlug.getInstance()
                        ?.showRewardVideoAd(
                            context,
                            finalReward,
                            AdConfigManager.getInstance().topOnInsert,
                            "",
                            callBack
                        )
                }
            } else {
                TopOnPlug.getInstance()?.showRewardVideoAd(
                    context,
                    finalReward,
                    AdConfigManager.getInstance().topOnInsert,
                    "",
                    callBack
                )
            }
        }
    }

    /**
     * 信息流广告
     */
    fun showInfoFlowAd(
        context: Context,
        container: ViewGroup,
        callBack: InfoFlowAdCallBack?,
        width: Int,
        height: Int
    ) {
        // On an emulator, or when ads are off, this returns without calling the callback, so the
        // container is left as it is.
        if (!AdConfig.OPEN_AD || EmulatorUtil.isEmulator(context)) {
            return
        }
        if (SpInitConfig.openTopOn()) {
            TopOnPlug.getInstance()
                ?.loadInfoFlowAd(
                    context,
                    AdConfigManager.getInstance().topOnInfoFlow,
                    container,
                    callBack,
                    width,
                    height
                )
        } else {
            GroMorePlug.getInstance()
                ?.loadInfoFlowAd(
                    context,
                    AdConfigManager.getInstance().groMoreInfoFlow,
                    container,
                    callBack,
                    width,
                    height
                )
        }
    }

    /**
     * 插屏
     */
    fun showInsertAd(context: Activity, callBack: RewardVideoAdCallBack?) {
        // The TopOn call uses the plain insert position, not the reward half or full insert IDs.
        if (!AdConfig.OPEN_AD) {
            return
        }
        if (SpInitConfig.openTopOn()) {
            TopOnPlug.getInstance()
                ?.showInsertFullAd(context, AdConfigManager.getInstance().topOnInsert, "", callBack)
        } else {
            GroMorePlug.getInstance()?.showInsertFullAd(
                context,
                AdConfigManager.getInstance().groMoreNewInsert,
                "",
                callBack
            )
        }
    }

    /**
     * This is also called from initAutoAd once for each custom position, so that checkAdStatus can
     * find cached ads for them later.
     */
    fun initDiyAutoAd(context: Context, adPosId: String) {
        TopOnPlug.getInstance()?.initDiyAutoAd(context, adPosId)
    }

    /**
     * 自动化初始化TopOn广告
     */
    fun initAutoAd(context: Context) {
        // An empty TopOn app ID skips all auto setup. The reward ID and the three interstitial IDs
        // passed here are the ones that showAutoDiyRewardVideoAd later checks with checkAdStatus.
        if (!AdConfig.OPEN_AD || TextUtils.isEmpty(AdConfigManager.getInstance().topOnAppId)) {
            return
        }
        if (SpInitConfig.openTopOn()) {
            TopOnPlug.getInstance()?.initAutoAd(
                context,
                arrayOf(
                    AdConfigManager.getInstance().topOnRewardVideo
                ), arrayOf(
                    AdConfigManager.getInstance().topOnInsert,
                    AdConfigManager.getInstance().topOnRewardHalfInsert,
                    AdConfigManager.getInstance().topOnRewardFullInsert
                )
            )
            // Custom positions are set up only under the same openDiyAutoReward flag that controls
            // their eCPM comparison.
            if (SpInitConfig.openDiyAutoReward()) {
                SpInitConfig.getInitConfig().adList.forEach {
                    initDiyAutoAd(context, it.posId)
                }
            }
        }
    }

    /**
     * 预加载广告，仅 GroMore
     */
    fun preloadAds(
        activity: Activity,
        rewardPosList: List<String>,
        infoFlowPosList: List<String>,
        parallelNum: Int,
        requestIntervalS: Int
    ) {
        // Only GroMore supports preloading here, so this returns when the TopOn path is active.
        if (!AdConfig.OPEN_AD || SpInitConfig.openTopOn()) {
            return
        }
        GroMorePlug.getInstance()
            ?.preloadAds(activity, rewardPosList, infoFlowPosList, parallelNum, requestIntervalS)
    }

    fun releaseInfoFlowAd() {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // This is called even when TopOn is active, because info-flow release only goes through
        // GroMore.
        GroMorePlug.getInstance()?.releaseInfoFlowAd()
    }

    fun release() {
        if (!AdConfig.OPEN_AD) {
            return
        }
        // This releases GroMore only. No TopOn release is called from this class.
        GroMorePlug.getInstance()?.release()
    }

    companion object {
        /**
         * Double-checked creation under a class lock builds the instance on first access. With the
         * private setter, only this getter assigns the field, so it never returns null once
         * created, and getInstance's !! relies on that.
         */
        var instance: AdManage? = null
            @JvmStatic
            get() {
                if (field == null) {
                    synchronized(AdManage::class.java) {
                        if (field == null) {
                            field = AdManage()
                        }
                    }
                }
                return field
            }
            private set

        /** Kotlin callers' form of getInstance(); Java sees the property's getter under that name. */
        @JvmStatic
        @JvmName("getInstanceKt")
        fun getInstance(): AdManage = instance!!

        /**
         * topOn区分大小横幅广告 默认 80 200
         */
        @JvmField
        var BANNER_SMALL_HEIGHT = 80
        /**
         * showBannerAd doubles banner heights for TopOn, so this value reaches TopOn as 400.
         */
        @JvmField
        var BANNER_BIG_HEIGHT = 200
    }
}
