/*
 * Styles the three withdrawal amount cards and the mission-progress panel of the cash screen for a
 * selected amount. init highlights the card matching item in blue, greys out the first card once
 * item1CashHasGet is true, and then delegates to initMissionView. initMissionView picks the
 * current requirement stage from the stored score, the mission day counts and the stored charging
 * time. Both methods match item by exact float equality, so a value outside their cases changes no
 * view.
 */
package com.sw.chargingbox.core.cash.helper

import android.text.Html
import android.view.View
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.time.SpTime
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseActivity
import com.sw.chargingbox.core.cash.bean.MissionBean
import com.sw.chargingbox.databinding.ActivityGetCashBinding

object GetCashViewHelper {

    /**
     * Each branch sets the background and text colors of all three cards, so calling it again
     * after a selection change leaves no stale highlight.
     */
    @JvmStatic
    fun init(
        activity: BaseActivity,
        binding: ActivityGetCashBinding,
        item: Float,
        item1CashHasGet: Boolean,
        mission50Bean: MissionBean?,
        mission100Bean: MissionBean?
    ) {
        when (item) {
            // With 0f no card gets the blue fill, and the mission panel is hidden here directly
            // because initMissionView has no 0f branch.
            0f -> {
                // Once the first card's cash has been taken, it stays grey with the already-cash
                // icon in every branch, even when 0.3f is selected.
                if (item1CashHasGet) {
                    binding.ivNewUserIcon.setImageResource(R.mipmap.ic_already_cash)
                    binding.clGetCash1.setBackgroundResource(R.drawable.shape_bbbbbb_radius_6dp)
                    binding.tvGetCash1.setTextColor(activity.resources.getColor(R.color.black_222222))
                    binding.tvYuan1.setTextColor(activity.resources.getColor(R.color.black_222222))
                } else {
                    binding.ivNewUserIcon.setImageResource(R.mipmap.ic_new_user_welfare)
                    binding.clGetCash1.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                    binding.tvGetCash1.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                    binding.tvYuan1.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                }
                binding.clGetCash2.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                binding.tvGetCash2.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                binding.tvYuan2.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))

                binding.clGetCash3.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                binding.tvGetCash3.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                binding.tvYuan3.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))

                binding.clCashMission.visibility = View.GONE    //任务进度区域
            }
            // 0.3f selects the first card: white text on blue while it is still available,
            // otherwise it keeps the grey look and only the mission panel reflects the choice.
            0.3f -> {
                if (item1CashHasGet) {
                    binding.ivNewUserIcon.setImageResource(R.mipmap.ic_already_cash)
                    binding.clGetCash1.setBackgroundResource(R.drawable.shape_bbbbbb_radius_6dp)
                    binding.tvGetCash1.setTextColor(activity.resources.getColor(R.color.black_222222))
                    binding.tvYuan1.setTextColor(activity.resources.getColor(R.color.black_222222))
                } else {
                    binding.ivNewUserIcon.setImageResource(R.mipmap.ic_new_user_welfare)
                    binding.clGetCash1.setBackgroundResource(R.drawable.shape_blue_radius_6dp)
                    binding.tvGetCash1.setTextColor(activity.resources.getColor(R.color.white))
                    binding.tvYuan1.setTextColor(activity.resources.getColor(R.color.white))
                }

                binding.clGetCash2.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                binding.tvGetCash2.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                binding.tvYuan2.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))

                binding.clGetCash3.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                binding.tvGetCash3.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                binding.tvYuan3.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))

                // Runs after the card styling and makes clCashMission visible again, undoing a
                // hide from an earlier 0f call.
                initMissionView(binding, item, mission50Bean, mission100Bean)
            }
            // 50f fills the second card blue with white text, and the first card takes the
            // unselected blue-text look unless already taken.
            50f -> {
                if (item1CashHasGet) {
                    binding.ivNewUserIcon.setImageResource(R.mipmap.ic_already_cash)
                    binding.clGetCash1.setBackgroundResource(R.drawable.shape_bbbbbb_radius_6dp)
                    binding.tvGetCash1.setTextColor(activity.resources.getColor(R.color.black_222222))
                    binding.tvYuan1.setTextColor(activity.resources.getColor(R.color.black_222222))
                } else {
                    binding.ivNewUserIcon.setImageResource(R.mipmap.ic_new_user_welfare)
                    binding.clGetCash1.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                    binding.tvGetCash1.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                    binding.tvYuan1.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                }

                binding.clGetCash2.setBackgroundResource(R.drawable.shape_blue_radius_6dp)
                binding.tvGetCash2.setTextColor(activity.resources.getColor(R.color.white))
                binding.tvYuan2.setTextColor(activity.resources.getColor(R.color.white))
                binding.clGetCash3.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                binding.tvGetCash3.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                binding.tvYuan3.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))

                initMissionView(binding, item, mission50Bean, mission100Bean)
            }
            // 100f does the same for the third card.
            100f -> {
                if (item1CashHasGet) {
                    binding.ivNewUserIcon.setImageResource(R.mipmap.ic_already_cash)
                    binding.clGetCash1.setBackgroundResource(R.drawable.shape_bbbbbb_radius_6dp)
                    binding.tvGetCash1.setTextColor(activity.resources.getColor(R.color.black_222222))
                    binding.tvYuan1.setTextColor(activity.resources.getColor(R.color.black_222222))
                } else {
                    binding.ivNewUserIcon.setImageResource(R.mipmap.ic_new_user_welfare)
                    binding.clGetCash1.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                    binding.tvGetCash1.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                    binding.tvYuan1.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                }

                binding.clGetCash2.setBackgroundResource(R.drawable.shape_f9f9f9_radius_6dp)
                binding.tvGetCash2.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                binding.tvYuan2.setTextColor(activity.resources.getColor(R.color.blue_1E80F1))
                binding.clGetCash3.setBackgroundResource(R.drawable.shape_blue_radius_6dp)
                binding.tvGetCash3.setTextColor(activity.resources.getColor(R.color.white))
                binding.tvYuan3.setTextColor(activity.resources.getColor(R.color.white))

                initMissionView(binding, item, mission50Bean, mission100Bean)
            }
        }
    }

    /**
     * Shows one requirement at a time in a fixed order: balance first, then the consecutive-day
     * mission, then cumulative charging time. Each later stage appears only once the earlier one
     * is met. Bars take raw stored values against a stage-specific max, and the percentages use
     * integer division, so they round down.
     */
    @JvmStatic
    fun initMissionView(
        binding: ActivityGetCashBinding,
        item: Float,
        mission50Bean: MissionBean?,
        mission100Bean: MissionBean?
    ) {
        when (item) {
            // The thresholds in this method imply 10000 score per yuan: 3000 for 0.3, 500000 for
            // 50 and 1000000 for 100.
            0.3f -> {
                binding.clCashMission.visibility = View.VISIBLE
                binding.tvMission.text = Html.fromHtml("提现条件：余额满足0.3元")
                binding.progressBar.max = 3000
                // At or above 3000, both the text and the bar are pinned to full, so a score of
                // 4500 shows 100% rather than 150%.
                if (SpScore.getScore() >= 3000) {
                    binding.tvPercent.text = "100%"
                    binding.progressBar.progress = 3000
                } else {
                    // Integer division truncates: a score of 2999 gives 2999 / 30 = 99%, and 1500
                    // gives 50%.
                    binding.tvPercent.text = "${SpScore.getScore() / 30}%"
                    binding.progressBar.progress = SpScore.getScore()
                }
            }
            50f -> {
                binding.clCashMission.visibility = View.VISIBLE
                //分成如下几种情况：
                //1、金额满足50元  2、任务条件=连续登录10天，每天充电30分钟  3、任务条件=累计充电100000分钟

                //第一小节：检查金额是否足够提现50元，进度条直接设置为金额，50元需要进度条=500000
                if (SpScore.getScore() < 500000) {
                    //任务条件=余额满足50元
                    binding.tvMission.text = Html.fromHtml("提现条件：余额满足50元")
                    // max is set before progress because ProgressBar clamps progress to its
                    // current max, which may still be 10 or 21 from an earlier call. For example,
                    // a score of 250000 fills half the bar, and the percent text below gives
                    // 250000 * 2 / 10000 = 50%.
                    binding.progressBar.max = 500000
                    binding.progressBar.progress = SpScore.getScore()

                    //进度条%= 金额*2/10000  （ 50元需要进度条=500000）
                    binding.tvPercent.text = "${SpScore.getScore() * 2 / 10000}%"
                } else {
                    //余额够50元，切换到下一个任务

                    //第二小节：任务条件=连续登录10天，每天充电30分钟
                    if ((mission50Bean?.day ?: 0) < 10) {
                        // This branch is reached only once the score is at least 500000. A null
                        // mission50Bean counts as day 0, so the day stage is shown rather than
                        // skipped.
                        binding.tvMission.text =
                            Html.fromHtml("提现条件：连续登录10天，每天充电30分钟")
                        binding.progressBar.max = 10
                        binding.progressBar.progress = mission50Bean?.day ?: 0
                        binding.tvPercent.text = "${((mission50Bean?.day ?: 0) * 100 / 10).toDouble()}%"
                    } else {
                        //第三小节：任务条件=累计充电100000分钟
                        binding.tvMission.text =
                            Html.fromHtml("提现条件：累计充电100000分钟")
                        // This branch is reached once the day count is 10 or more, and the bar
                        // takes the raw SpTime.getTime value.
                        binding.progressBar.max = 100000
                        // For example, a time of 45000 shows 45000 / 1000 = 45% in the percent
                        // text below.
                        binding.progressBar.progress = SpTime.getTime()

                        //进度条%= 累计时间/1000（100000对应100%）
                        binding.tvPercent.text = "${SpTime.getTime() / 1000}%"
                    }
                }
            }
            100f -> {
                // Same three stages as the 50f branch, with larger thresholds.
                binding.clCashMission.visibility = View.VISIBLE
                //分成如下几种情况：
                //1、金额满足100元  2、任务条件=连续登录21天，每天充电40分钟  3、任务条件=累计充电2100000分钟

                //第一小节：进度条直接设置为金额，100元需要进度条=1000000   1、金额满足100元
                if (SpScore.getScore() < 1000000) {
                    //任务条件=余额满足100元
                    binding.tvMission.text =
                        Html.fromHtml("提现条件：余额满足100元")
                    // For example, a score of 350000 gives 350000 / 10000 = 35% in the text below.
                    // There is no factor of 2 here because the threshold is 1000000.
                    binding.progressBar.max = 1000000
                    binding.progressBar.progress = SpScore.getScore()

                    //进度条%= 金额/10000  （ 100元需要进度条=1000000）
                    binding.tvPercent.text = "${SpScore.getScore() / 10000}%"
                } else {
                    //余额够100元，切换到下一个任务

                    //第二小节：任务条件=连续登录21天，每天充电40分钟
                    if ((mission100Bean?.day ?: 0) < 21) {
                        // Only mission100Bean is read here, and a null bean counts as day 0.
                        binding.tvMission.text =
                            Html.fromHtml("提现条件：连续登录21天，每天充电40分钟")
                        binding.progressBar.max = 21
                        binding.progressBar.progress = mission100Bean?.day ?: 0
                        // 21 does not divide 100 evenly, so day 10 gives 1000 / 21 = 47 and shows
                        // 47.0%.
                        binding.tvPercent.text =
                            "${((mission100Bean?.day ?: 0) * 100 / 21).toDouble()}%"
                    } else {
                        //第三小节：任务条件=累计充电2100000分钟
                        binding.tvMission.text =
                            Html.fromHtml("提现条件：累计充电2100000分钟")
                        // For example, a time of 1050000 is half of 2100000, and the text below
                        // gives 1050000 / 21000 = 50%.
                        binding.progressBar.max = 2100000
                        binding.progressBar.progress = SpTime.getTime()

                        //进度条%= 累计时间/21000（2100000对应100%）
                        binding.tvPercent.text = "${SpTime.getTime() / 21000}%"
                    }
                }
            }
        }
    }
}
