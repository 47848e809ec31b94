/*
 * Runs the charging-reward screen. While the phone reports charging, a 200 ms ticker grows a
 * capped coin total and a 1 s ticker counts charging seconds. Both tickers pause when the phone is
 * unplugged or the app goes to the background, and resume on battery, foreground and claim events.
 * Battery events from EventBus drive the tickers, the battery animation and what the claim button
 * does. Claims, daily missions and the two reward balls each run through a reward video and then a
 * view-model call; the observers in initResponseListener turn each LiveData result into a prize
 * dialog plus a mission or cooldown change. Coin and time totals are restored in initData and
 * saved in onStop, while mission status lives in MissionManager and SpCharging.
 */
package com.sw.chargingbox.core.charging

import android.os.BatteryManager.BATTERY_STATUS_CHARGING
import android.os.BatteryManager.BATTERY_STATUS_DISCHARGING
import android.os.BatteryManager.BATTERY_STATUS_FULL
import android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING
import android.os.BatteryManager.BATTERY_STATUS_UNKNOWN
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.drake.interval.Interval
import com.drake.interval.IntervalStatus
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.silas.toast.ToastUtil
import com.silas.umeng.statistics.StatisticsHelper
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.chache.SpCharging
import com.sw.chargingbox.core.cash.activity.GetCashActivity
import com.sw.chargingbox.core.charging.dialog.ChargingPrizeAlertDialog
import com.sw.chargingbox.core.charging.dialog.ChargingPrizeDialog
import com.sw.chargingbox.core.charging.dialog.ChargingPrizeTipDialog
import com.sw.chargingbox.core.charging.flow.FlowManager
import com.sw.chargingbox.core.charging.flow.FlowManager.FLOW_1
import com.sw.chargingbox.core.charging.flow.FlowManager.FLOW_2
import com.sw.chargingbox.core.charging.flow.FlowManager.FLOW_STATUS_CLOD
import com.sw.chargingbox.core.charging.flow.FlowManager.FLOW_STATUS_DEFAULT
import com.sw.chargingbox.core.charging.mission.MissionManager
import com.sw.chargingbox.core.charging.mission.MissionManager.MISSION_STATUS_DEFAULT
import com.sw.chargingbox.core.charging.mission.MissionManager.MISSION_STATUS_DONE
import com.sw.chargingbox.core.charging.mission.MissionManager.MISSION_STATUS_MATURE
import com.sw.chargingbox.core.lucky_wheel.LuckyWheelActivity
import com.sw.chargingbox.core.lucky_wheel.dialog.RuleTipDialog
import com.sw.chargingbox.core.main.ScoreViewModel
import com.sw.chargingbox.core.seckill.activity.SeckillActivity
import com.sw.chargingbox.databinding.FragmentChargingBinding
import com.sw.chargingbox.event.BatteryEvent
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.event.OnBackEvent
import com.sw.chargingbox.event.OnFrontEvent
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.AnimationUtil
import com.sw.chargingbox.util.DialogHelper
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * Mission progress is recomputed from the persisted stores on each resume and after each reward
 * result. The *View methods only read the status that the *Data methods write.
 */
class ChargingFragment : BaseMvvmFragment<FragmentChargingBinding, ScoreViewModel>() {

    /**
     * 累计金币个数
     */
    var accumulatedCoinCount: Float = 0f
    /**
     * Charging time in seconds: initTimeCharging plus the 1 s ticker's count. It is compared with
     * mission-two targets (minutes times 60) and saved in onStop.
     */
    private var accumulatedTimeCharging: Int = 0
    /**
     * Baseline the 200 ms ticker adds onto. It is zeroed after a rewarded charging claim, so the
     * restarted ticker counts from nothing.
     */
    var initCoin: Float = 0f
    /**
     * Seconds restored from SpCharging in initData; the time ticker adds its own count to this
     * value.
     */
    private var initTimeCharging: Int = 0
    /**
     * Coin ticker. It is created in initListener but only started from initBatteryEvent once a
     * charging status arrives.
     */
    var interval: Interval? = null
    /**
     * Time ticker that fires once a second. It starts, pauses and resumes with battery and
     * foreground events, but the claim dialog never pauses it.
     */
    private var intervalMinute: Interval? = null
    /**
     * True while the charging-claim dialog is open. It stops battery and foreground events from
     * resuming the coin ticker that the dialog paused.
     */
    var stopCounting: Boolean = false
    /**
     * Stays -1 until the first BatteryEvent. No branch of the claim click matches -1, so a tap
     * before that does nothing.
     */
    private var batteryStatus = -1
    /**
     * Last reported percent, written in onBatteryEvent.
     */
    private var batteryPercent = -1
    /**
     * Name of the SVGA asset last requested. initBatterySvgaView uses it to skip decoding again
     * when consecutive events map to the same animation.
     */
    private var beforeSvgaName = ""

    //流量奖励冷却倒计时
    private val timerFlow1 by lazy { CountDownTimerSupport(20000, 1000) }
    private val timerFlow2 by lazy { CountDownTimerSupport(20000, 1000) }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Re-evaluates all three missions on every resume, since counts and times may have changed
     * while the screen was hidden. Missions one and three always redraw their row. Mission two
     * redraws only when its status is written or it is past the last stage.
     */
    override fun initResume() {
        initMissionOneData()
        initMissionTwoData(MissionManager.getMissionTwoProcess())
        initMissionThreeData()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_charging
    }

    override fun initIntentData() {
    }

    /**
     * Restores the totals saved in onStop so both tickers continue from them. It also forces both
     * reward balls back to default, so a cooldown that was running when the view went away is not
     * carried over.
     */
    override fun initData() {
        initCoin = SpCharging.getAccumulatedCoin()
        initTimeCharging = SpCharging.getChargingTime()
        accumulatedCoinCount = initCoin
        accumulatedTimeCharging = initTimeCharging
        //重置流量奖励状态
        FlowManager.saveFlowStatus(FLOW_1, FLOW_STATUS_DEFAULT)
        FlowManager.saveFlowStatus(FLOW_2, FLOW_STATUS_DEFAULT)
    }

    //初始化任务一显示
    private fun initMissionOneView() {
        // Title and button are redrawn from the stored status; a status outside the three handled
        // values leaves the button as it was.
        binding.tvMissionTitle1.setText("领取收益三次")
        when (MissionManager.getMissionStatus("MISSION_ONE")) {
            //未完成
            MISSION_STATUS_DEFAULT -> {
                binding.tvConfirm1.setText("去完成")
                binding.rlConfirm1.setBackgroundResource(R.mipmap.bg_mission_status_go)
                binding.tvConfirm1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            //可领取
            MISSION_STATUS_MATURE -> {
                binding.tvConfirm1.setText("领取")
                binding.rlConfirm1.setBackgroundResource(R.mipmap.bg_mission_status_get)
                binding.tvConfirm1.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_ad_transparent,
                    0,
                    0,
                    0
                )
            }
            //已完成
            MISSION_STATUS_DONE -> {
                binding.tvConfirm1.setText("已完成")
                binding.rlConfirm1.setBackgroundResource(R.mipmap.bg_mission_status_done)
                binding.tvConfirm1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    //初始化任务二显示
    private fun initMissionTwoView() {
        // Stage index 0..6 maps to a cumulative charging target in minutes, e.g. stage 2 targets
        // 18 minutes. Any index above 6 means all seven stages have been claimed.
        val missionTwoProcess = MissionManager.getMissionTwoProcess()
        when (missionTwoProcess) {
            0 -> binding.tvMissionTitle2.setText("累计充电1分钟")
            1 -> binding.tvMissionTitle2.setText("累计充电6分钟")
            2 -> binding.tvMissionTitle2.setText("累计充电18分钟")
            3 -> binding.tvMissionTitle2.setText("累计充电28分钟")
            4 -> binding.tvMissionTitle2.setText("累计充电38分钟")
            5 -> binding.tvMissionTitle2.setText("累计充电48分钟")
            6 -> binding.tvMissionTitle2.setText("累计充电58分钟")
            else -> binding.tvMissionTitle2.setText("累计充电58分钟")
        }
        // Past the last stage the row shows the finished state. Within a stage only the default
        // and mature statuses repaint the button.
        if (missionTwoProcess > 6) {
            binding.tvConfirm2.setText("已完成")
            binding.rlConfirm2.setBackgroundResource(R.mipmap.bg_mission_status_done)
            binding.tvConfirm2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            if (MissionManager.getMissionStatus("MISSION_TWO${missionTwoProcess}") == MISSION_STATUS_DEFAULT) {
                binding.tvConfirm2.setText("未完成")
                binding.rlConfirm2.setBackgroundResource(R.mipmap.bg_mission_status_go)
                binding.tvConfirm2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else if (MissionManager.getMissionStatus("MISSION_TWO${missionTwoProcess}") == MISSION_STATUS_MATURE) {
                binding.tvConfirm2.setText("领取")
                binding.rlConfirm2.setBackgroundResource(R.mipmap.bg_mission_status_get)
                binding.tvConfirm2.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_ad_transparent,
                    0,
                    0,
                    0
                )
            }
        }
    }

    //初始化任务三显示
    private fun initMissionThreeView() {
        binding.tvMissionTitle3.setText("完成所有任务")
        when (MissionManager.getMissionStatus("MISSION_THREE")) {
            //未完成
            MISSION_STATUS_DEFAULT -> {
                binding.tvConfirm3.setText("未完成")
                binding.rlConfirm3.setBackgroundResource(R.mipmap.bg_mission_status_go)
                binding.tvConfirm3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            //可领取
            MISSION_STATUS_MATURE -> {
                binding.tvConfirm3.setText("领取")
                binding.rlConfirm3.setBackgroundResource(R.mipmap.bg_mission_status_get)
                binding.tvConfirm3.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_ad_transparent,
                    0,
                    0,
                    0
                )
            }
            //已完成
            MISSION_STATUS_DONE -> {
                binding.tvConfirm3.setText("已完成")
                binding.rlConfirm3.setBackgroundResource(R.mipmap.bg_mission_status_done)
                binding.tvConfirm3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    //任务一
    internal fun initMissionOneData() {
        // Becomes claimable after three recorded charging claims; SpCharging's count rises after
        // each rewarded claim. Mature is only set from default, so a done mission stays done while
        // the count is three or more. Below three the status is written back to default.
        if (SpCharging.getChargingCount() >= 3) {
            if (MissionManager.getMissionStatus("MISSION_ONE") == MISSION_STATUS_DEFAULT) {
                MissionManager.saveMissionStatus(
                    "MISSION_ONE",
                    MISSION_STATUS_MATURE
                )
            }
        } else {
            MissionManager.saveMissionStatus(
                "MISSION_ONE",
                MISSION_STATUS_DEFAULT
            )
        }
        initMissionOneView()
    }

    //初始化任务二数据
    private fun initMissionTwoData(missionTwoProcess: Int) {
        // Maps the stage index to its minute target, matching the titles in initMissionTwoView.
        // Indices above 6 go straight to drawing the finished row.
        when (missionTwoProcess) {
            0 -> initMissionTwoAssistData(missionTwoProcess, 1)
            1 -> initMissionTwoAssistData(missionTwoProcess, 6)
            2 -> initMissionTwoAssistData(missionTwoProcess, 18)
            3 -> initMissionTwoAssistData(missionTwoProcess, 28)
            4 -> initMissionTwoAssistData(missionTwoProcess, 38)
            5 -> initMissionTwoAssistData(missionTwoProcess, 48)
            6 -> initMissionTwoAssistData(missionTwoProcess, 58)
            else -> initMissionTwoView()
        }
    }

    //初始化任务二辅助数据
    private fun initMissionTwoAssistData(missionTwoProcess: Int, missionTwoTime: Int) {
        // Targets are in minutes and the stored time is in seconds, so stage 3 (28 minutes)
        // matures at 1 680 s. A stage that is already mature or done is neither rewritten nor
        // redrawn. Below target, the stage is reset to default and redrawn.
        if (accumulatedTimeCharging >= missionTwoTime * 60) {
            if (MissionManager.getMissionStatus("MISSION_TWO${missionTwoProcess}") == MISSION_STATUS_DEFAULT) {
                MissionManager.saveMissionStatus(
                    "MISSION_TWO${missionTwoProcess}",
                    MISSION_STATUS_MATURE
                )
                initMissionTwoView()
            }
        } else {
            MissionManager.saveMissionStatus(
                "MISSION_TWO${missionTwoProcess}",
                MISSION_STATUS_DEFAULT
            )
            initMissionTwoView()
        }
    }

    //初始化任务三数据
    private fun initMissionThreeData() {
        // Nothing is evaluated until MissionManager has counted three charging-earnings results
        // from scoreBeanResult; before that the stored status is only redrawn.
        if (MissionManager.getMissionThreeCount() >= 3) {
            // Needs mission one and the last mission-two stage (index 6) both done; otherwise
            // mission three is reset to default.
            if (MissionManager.getMissionStatus("MISSION_ONE") == MISSION_STATUS_DONE &&
                MissionManager.getMissionStatus("MISSION_TWO6") == MISSION_STATUS_DONE
            ) {
                if (MissionManager.getMissionStatus("MISSION_THREE") == MISSION_STATUS_DEFAULT) {
                    MissionManager.saveMissionStatus(
                        "MISSION_THREE",
                        MISSION_STATUS_MATURE
                    )
                }
            } else {
                MissionManager.saveMissionStatus(
                    "MISSION_THREE",
                    MISSION_STATUS_DEFAULT
                )
            }
        }
        initMissionThreeView()
    }

    /**
     * Starts the looping button and ball animations and shows the stored score. Later score
     * changes arrive through onScoreEvent and onLoginStatusEvent.
     */
    override fun initView() {
        //按钮动画
        binding.rlGetEarnings.startAnimation(AnimationUtil.btnAnimation())
        //球摇一摇动画
        binding.clPrize1.startAnimation(AnimationUtil.shakeBall())
        binding.clPrize2.startAnimation(AnimationUtil.shakeBall())
        //用户积分
        binding.tvCoin.text = SpScore.getScore().toString()
    }

    /**
     * Sets up both tickers without starting them and wires every click handler. The tickers first
     * start from initBatteryEvent when a charging status arrives.
     */
    override fun initListener() {
        interval = Interval(200, TimeUnit.MILLISECONDS)
        interval?.subscribe {
            //金币每次固定增加0.13333333
            accumulatedCoinCount = (initCoin + count * 0.13333333).toFloat()
            // Past the cap, the ticker stops itself and the total is clamped to 200.
            // initBatteryEvent then only redraws the capped text instead of restarting the ticker.
            if (accumulatedCoinCount > 200) {
                binding.tvChargingText.text = String.format("充电收益+%.3f金币", 200f)
                binding.tvGetChargingCoin.text = "点击领取收益"
                interval?.stop()
                accumulatedCoinCount = 200f
            } else {
                binding.tvChargingText.text = String.format("充电收益+%.3f金币", accumulatedCoinCount)
                binding.tvGetChargingCoin.text = "点击领取收益"
            }
        }
        //累计时间
        intervalMinute = Interval(1, TimeUnit.SECONDS)
        intervalMinute?.subscribe {
            // count is the number of seconds since this ticker started, added to the restored
            // baseline.
            accumulatedTimeCharging = initTimeCharging + count.toInt()
            //每十秒检查一次充电时长任务
            if (accumulatedTimeCharging % 10 == 0) {
                initMissionTwoData(MissionManager.getMissionTwoProcess())
            }
            //每满一分钟保存时间上传，最多58分钟
            if (accumulatedTimeCharging % 60 == 0 && accumulatedTimeCharging <= 3480) {
                viewModel.addChargingTime(accumulatedTimeCharging / 60)
            }
        }
        //领取收益
        binding.rlGetEarnings.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Branches on the last status stored by onBatteryEvent, not on the live battery
                // state.
                when (batteryStatus) {
                    // When not charging, the alert offers a reward video whose reward goes through
                    // addRandomFlowScore with -1 as the last argument. The observer compares that
                    // value with FLOW_1 and FLOW_2 to decide whether a ball cooldown starts.
                    BATTERY_STATUS_UNKNOWN, BATTERY_STATUS_DISCHARGING, BATTERY_STATUS_NOT_CHARGING, BATTERY_STATUS_FULL -> DialogHelper.show(
                        this@ChargingFragment,
                        ChargingPrizeAlertDialog()
                            .setListener(object : ChargingPrizeAlertDialog.Listener {
                                override fun onConfirm() {
                                    AdManage.instance?.showRewardVideoAd(activity as FragmentActivity, object :
                                        RewardVideoAdCallBackImpls() {
                                        override fun onReward() {
                                            context?.let {
                                                StatisticsHelper.onEventObject(
                                                    it,
                                                    "reward_ad_power_get_cash"
                                                )
                                            }
                                            viewModel.addRandomFlowScore(
                                                ScoreViewModel().ID_ADD_SCORE_4,
                                                ScoreViewModel().TYPE_SCORE_1,
                                                "",
                                                -1
                                            )
                                        }
                                    })
                                }

                                override fun onCancel() {}
                            })
                    )
                    BATTERY_STATUS_CHARGING -> {
                        // Pauses coin counting while the dialog is open and sets stopCounting so
                        // battery or foreground events cannot resume it; the time ticker keeps
                        // running.
                        interval?.pause()
                        stopCounting = true
                        // The offered and granted amounts are both rounded up, so 12.2 coins
                        // becomes 13.
                        DialogHelper.show(
                            this@ChargingFragment,
                            ChargingPrizeTipDialog(
                                ceil(accumulatedCoinCount.toDouble()).toInt(),
                                R.mipmap.ic_charging_prize_title
                            ).setListener(object : ChargingPrizeTipDialog.Listener {
                                override fun onConfirm() {
                                    AdManage.instance?.showRewardVideoAd(requireActivity(), object :
                                        RewardVideoAdCallBackImpls() {
                                        override fun onReward() {
                                            context?.let {
                                                StatisticsHelper.onEventObject(
                                                    it,
                                                    "reward_ad_power_get_cash"
                                                )
                                            }
                                            viewModel.addScore(
                                                ceil(accumulatedCoinCount.toDouble()).toInt(),
                                                viewModel.ID_ADD_SCORE_4,
                                                viewModel.TYPE_SCORE_1,
                                                ""
                                            )
                                            //增加充电记录
                                            SpCharging.addChargingCount()
                                            //中断计时
                                            accumulatedCoinCount = 0f
                                            // Zeroing initCoin as well as the total, then stopping
                                            // and starting the ticker, makes the shown total begin
                                            // again at 0.
                                            initCoin = 0f
                                            interval?.stop()
                                            interval?.start()
                                            stopCounting = false
                                            // Mission one may have just become claimable, since
                                            // the charging count rose a moment ago.
                                            initMissionOneData()
                                        }
                                    })
                                }

                                // Cancelling resumes the ticker at its paused count, so the
                                // unclaimed total is kept.
                                override fun onCancel() {
                                    interval?.resume()
                                    stopCounting = false
                                }
                            })
                        )
                    }
                }

            }
        })
        //直接领取任务一
        binding.rlConfirm1.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Only a mature mission can be claimed. Its reward goes through
                // addDoubleRandomScore with tip 0, which the doubleScoreBeanResult observer maps
                // back to mission one. Default and done statuses only show a toast.
                if (MissionManager.getMissionStatus("MISSION_ONE") == MISSION_STATUS_MATURE) {
                    AdManage.instance?.showRewardVideoAd(requireActivity(), object :
                        RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            context?.let {
                                StatisticsHelper.onEventObject(it, "reward_ad_daily_task")
                            }
                            viewModel.addDoubleRandomScore(
                                ScoreViewModel().ID_ADD_SCORE_4,
                                ScoreViewModel().TYPE_SCORE_1,
                                "",
                                0
                            )
                        }
                    })
                } else if (MissionManager.getMissionStatus("MISSION_ONE") == MISSION_STATUS_DEFAULT) {
                    ToastUtil.show("完成任务才能领取金币哟")
                } else {
                    ToastUtil.show("已完成任务")
                }
            }
        })
        //直接领取任务二
        binding.rlConfirm2.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The status key is built from the current mission-two process at click time. Tip
                // 1 makes the observer mark that stage done and move to the next one.
                if (MissionManager.getMissionStatus("MISSION_TWO${MissionManager.getMissionTwoProcess()}") == MISSION_STATUS_MATURE) {
                    AdManage.instance?.showRewardVideoAd(requireActivity(), object :
                        RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            context?.let {
                                StatisticsHelper.onEventObject(it, "reward_ad_daily_task")
                            }
                            viewModel.addDoubleRandomScore(
                                ScoreViewModel().ID_ADD_SCORE_4,
                                ScoreViewModel().TYPE_SCORE_1,
                                "",
                                1
                            )
                        }
                    })
                } else if (MissionManager.getMissionStatus("MISSION_TWO${MissionManager.getMissionTwoProcess()}") == MISSION_STATUS_DEFAULT) {
                    ToastUtil.show("完成任务才能领取金币哟")
                } else {
                    ToastUtil.show("已完成任务")
                }
            }
        })
        //直接领取任务三
        binding.rlConfirm3.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Tip 2 makes the observer mark mission three done.
                if (MissionManager.getMissionStatus("MISSION_THREE") == MISSION_STATUS_MATURE) {
                    AdManage.instance?.showRewardVideoAd(requireActivity(), object :
                        RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            context?.let {
                                StatisticsHelper.onEventObject(it, "reward_ad_daily_task")
                            }
                            viewModel.addDoubleRandomScore(
                                ScoreViewModel().ID_ADD_SCORE_4,
                                ScoreViewModel().TYPE_SCORE_1,
                                "",
                                2
                            )
                        }
                    })
                } else if (MissionManager.getMissionStatus("MISSION_THREE") == MISSION_STATUS_DEFAULT) {
                    ToastUtil.show("完成任务才能领取金币哟")
                } else {
                    ToastUtil.show("已完成任务")
                }
            }
        })
        //提现
        binding.tvGetCash.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(GetCashActivity::class.java)
            }

        })
        //点击流量奖励一
        binding.clPrize1.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // A ball is only offered while its status is default. The observer then sets the
                // cooldown status, and the timer's onFinish sets it back.
                if (FlowManager.getFlowStatus(FLOW_1) == FLOW_STATUS_DEFAULT) {
                    AdManage.instance?.showRewardVideoAd(requireActivity(), object :
                        RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            context?.let {
                                StatisticsHelper.onEventObject(it, "reward_ad_power_ball")
                            }
                            viewModel.addRandomFlowScore(
                                ScoreViewModel().ID_ADD_SCORE_4,
                                ScoreViewModel().TYPE_SCORE_1,
                                "",
                                FLOW_1
                            )
                        }
                    })
                } else {
                    ToastUtil.show("还在冷却哦")
                }
            }
        })
        //点击流量奖励二
        binding.clPrize2.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Same flow as ball one, using FLOW_2 and timerFlow2.
                if (FlowManager.getFlowStatus(FLOW_2) == FLOW_STATUS_DEFAULT) {
                    AdManage.instance?.showRewardVideoAd(requireActivity(), object :
                        RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            context?.let {
                                StatisticsHelper.onEventObject(it, "reward_ad_power_ball")
                            }
                            viewModel.addRandomFlowScore(
                                ScoreViewModel().ID_ADD_SCORE_4,
                                ScoreViewModel().TYPE_SCORE_1,
                                "",
                                FLOW_2
                            )
                        }
                    })
                } else {
                    ToastUtil.show("还在冷却哦")
                }
            }
        })
        //冷却时间一
        timerFlow1.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 19 500 ms remaining shows 19.
                binding.tvFlowPrize1.text = "冷却" + (millisUntilFinished / 1000) + "S"
                binding.tvFlowPrize1.setBackgroundResource(R.mipmap.bg_flow_prize_gray)
                binding.ivFlowPrize1.setImageResource(R.mipmap.ic_flow_prize_1_gray)
            }

            override fun onFinish() {
                // Restoring the default status is what lets the ball be claimed again; the finger
                // hint hidden by the observer reappears.
                FlowManager.saveFlowStatus(FLOW_1, FLOW_STATUS_DEFAULT)
                binding.ivFlowPrize1.setImageResource(R.mipmap.ic_flow_prize_1)
                binding.tvFlowPrize1.setBackgroundResource(R.mipmap.bg_flow_prize)
                binding.tvFlowPrize1.text = "视频奖励"
                binding.ivFinger1.visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        //冷却时间二
        timerFlow2.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvFlowPrize2.text = "冷却" + (millisUntilFinished / 1000) + "S"
                binding.tvFlowPrize2.setBackgroundResource(R.mipmap.bg_flow_prize_gray)
                binding.ivFlowPrize2.setImageResource(R.mipmap.ic_flow_prize_2_gray)
            }

            override fun onFinish() {
                FlowManager.saveFlowStatus(FLOW_2, FLOW_STATUS_DEFAULT)
                binding.ivFlowPrize2.setImageResource(R.mipmap.ic_flow_prize_2)
                binding.tvFlowPrize2.setBackgroundResource(R.mipmap.bg_flow_prize)
                binding.tvFlowPrize2.text = "视频奖励"
                binding.ivFinger2.visibility = View.VISIBLE
            }

            override fun onCancel() {
            }
        })
        //点击幸运大转盘
        binding.ivChargingLuckyWheel.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(LuckyWheelActivity::class.java)
            }
        })
        //点击秒杀奖池
        binding.ivSeckillPool.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SeckillActivity::class.java)
            }
        })
        //点击玩法说明
        binding.tvHowCash.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(
                    this@ChargingFragment, RuleTipDialog(
                        "1.用户每天使用本APP充电的时长将自动兑换成金币奖励，可点击【首页】上方「领取金币奖励」按钮领取，金币可兑换商品，也可折算提现。\n" +
                                "\n" + "2、每日登录频次越高，时长越长，充电记录约准确，获得的奖励也会越多" +
                                "\n" + "\n" + "3、也可以通过参与APP内其他玩法获得奖励，玩得越多，赚得越多。"
                    )
                )
            }
        })
        //点击金币
        binding.ivCoin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
            }
        })

    }

    /**
     * Receives the event's values before onBatteryEvent stores them, so it reads its parameters
     * rather than batteryStatus.
     */
    private fun initBatteryEvent(batteryPercent: Int, status: Int) {
        binding.tvNowBattery.text = "$batteryPercent%"
        when (status) {
            BATTERY_STATUS_UNKNOWN, BATTERY_STATUS_DISCHARGING, BATTERY_STATUS_NOT_CHARGING, BATTERY_STATUS_FULL -> {
                binding.ivCharging.visibility = View.GONE
                when {
                    // Picks the idle animation by charge: exactly 100 shows full, 21 to 99 shows
                    // high, and 20 or below shows low.
                    batteryPercent == 100 -> initBatterySvgaView("fullbattery.svga")
                    batteryPercent > 20 -> initBatterySvgaView("highbattery.svga")
                    else -> initBatterySvgaView("lowbattery.svga")
                }
                // The stopCounting check leaves a pause made by the claim dialog alone; the time
                // ticker is paused whenever it is active.
                if (interval?.state == IntervalStatus.STATE_ACTIVE && !stopCounting) {
                    interval?.pause()
                }
                if (intervalMinute?.state == IntervalStatus.STATE_ACTIVE) {
                    intervalMinute?.pause()
                }
                binding.tvChargingText.text = "插线充电瓜分10亿金币"
                binding.tvGetChargingCoin.text = "领取金币红包"
            }
            BATTERY_STATUS_CHARGING -> {
                binding.ivCharging.visibility = View.VISIBLE
                // A paused coin ticker resumes where it stopped. One that never started, or
                // stopped at the cap, restarts only below 200; otherwise the capped text is shown
                // again.
                if (interval?.state == IntervalStatus.STATE_PAUSE && !stopCounting) {
                    interval?.resume()
                } else if (interval?.state != IntervalStatus.STATE_ACTIVE && !stopCounting) {
                    if (accumulatedCoinCount < 200) {
                        interval?.start()
                    } else {
                        binding.tvChargingText.text = String.format("充电收益+%.3f金币", 200f)
                        binding.tvGetChargingCoin.text = "点击领取收益"
                        accumulatedCoinCount =200f
                    }
                }
                // Resuming when paused and starting only when not active means repeated charging
                // events never restart the time count.
                if (intervalMinute?.state == IntervalStatus.STATE_PAUSE) {
                    intervalMinute?.resume()
                } else if (intervalMinute?.state != IntervalStatus.STATE_ACTIVE) {
                    intervalMinute?.start()
                }
                initBatterySvgaView("charging.svga")
            }
        }
    }

    /**
     * svga
     */
    private fun initBatterySvgaView(assetsName: String) {
        // Battery events can repeat the same status, so decoding is skipped when the asset matches
        // the last request. The name is recorded before decoding completes.
        if (beforeSvgaName != assetsName) {
            beforeSvgaName = assetsName
            val parser = SVGAParser(context)
            parser.decodeFromAssets(assetsName, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    //这里是在加载完成后调用
                    binding.svgaBattery.videoItem = videoItem
                    // Shows frame 0 and, because of true, starts playback from there.
                    binding.svgaBattery.stepToFrame(0, true)
                }

                override fun onError() {
                }
            }, object : SVGAParser.PlayCallback {
                override fun onPlay(file: List<File>) {
                }
            })
        }
    }

    /**
     * Delivered on the main thread, since the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatteryEvent(batteryEvent: BatteryEvent?) {
        initBatteryEvent(batteryEvent?.percent!!, batteryEvent.status)
        // Stored after initBatteryEvent so that the claim click and onFrontEvent see the latest
        // status.
        batteryStatus = batteryEvent.status
        batteryPercent = batteryEvent.percent
    }

    /**
     * Reads the score from SpScore and ignores the event payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScoreEvent(scoreEvent: ScoreEvent?) {
        binding.tvCoin.text = SpScore.getScore().toString()
    }

    /**
     * Reverses onBackEvent's pauses under the conditions below. Only the paused state is checked,
     * so a ticker that was never started stays stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFrontEvent(frontEvent: OnFrontEvent?) {
        // Only a phone still charging counts on; unplugged or a paused claim keeps counting paused.
        if (interval?.state == IntervalStatus.STATE_PAUSE && batteryStatus == BATTERY_STATUS_CHARGING && !stopCounting) {
            interval?.resume()
        }
        if (intervalMinute?.state == IntervalStatus.STATE_PAUSE && batteryStatus == BATTERY_STATUS_CHARGING) {
            intervalMinute?.resume()
        }
    }

    /**
     * Pauses both tickers when the app goes to the background, even if the claim dialog already
     * paused the coin ticker. stopCounting is left unchanged, so onFrontEvent still respects it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackEvent(backEvent: OnBackEvent?) {
        if (interval?.state == IntervalStatus.STATE_ACTIVE) {
            interval?.pause()
        }
        if (intervalMinute?.state == IntervalStatus.STATE_ACTIVE) {
            intervalMinute?.pause()
        }
    }

    /**
     * Totals are saved before super, and initData reads them back the next time the data is
     * initialised.
     */
    override fun onStop() {
        SpCharging.saveAccumulatedCoin(accumulatedCoinCount)
        SpCharging.saveChargingTime(accumulatedTimeCharging)
        super.onStop()
    }

    /**
     * Stops the tickers and countdowns, whose callbacks write to binding, before the view goes
     * away.
     */
    override fun onDestroyView() {
        interval?.stop()
        intervalMinute?.stop()
        timerFlow1.stop()
        timerFlow2.stop()
        super.onDestroyView()
    }

    /**
     * Each observer turns a view-model result into a prize dialog plus local state, bound to this
     * fragment's lifecycle.
     */
    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.randomFlowScoreBeanResult.observe(this, Observer {
            it?.let {
                DialogHelper.show(
                    this,
                    ChargingPrizeDialog(
                        it.getIntegral,
                        R.mipmap.ic_flow_prize_title
                    )
                )
                // The tip echoes the last argument given to addRandomFlowScore, so only a matching
                // value starts a ball's cooldown.
                if (it.tip == FLOW_1) {
                    FlowManager.saveFlowStatus(FLOW_1, FLOW_STATUS_CLOD)
                    binding.ivFinger1.visibility = View.GONE
                    timerFlow1.start()
                } else if (it.tip == FLOW_2) {
                    FlowManager.saveFlowStatus(FLOW_2, FLOW_STATUS_CLOD)
                    binding.ivFinger2.visibility = View.GONE
                    timerFlow2.start()
                }
            }
        })
        viewModel.scoreBeanResult.observe(this) {
            it?.let {
                //三次充电任务
                MissionManager.addMissionThreeCount()
                initMissionThreeData()
                DialogHelper.show(
                    this,
                    ChargingPrizeDialog(
                        it.getIntegral,
                        R.mipmap.ic_charging_prize_title
                    )
                )
            }
        }
        viewModel.doubleScoreBeanResult.observe(this) {
            it?.let {
                // The tip carries the mission index passed by the confirm click handlers: 0, 1 or
                // 2.
                when (it.tip) {
                    0 -> {
                        MissionManager.saveMissionStatus(
                            "MISSION_ONE",
                            MISSION_STATUS_DONE
                        )
                        initMissionOneData()
                        initMissionThreeData()
                    }
                    1 -> {
                        //完成充电任务现在进行下一个充电任务
                        MissionManager.saveMissionStatus(
                            "MISSION_TWO${MissionManager.getMissionTwoProcess()}",
                            MISSION_STATUS_DONE
                        )
                        // Advancing the process moves to the next target, for example from stage 2
                        // (18 minutes) to stage 3 (28 minutes). Past 6, initMissionTwoData only
                        // draws the finished row.
                        MissionManager.saveMissionTwoProcess(MissionManager.getMissionTwoProcess() + 1)
                        initMissionTwoData(MissionManager.getMissionTwoProcess())
                        initMissionThreeData()
                    }
                    2 -> {
                        MissionManager.saveMissionStatus(
                            "MISSION_THREE",
                            MISSION_STATUS_DONE
                        )
                        initMissionThreeData()
                    }
                }
                DialogHelper.show(
                    this,
                    ChargingPrizeDialog(
                        it.getIntegral,
                        R.mipmap.ic_charging_mission_prize_title
                    )
                )
            }
        }
        viewModel.addChargingTimeResult.observe(this) {
            // On failure, the upload is retried with the current whole minutes, which may be
            // higher than the value first sent.
            if (!it) {
                viewModel.addChargingTime(accumulatedTimeCharging / 60)
            }
        }
    }

    /**
     * Refreshes the shown score from SpScore when the login status changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(loginStatusEvent: LoginStatusEvent?) {
        binding.tvCoin.text = SpScore.getScore().toString()
    }

}
