/*
 * Decides how a product exchange proceeds, based on the stored score and active values. If the
 * score exceeds the product amount and the active value meets the configured threshold, the
 * exchange info screen opens. Otherwise a dialog is shown, and each dialog can start a reward
 * video ad. Every granted reward increments the stored critical counter before CriticalHelper
 * runs, so the countdown shown in later dialogs shrinks.
 */
package com.sw.chargingbox.core.product.helper

import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.BaseActivity
import com.sw.chargingbox.chache.config.SpConfig
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.ExchangeStatus
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.product.cache.SpCritical
import com.sw.chargingbox.core.product.dialog.GetActiveDialog
import com.sw.chargingbox.core.product.dialog.GetCoinDialog
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.SwitchMainTabEvent
import com.sw.chargingbox.util.DialogHelper

object ExchangeHelper {
    @JvmStatic
    fun init(activity: BaseActivity, productBean: ProductBean) {
        // The comparison is strict, so a score equal to the amount (for example 100 against 100)
        // takes the coin dialog branch below.
        if (SpScore.getScore() > productBean.amount) {
            if (SpActive.getActive() >= SpConfig.getNeedActive()) {
                // Both stored conditions hold, so no dialog is shown and the flow goes straight to
                // the info screen with the integral-wall status.
                EditExchangeInfoActivity.start(activity, ExchangeStatus.INTEGRAL_WALL, productBean, "")
            } else {
                // The shortfall is the config threshold minus the stored active value: needing 50
                // with 30 stored shows 20. It is always positive here, because this branch runs
                // only when active is below the threshold.
                val strInfo = String.format(
                    "还差<font color=\"#1E80F1\">%d</font>电能免运费包邮到家",
                    SpConfig.getNeedActive() - SpActive.getActive()
                )
                // This is the counter's position within a 30-step cycle, but both branches format
                // the same countdown, so the text does not depend on it.
                val cycleIndex = SpCritical.getCriticalTimes(activity) % 30
                val criticalText: String = if (cycleIndex in 0..9) {
                    // Counts down to the next multiple of ten rewarded views. With 23 recorded
                    // rewards, 10 - 3 gives 7; at exactly 20 it shows 10, never 0.
                    String.format(
                        "再观看%d次将获得<font color=\"#1E80F1\">“超暴击”</font>金币",
                        10 - SpCritical.getCriticalTimes(activity) % 10
                    )
                } else {
                    //达到某次数后将获得
                    String.format(
                        "再观看%d次将获得<font color=\"#1E80F1\">“超暴击”</font>金币",
                        10 - SpCritical.getCriticalTimes(activity) % 10
                    )
                }
                DialogHelper.show(
                    activity,
                    GetActiveDialog(strInfo, criticalText, "")
                        .setListener(object : GetActiveDialog.Listener {
                            // The counter is incremented only in onReward, so an ad that grants no
                            // reward leaves the countdown unchanged; no ad is requested when
                            // AdManage returns no instance.
                            override fun onGetCoin() {
                                AdManage.getInstance()
                                    ?.showRewardVideoAd(activity, object :
                                        RewardVideoAdCallBackImpls() {
                                        override fun onReward() {
                                            SpCritical.addCriticalTimes(activity)
                                            CriticalHelper(activity).initCriticalCoin()
                                        }
                                    })
                            }

                            // Instead of showing an ad, this asks the main screen via the event
                            // bus to switch to tab index 2.
                            override fun onGetActive() {
                                EventBusHelper.post(
                                    SwitchMainTabEvent(2)
                                )
                            }
                        })
                )
            }
        } else {
            // The score is at or below the product amount, so the active check is skipped and only
            // the coin dialog, with the same countdown text, is offered.
            val criticalText: String
            val cycleIndex = SpCritical.getCriticalTimes(activity) % 30
            criticalText = if (cycleIndex in 0..9) {
                String.format(
                    "再观看%d次将获得<font color=\"#1E80F1\">“超暴击”</font>金币",
                    10 - (SpCritical.getCriticalTimes(activity) % 10)
                )
            } else {
                //达到某次数后将获得
                String.format(
                    "再观看%d次将获得<font color=\"#1E80F1\">“超暴击”</font>金币",
                    10 - (SpCritical.getCriticalTimes(activity) % 10)
                )
            }
            DialogHelper.show(
                activity,
                GetCoinDialog(criticalText, "")
                    .setListener(object : GetCoinDialog.Listener {
                        override fun onConfirm() {
                            AdManage.getInstance()
                                ?.showRewardVideoAd(activity, object : RewardVideoAdCallBackImpls() {
                                    // Same reward path as the active dialog: the view is counted
                                    // before a new CriticalHelper is created and initCriticalCoin
                                    // is called.
                                    override fun onReward() {
                                        SpCritical.addCriticalTimes(activity)
                                        //更新金币
                                        CriticalHelper(activity).initCriticalCoin()
                                    }
                                })
                        }

                        override fun onCancel() {

                        }
                    })
            )
        }
    }
}
