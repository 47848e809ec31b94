/*
 * Turns taps on the cash-out screen into a chain of checks and dialogs that ends in a withdrawal
 * request. The three amount tiles write the chosen tier into activity.nowItem, and the withdraw
 * button reads it. The button first checks the stored login type, then a per-tier score threshold,
 * then a mission threshold for the two larger tiers, and only then calls getCash. Each failed
 * check opens a dialog whose confirm plays a reward video ad. Config.PAY_STATUS gates the final
 * request.
 */
package com.sw.chargingbox.core.cash.activity

import android.view.View
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformAuthListener
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.time.SpTime
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.config.Config
import com.sw.chargingbox.core.cash.dialog.MissionNotCompleteDialog
import com.sw.chargingbox.core.cash.dialog.NoEnoughScoreDialog
import com.sw.chargingbox.core.lucky_wheel.dialog.RuleTipDialog
import com.sw.chargingbox.core.main.MainActivity
import com.sw.chargingbox.core.product.cache.SpCritical
import com.sw.chargingbox.core.product.helper.CriticalHelper
import com.sw.chargingbox.core.splash.dialog.BindWxDialog
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ActivityGetCashBinding
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.SwitchMainTabEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.UmThreePlatformAuthManager

/**
 * 界面点击监听帮助类
 */
class GetCashClickListenerHelp(
    var activity: GetCashActivity,
    var binding: ActivityGetCashBinding,
) : OnFastClickListener() {

    /**
     * All five views share this listener and onViewClick dispatches on view.id, so a new clickable
     * view needs both a registration here and a branch in the when below.
     */
    init {
        binding.clGetCash1.setOnClickListener(this)
        binding.clGetCash2.setOnClickListener(this)
        binding.clGetCash3.setOnClickListener(this)
        binding.rlGetCash.setOnClickListener(this)
        binding.tvGetCashRule.setOnClickListener(this)
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            //选择0.3元提现
            R.id.cl_get_cash_1 -> {
                // Once item1CashHasGet is true, this tile is ignored and nowItem keeps its
                // previous value, so the withdraw button acts on whatever tier was selected
                // before.
                if (!activity.item1CashHasGet) {
                    // The nowItem values 0, 1 and 2 match the withdraw branches below, which call
                    // getCash with 0.3, 50.0 and 100.0 as Doubles, while initCashItem here
                    // receives the amount as a Float.
                    activity.nowItem = 0
                    activity.initCashItem(0.3f)
                }
            }
            //选择50元提现
            R.id.cl_get_cash_2 -> {
                // Unlike the 0.3 tile, the 50 and 100 tiles have no already-taken guard and can
                // always be selected.
                activity.nowItem = 1
                activity.initCashItem(50.0f)
            }
            //选择100元提现
            R.id.cl_get_cash_3 -> {
                activity.nowItem = 2
                activity.initCashItem(100.0f)
            }
            //点击立即提现
            R.id.rl_get_cash -> {
                //判断是否已绑定微信
                if (SpUser.userInfo.loginType == 3) {
                    // This runs before the tier switch, so an account with login type 3 never
                    // reaches the score or mission checks; it shows the bind dialog and returns,
                    // and the user must tap withdraw again afterwards.
                    DialogHelper.show(
                        activity,
                        BindWxDialog(true).setListener(object : BindWxDialog.Listener {
                            override fun onConfirm() {
                                // Starts third-party login from the dialog's confirm; a completed
                                // auth stores the entity on the activity and hands it to
                                // loginViewModel.bindWx.
                                UmThreePlatformAuthManager(activity).login(object :
                                    ThreePlatformAuthListener {
                                    override fun onAuthComplete(entity: ThreePlatformUserInfoEntity?) {
                                        activity.thirdEntity = entity
                                        activity.loginViewModel.bindWx(activity, entity!!)
                                    }

                                    override fun onAuthError() {
                                        ToastUtil.show("授权失败，请稍后再试")
                                    }

                                    override fun onAuthCancel() {
                                        ToastUtil.show("授权取消，请重试")
                                    }
                                })
                            }
                        })
                    )
                    return
                }
                // -1 means no tile has been chosen and only shows a toast; any value outside -1..2
                // matches no branch and the tap does nothing.
                when (activity.nowItem) {
                    //选择了0.3元
                    0 -> {
                        // The comparison is strict: a score of 3000 passes, while 2999 opens
                        // NoEnoughScoreDialog and stops here.
                        if (SpScore.score < 3000) {
                            DialogHelper.show(
                                activity,
                                NoEnoughScoreDialog().setListener(object :
                                    NoEnoughScoreDialog.Listener {
                                    override fun onConfirm() {
                                        // getInstance() is called with a safe call, so a null
                                        // AdManage makes this confirm do nothing.
                                        AdManage.getInstance()?.showRewardVideoAd(activity,
                                            object : RewardVideoAdCallBackImpls() {
                                                // Only onReward is overridden here: a granted reward
                                                // adds critical times through SpCritical and then
                                                // calls initCriticalCoin on a new CriticalHelper.
                                                // The withdrawal itself is not retried.
                                                override fun onReward() {
                                                    SpCritical.addCriticalTimes(activity)
                                                    CriticalHelper(activity).initCriticalCoin()
                                                }
                                            })
                                    }
                                })
                            )
                            return
                        }
                        getCash(0.3)
                    }
                    //选择了50元
                    1 -> {
                        // Example: a score of 600000 passes this check and moves on to the mission
                        // check, which still blocks if mission50Bean.day is 12 but SpTime.time is
                        // 90000.
                        if (SpScore.score < 500000) {
                            DialogHelper.show(
                                activity,
                                NoEnoughScoreDialog().setListener(object :
                                    NoEnoughScoreDialog.Listener {
                                    override fun onConfirm() {
                                        AdManage.getInstance()?.showRewardVideoAd(activity,
                                            object : RewardVideoAdCallBackImpls() {
                                                override fun onReward() {
                                                    SpCritical.addCriticalTimes(activity)
                                                    CriticalHelper(activity).initCriticalCoin()
                                                }
                                            })
                                    }
                                })
                            )
                            return
                        }
                        // The 50 tier needs day >= 10 and SpTime.time >= 100000. Mission info that
                        // is not loaded (yet) counts as not done.
                        if ((activity.mission50Bean?.day ?: 0) < 10 || SpTime.time < 100000) {
                            DialogHelper.show(
                                activity,
                                MissionNotCompleteDialog().setListener(object :
                                    MissionNotCompleteDialog.Listener {
                                    override fun onConfirm() {
                                        AdManage.getInstance()?.showRewardVideoAd(activity,
                                            object : RewardVideoAdCallBackImpls() {
                                                override fun onReward() {
                                                    // After the reward, this opens MainActivity and then
                                                    // posts SwitchMainTabEvent(0) through the event bus
                                                    // to select tab 0.
                                                    activity.startActivity(MainActivity::class.java)
                                                    EventBusHelper.post(SwitchMainTabEvent(0))
                                                }
                                            })
                                    }
                                })
                            )
                            return
                        }
                        getCash(50.0)
                    }
                    //选择了100元
                    2 -> {
                        // The 100 tier follows the same score-dialog-ad pattern as the lower
                        // tiers, with a threshold of 1000000.
                        if (SpScore.score < 1000000) {
                            DialogHelper.show(
                                activity,
                                NoEnoughScoreDialog().setListener(object :
                                    NoEnoughScoreDialog.Listener {
                                    override fun onConfirm() {
                                        AdManage.getInstance()?.showRewardVideoAd(activity,
                                            object : RewardVideoAdCallBackImpls() {
                                                override fun onReward() {
                                                    SpCritical.addCriticalTimes(activity)
                                                    CriticalHelper(activity).initCriticalCoin()
                                                }
                                            })
                                    }
                                })
                            )
                            return
                        }
                        // The 100 tier reads mission100Bean and needs day >= 21 and
                        // SpTime.time >= 2100000. This check runs only after the score check has
                        // passed.
                        if ((activity.mission100Bean?.day ?: 0) < 21 || SpTime.time < 2100000) {
                            DialogHelper.show(
                                activity,
                                MissionNotCompleteDialog().setListener(object :
                                    MissionNotCompleteDialog.Listener {
                                    override fun onConfirm() {
                                        AdManage.getInstance()?.showRewardVideoAd(activity,
                                            object : RewardVideoAdCallBackImpls() {
                                                override fun onReward() {
                                                    // The reward behaves as in the 50 tier: it starts
                                                    // MainActivity and then posts SwitchMainTabEvent(0).
                                                    activity.startActivity(MainActivity::class.java)
                                                    EventBusHelper.post(SwitchMainTabEvent(0))
                                                }
                                            })
                                    }
                                })
                            )
                            return
                        }
                        // This point is reached only when the login-type check, the score check
                        // and the mission check have all passed for tier 2.
                        getCash(100.0)
                    }
                    -1 -> ToastUtil.show("请选择一个提现额度")
                }
            }
            //点击提现规则
            R.id.tv_get_cash_rule -> DialogHelper.show(
                activity,
                RuleTipDialog(
                    "提现规则\n\n" +
                            "1.完成提现金额相关条件，方可进行提现\n\n" +
                            "2.单笔提现现金金额最低0.3元，最高100元\n\n" +
                            "3.提现申请通常1-3个工作日审核到账，请您耐心等待\n\n" +
                            "4.由于微信提现支付需要实名制，非实名制无法支持提现，请务必将提现的微信号进行实名认证\n\n" +
                            "5.请确保微信账号是经常且无违规，若微信被封号等原因导致无法提现，平台不承担责任\n\n" +
                            "6.若发现作弊、外挂等违规手段获取奖励，我们有权利判定获取奖励无效"
                )
            )
        }
    }

    /**
     * This is the last gate for every tier. While Config.PAY_STATUS is false, it shows a centered
     * toast and sends nothing. It does not change nowItem or the score itself.
     */
    private fun getCash(amount: Double) {
        if (!Config.PAY_STATUS) {
            ToastUtil.showAtCenter("今日平台可提现金额已达上限\n请明日再来提现")
            return
        }
        // Hands the Double amount to the activity's viewModel, which owns the actual withdrawal
        // request.
        activity.viewModel.getCash(amount)
    }
}
