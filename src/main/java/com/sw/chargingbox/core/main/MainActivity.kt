/*
 * Hosts the main tab screen and runs several recurring background jobs from it. Setup registers a
 * battery receiver that turns each broadcast into a BatteryEvent, wires the tabs to the pager,
 * fetches config and waterfall group data, and checks for an update two seconds later. A
 * java.util.Timer ticks every second to refresh ad cache counters and to show an interstitial
 * after enough foreground seconds. A resumed-only Interval queues a tower popup request every 300
 * counted seconds; the shared showDialog flag keeps a second request from going out while one is
 * pending or on screen. LiveData observers and EventBus handlers turn results into dialogs, and
 * back press offers a reward video before the user leaves when ads are on.
 */
package com.sw.chargingbox.core.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.drake.interval.Interval
import com.silas.advertisement.utils.waterfall_flow_group.AnalysisGMSDKExtraInfoUtil
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformAuthListener
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper
import com.sw.basiclib.analysis.ks_event.KsEventEnum
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.config.Config
import com.sw.chargingbox.core.login.activity.LoginViewModel
import com.sw.chargingbox.core.main.dialog.QuitDialog
import com.sw.chargingbox.core.main.dialog.WarnRankingStrongDialog
import com.sw.chargingbox.core.main.tab.MainTabHelper
import com.sw.chargingbox.core.product.dialog.GetCriticalActiveDialog
import com.sw.chargingbox.core.product.dialog.GetCriticalCoinDialog
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.splash.dialog.BindWxDialog
import com.sw.chargingbox.core.update.UpdateViewModel
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ActivityMainBinding
import com.sw.chargingbox.event.BatteryEvent
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.event.RedPointEvent
import com.sw.chargingbox.event.RefreshScoreEvent
import com.sw.chargingbox.event.SwitchMainTabEvent
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.SetList
import com.sw.chargingbox.util.UmThreePlatformAuthManager
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页面
 */
class MainActivity : BaseMvvmActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * True between onResume and onPause; the timer task reads it on the Timer thread so that only
     * foreground seconds count toward an interstitial.
     */
    private var isMainVisible = true
    /**
     * Set and cleared by the interstitial callbacks; while true, a due interstitial is skipped.
     */
    private var isInsertVisible = false
    private var mAppTimer: Timer? = null
    private var mAppTimerTask: TimerTask? = null
    private var batteryReceiver: BroadcastReceiver? = null
    /**
     * Foreground seconds since the last interstitial slot, compared against Config.INSERT_TIME and
     * reset to 0 when it reaches it.
     */
    private var mInsertTime = 0

    override fun getLayout() = R.layout.activity_main

    /**
     * Runs on every resume, so the red point state is refreshed each time the screen returns and
     * reaches the hasRedPoint observer.
     */
    override fun initResume() {
        viewModel.hasRedPoint()
    }

    override fun initData() {
        initTimer()
    }

    override fun initIntentData() {
        //注册广播接收者，监听电量
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val broadcastReceiver = BatteryReceiver()
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering, not only on the next change.
        registerReceiver(broadcastReceiver, intentFilter)
        // Kept so onDestroy unregisters the same instance that was registered here.
        batteryReceiver = broadcastReceiver
    }

    /**
     * 广播接收者，监听电量
     */
    private class BatteryReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.extras?.getInt("level")
            val scale = intent.extras?.getInt("scale")
            // Integer math scales level to a 0–100 percent, truncating: level 45 with scale 50
            // gives 90, and level 1 with scale 3 gives 33.
            val percent = level!! * 100 / scale!!
            // Status is one of BatteryManager's BATTERY_STATUS constants and is passed on
            // unchanged with the percent.
            val status = intent.extras!!.getInt(BatteryManager.EXTRA_STATUS)
            EventBusHelper.post(BatteryEvent(percent, status))
        }
    }

    override fun initView() {
        CsjActivationAnalysisReportHelper.reportActivation(this)
        //初始化自动广告
        AdManage.getInstance()!!.initAutoAd(this)
        MainTabHelper(this).init(binding.tabLayout, binding.mainViewPager)

        //首页数据拉取
        val mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mainViewModel.getCommonConfig()
        mainViewModel.getWaterfallFlowGroup()

        //拉起版本更新
        Handler().postDelayed({
            ViewModelProvider(this).get(UpdateViewModel::class.java).getVersionInfo(this)
        }, 2000)//延迟2秒执行


        // Both the ad cache refresh and the interstitial job live in this one task, so an
        // INSERT_TIME of zero or less turns off both.
        if (Config.INSERT_TIME > 0) {
            if (mAppTimer == null) {
                mAppTimer = Timer()
            }
            // The task runs on the Timer's own background thread, not the main thread, yet it
            // reads and writes fields that lifecycle callbacks and ad callbacks also change.
            mAppTimerTask = object : TimerTask() {
                override fun run() {
                    //自动重新拉取广告数据
                    if (SpInitConfig.openTopOn() && SpInitConfig.openDiyAutoReward()) {
                        val adList = SpInitConfig.getInitConfig().adList
                        for (bean in adList) {
                            bean.cacheTime = bean.cacheTime + 1
                            if (bean.cacheTime >= SpInitConfig.getInitConfig().cacheTime) {
                                bean.cacheTime = 0
                                AdManage.getInstance()!!.initDiyAutoAd(this@MainActivity, bean.posId)
                            }
                        }
                        SpInitConfig.saveInitConfig(SpInitConfig.getInitConfig().setAdList(adList))
                    }
                    //自动展示插屏广告
                    if (isMainVisible) {
                        mInsertTime++
                    }
                    if (mInsertTime >= Config.INSERT_TIME) {
                        mInsertTime = 0
                        // The counter is reset before this check, so a slot that comes due while
                        // an interstitial is still showing is dropped and counting starts again
                        // from zero.
                        if (isInsertVisible) {
                            return
                        }
                        AdManage.getInstance()!!.showInsertAd(this@MainActivity, object : RewardVideoAdCallBack {
                            // onReward and onError clear the visibility flag and onAdShow sets it;
                            // the other callbacks leave it unchanged.
                            override fun onReward() {
                                isInsertVisible = false
                            }

                            override fun onAdClicked() {
                            }

                            override fun onAdShow() {
                                isInsertVisible = true
                            }

                            override fun onAdComplete() {
                            }

                            override fun onError(errorMessage: String) {
                                isInsertVisible = false
                            }
                        })
                    }
                }
            }
            // Delay 0 and period 1000 ms: the first tick runs at once, then once a second until
            // onDestroy cancels the timer.
            mAppTimer?.schedule(mAppTimerTask!!, 0, 1000L) //一秒执行一次
        }

        AnalysisGMSDKExtraInfoUtil.analysis()

        //ks打开APP事件上报
        KsEventReportHelper.apiReport(this, KsEventEnum.OPEN_APP)
        //tt打开APP事件上报
        TtEventReportHelper.apiReport(this, TtEventEnum.OpenApp)

        //上报活跃
        KsEventReportHelper.apiReport(this, KsEventEnum.ACTIVE)

    }

    override fun onResume() {
        super.onResume()
        isMainVisible = true
    }

    override fun onPause() {
        super.onPause()
        isMainVisible = false
    }

    override fun onDestroy() {
        // The ad timer and the battery receiver live as long as this screen.
        mAppTimer?.cancel()
        batteryReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }


    override fun initResponseListener() {
        super.initResponseListener()
        // A non-null bean opens the ranking warning dialog. Either button, or a null result,
        // clears showDialog so that initCircleMission can dispatch the next tower popup.
        viewModel.towerPopResult.observe(this, { bean ->
            if (bean != null) {
                DialogHelper.show(this, WarnRankingStrongDialog(bean)
                        .setListener(object : WarnRankingStrongDialog.Listener {
                            override fun onConfirm() {
                                showDialog = false
                                RankingActivity.start(this@MainActivity, bean.id, bean.pid)
                            }

                            override fun onCancel() {
                                showDialog = false
                            }

                        }))
            } else {
                showDialog = false
            }
        })

        // A value of 1 posts LoginStatusEvent and removes the current WeChat authorization, -2
        // only posts the event, and null or any other value shows the bind dialog. Confirming that
        // dialog runs third-party login and passes the user info to loginViewModel.login.
        loginViewModel.isLogin().observe(this, { login ->
            if (login != null && login == 1) {
                EventBusHelper.post(LoginStatusEvent())
                UmThreePlatformAuthManager(this).deleteWechatOauth(this)//删除当前微信授权
            } else if (login != null && login == -2) {
                EventBusHelper.post(LoginStatusEvent())
            } else {
                DialogHelper.show(this, BindWxDialog(false).setListener(object : BindWxDialog.Listener {
                    override fun onConfirm() {
                        UmThreePlatformAuthManager(this@MainActivity).login(object : ThreePlatformAuthListener {
                            override fun onAuthComplete(umEntity: ThreePlatformUserInfoEntity) {
                                loginViewModel.login(this@MainActivity, umEntity)
                            }

                            override fun onAuthError() {
                                ToastUtil.show("授权失败，请稍后再试")
                            }

                            override fun onAuthCancel() {
                                ToastUtil.show("授权取消，请重试")
                            }
                        })
                    }
                }))
            }
        })
        // A null value counts as false. The badge and the posted RedPointEvent always carry the
        // same state, so other subscribers stay in step with this badge.
        viewModel.hasRedPoint.observe(this, { hasRedPoint ->
            if (hasRedPoint == true) {
                binding.ivRedPoint.visibility = View.VISIBLE
                EventBusHelper.post(RedPointEvent(true))
            } else {
                binding.ivRedPoint.visibility = View.GONE
                EventBusHelper.post(RedPointEvent(false))
            }
        })
        // The dialog shows the coins in bean.getIntegral. Confirming plays a reward video, and
        // only a granted reward calls addRandomScore.
        scoreViewModel.randomScoreBeanResult.observe(this, { bean ->
            bean?.let {
                DialogHelper.show(this, GetCriticalCoinDialog("恭喜获得金币", bean.getIntegral)
                        .setListener(object : GetCriticalCoinDialog.Listener {
                            override fun onConfirm() {
                                AdManage.getInstance()?.showRewardVideoAd(this@MainActivity, object : RewardVideoAdCallBackImpls() {
                                    override fun onReward() {
                                        scoreViewModel.addRandomScore(
                                                scoreViewModel.ID_ADD_SCORE_4,
                                                scoreViewModel.TYPE_SCORE_1, "")
                                    }

                                })
                            }

                            override fun onCancel() {
                            }
                        }))
            }
        })
        // Confirming plays a reward video, and only its onReward adds 1 active point of type
        // TYPE_ACTIVE_FREE.
        activeViewModel.activeBeanResult.observe(this, { bean ->
            bean?.let {
                DialogHelper.show(this, GetCriticalActiveDialog(
                        bean.getActive).setListener(object : GetCriticalActiveDialog.Listener {
                    override fun onConfirm() {
                        AdManage.getInstance()?.showRewardVideoAd(this@MainActivity, object : RewardVideoAdCallBackImpls() {
                            override fun onReward() {
                                activeViewModel.addActive(1, activeViewModel.TYPE_ACTIVE_FREE, true)
                            }
                        })
                    }

                    override fun onCancel() {
                    }

                }))
            }
        })
    }

    override fun initListener() {

    }

    /**
     * 圈任务(延时任务)
     */
    private fun initTimer() {
        // Ticks once a second and, through onlyResumed, only while this activity is resumed.
        // Because time starts at 0, the first tick queues towerPop and dispatches it at once; the
        // next one is queued when time reaches 300.
        interval.subscribe {
            // While showDialog is true, time stays on its value; if that value is a multiple of
            // 300, towerPop is added again on every tick of the pause.
            if (time % 300 == 0L) {
                queueHelper.add("towerPop")
            }
            // The counter only advances while no popup is pending or showing, so the 300-second
            // spacing pauses during a tower popup.
            if (!showDialog) {
                time++
            }
            initCircleMission()
        }.onlyResumed(this).start()
    }

    /**
     * Seconds counted by the Interval, leaving out ticks where showDialog was true.
     */
    private var time = 0L
    /**
     * Names of pending circle tasks; "towerPop" is the only name added or checked here.
     */
    private val queueHelper = SetList<String>()//圈任务分发列表
    private val interval: Interval by lazy { Interval(1, TimeUnit.SECONDS) }
    /**
     * Dispatches at most one queued task per tick. It returns early when the queue is empty or a
     * popup is already pending, and the else branch runs only when the queue holds names other
     * than towerPop.
     */
    private fun initCircleMission() {
        if (queueHelper.isEmpty()) {
            return
        }
        if (showDialog) {
            return
        }
        if (queueHelper.contains("towerPop")) {
            // This is set before requesting the popup so the next tick does not request it again;
            // the answer (no popup) or closing the popup clears it.
            showDialog = true
            viewModel.hasTowerPop()
            queueHelper.remove("towerPop")
        } else {
            showDialog = false
        }
    }

    /**
     * Shared by the Interval tick, initCircleMission, the towerPopResult observer and its dialog
     * listeners; true means a tower popup request or dialog is still open.
     */
    private var showDialog = false


    /**
     * Each view model is created on first access through ViewModelProvider scoped to this
     * activity.
     */
    val scoreViewModel: ScoreViewModel by lazy {
        ViewModelProvider(this).get(ScoreViewModel::class.java)
    }
    val activeViewModel: ActiveViewModel by lazy {
        ViewModelProvider(this).get(ActiveViewModel::class.java)
    }
    val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    /**
     * When OPEN_AD is set, back press shows a quit dialog instead of leaving: cancel finishes the
     * activity, while confirm plays a reward video and stays. A score under 8500 earns a random
     * score. Otherwise, the active reward drops as stored active grows: 10 below 10, 8 from 10, 5
     * from 50, 4 from 100 and 3 from 150. For example, active 120 yields 4.
     */
    override fun onBackPressed() {
        if (AdConfig.OPEN_AD) {
            DialogHelper.show(this, QuitDialog().setListener(object : QuitDialog.Listener {
                override fun onConfirm() {
                    AdManage.getInstance()?.showRewardVideoAd(this@MainActivity, object : RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            if (SpScore.getScore() < 8500) {
                                scoreViewModel.addRandomScore(
                                        scoreViewModel.ID_ADD_SCORE_4,
                                        scoreViewModel.TYPE_SCORE_1, "")
                            } else {
                                var active = 10
                                if (SpActive.getActive() >= 150) {
                                    active = 3
                                } else if (SpActive.getActive() >= 100) {
                                    active = 4
                                } else if (SpActive.getActive() >= 50) {
                                    active = 5
                                } else if (SpActive.getActive() >= 10) {
                                    active = 8
                                }
                                activeViewModel.addActive(active, activeViewModel.TYPE_ACTIVE_DETAINMENT, true)
                            }
                        }
                    })
                }

                override fun onCancel() {
                    finish()
                }
            }))
        } else {
            super.onBackPressed()
        }

    }

    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchMainTabEvent(event: SwitchMainTabEvent) {
        // The pager page index runs one ahead of the tab index: event position 0 selects tab 0 and
        // page 1.
        binding.mainViewPager.currentItem = event.position + 1
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(event.position))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshScoreEvent(event: RefreshScoreEvent) {
        // Re-fetches the score through the main view model whenever another component posts a
        // refresh.
        viewModel.getScore()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        // Any loginType other than 2 shows the bind dialog. Since the isLogin observer posts this
        // event for results 1 and -2, those results also end up at this check.
        if (SpUser.userInfo.loginType != 2) {
            DialogHelper.show(this, BindWxDialog(false).setListener(object : BindWxDialog.Listener {
                override fun onConfirm() {
                    UmThreePlatformAuthManager(this@MainActivity).login(object : ThreePlatformAuthListener {
                        override fun onAuthComplete(umEntity: ThreePlatformUserInfoEntity) {
                            loginViewModel.login(this@MainActivity, umEntity)
                        }

                        override fun onAuthError() {
                            ToastUtil.show("授权失败，请稍后再试")
                        }

                        override fun onAuthCancel() {
                            ToastUtil.show("授权取消，请重试")
                        }
                    })
                }
            }))
        }
    }

}
