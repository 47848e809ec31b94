/*
 * Runs a coin reward loop. initCriticalCoin asks an activity-scoped CriticalViewModel for a score.
 * An observer on its result saves the coins, posts a ScoreEvent and shows a dialog. The SpCritical
 * counter, taken modulo 10, picks both the request sent and the dialog shown. When that remainder
 * is 1 to 9, confirming the dialog plays a reward video. Its reward raises the counter and sends
 * the next request, which returns through the same observer.
 */
package com.sw.chargingbox.core.product.helper

import androidx.lifecycle.ViewModelProvider
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.BaseActivity
import com.sw.chargingbox.core.product.cache.SpCritical
import com.sw.chargingbox.core.product.dialog.CriticalCoinDialog
import com.sw.chargingbox.core.product.dialog.GetCriticalCoinDialog
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.util.DialogHelper

class CriticalHelper(activity: BaseActivity) {

    var activity: BaseActivity = activity

    /**
     *  获取超暴击金币
     */
    fun initCriticalCoin() {
        // The view model is scoped to the activity, so repeat calls on the same activity reach one
        // instance and one LiveData.
        val criticalViewModel: CriticalViewModel by lazy { ViewModelProvider(activity).get(CriticalViewModel::class.java) }
        // Registering only when nothing observes yet stops repeat calls from adding observers that
        // would each save the score and show a dialog for one result.
        if (!criticalViewModel.randomCriticalScoreBeanResult.hasObservers()) {
            criticalViewModel.randomCriticalScoreBeanResult.observe(activity) {
                // 随机到的金币
                if (it != null) {
                    SpScore.saveScore(it.integral)
                    EventBusHelper.post(ScoreEvent())
                    // For example, a stored count of 23 gives 3, so the dialog asks for 7 more
                    // views. Counts of 20 or 0 give 0 and fall through to the plain coin dialog.
                    val criticalTimes: Long = SpCritical.getCriticalTimes(activity) % 10
                    val isCritical = criticalTimes in 1..9
                    val text =
                        String.format("再观看%d次将获得<font color=\"#1E80F1\">“超暴击”</font>金币", 10 - criticalTimes)
                    if (isCritical) {
                        DialogHelper.show(
                            activity,
                            GetCriticalCoinDialog(text, it.getIntegral).setListener(object :
                                GetCriticalCoinDialog.Listener {
                                override fun onConfirm() {
                                    AdManage.instance?.showRewardVideoAd(
                                        activity,
                                        object : RewardVideoAdCallBackImpls() {
                                            // The counter is raised before the check, so the check
                                            // sees the new count.
                                            override fun onReward() {
                                                SpCritical.addCriticalTimes(activity)
                                                // Every tenth count asks for the three-time score
                                                // instead of the random one, and either result
                                                // arrives through the observer above.
                                                if (SpCritical.getCriticalTimes(activity).toInt() % 10 != 0) {
                                                    criticalViewModel.addCriticalRandomScore(
                                                        criticalViewModel.ID_ADD_SCORE_4,
                                                        criticalViewModel.TYPE_SCORE_1, ""
                                                    )
                                                } else {
                                                    criticalViewModel.addCriticalThreeTimeScore(
                                                        criticalViewModel.ID_ADD_SCORE_4,
                                                        criticalViewModel.TYPE_SCORE_1, ""
                                                    )
                                                }
                                            }
                                        })
                                }

                                override fun onCancel() {
                                }
                            })
                        )
                    } else {
                        DialogHelper.show(
                            activity,
                            CriticalCoinDialog(it.getIntegral)
                        )
                    }
                } else {
                    // A null result calls minusCriticalTimes instead of showing a dialog.
                    SpCritical.minusCriticalTimes(activity)
                }
            }
        }
        // Sends the first request with the same modulo rule as the reward branch, and the observer
        // registered above receives its result.
        if (SpCritical.getCriticalTimes(activity).toInt() % 10 != 0) {
            criticalViewModel.addCriticalRandomScore(
                criticalViewModel.ID_ADD_SCORE_4,
                criticalViewModel.TYPE_SCORE_1, ""
            )
        } else {
            criticalViewModel.addCriticalThreeTimeScore(
                criticalViewModel.ID_ADD_SCORE_4,
                criticalViewModel.TYPE_SCORE_1, ""
            )
        }

    }
}
