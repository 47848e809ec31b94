/*
 * Drives the profile tab: it shows the avatar, name, coin and activity counts from local caches,
 * and it runs a seven-day check-in flow backed by MineViewModel. initData asks for the check-in
 * data, and its observer stores the reply in signDataBean and redraws the check-in views. The
 * confirm button reads that field and, depending on it, plays a reward video and then signs or
 * make-up signs, reopens a prize screen, or shows a toast. Sign results post a RefreshScoreEvent,
 * open a dialog or screen chosen by day index, record the prize status and then reload the
 * check-in data. EventBus subscribers refresh the counters, the login header and the red dot.
 */
package com.sw.chargingbox.core.mine

import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.address.activity.AddressListActivity
import com.sw.chargingbox.core.bag.MyBagActivity
import com.sw.chargingbox.core.cash.activity.GetCashActivity
import com.sw.chargingbox.core.feedback.FeedbackActivity
import com.sw.chargingbox.core.info.activity.EditMoneyExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.ExchangeStatus
import com.sw.chargingbox.core.main.ActiveViewModel
import com.sw.chargingbox.core.mine.bean.SignDataBean
import com.sw.chargingbox.core.mine.dialog.ChoiceWelfareDialog
import com.sw.chargingbox.core.mine.dialog.GiveUpDialog
import com.sw.chargingbox.core.mine.dialog.SignResultDialog
import com.sw.chargingbox.core.mine.sign.SignActionHelper
import com.sw.chargingbox.core.mine.sign.SignListener
import com.sw.chargingbox.core.mine.sign.SignViewHelper
import com.sw.chargingbox.core.mine.sign.SpSignIn
import com.sw.chargingbox.core.record.ExchangeRecordActivity
import com.sw.chargingbox.core.service.activity.EditServiceInfoActivity
import com.sw.chargingbox.core.setting.SettingActivity
import com.sw.chargingbox.core.user.activity.UserInfoActivity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.FragmentMineBinding
import com.sw.chargingbox.event.ActiveEvent
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.event.RedPointEvent
import com.sw.chargingbox.event.RefreshScoreEvent
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.event.SwitchMainTabEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.ImageUtils
import com.sw.chargingbox.util.MarqueeHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseMvvmFragment<FragmentMineBinding, MineViewModel>() {


    /**
     * Latest check-in data, set only by the signDataResult observer. It stays null until the first
     * reply arrives, and while it is null a tap on confirm does nothing.
     */
    private var signDataBean: SignDataBean? = null

    /**
     * Created on first use, with this fragment as its owner. Its only job here is adding activity
     * points after a sign or make-up sign that reports activity above zero.
     */
    private val activeViewModel by lazy {
        ViewModelProvider(this)[ActiveViewModel::class.java]
    }

    override fun getLayout(): Int = R.layout.fragment_mine

    override fun initIntentData() {

    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Rebuilds the header on every resume, so cached user, score and activity values changed on
     * other screens show up again.
     */
    override fun initResume() {
        initUserInfoView()
    }

    /**
     * This only starts the request; the reply arrives through signDataResult, which is observed in
     * initResponseListener.
     */
    override fun initData() {
        viewModel.getSignData()
    }

    override fun initView() {
        binding.tvMineSignTip.text = Html.fromHtml("签到<font color=\"#FF7700\">7</font>天,可得免费包邮福利")
        MarqueeHelper.cashMarqueeData(requireContext(), binding.mvMarqueeView)
    }

    /**
     * A non-empty wxId is treated as logged in; otherwise the default avatar and the login prompt
     * are shown. The counters are read straight from the SpScore and SpActive caches. The tip and
     * the binding icon are hidden only when loginType is 2 and are shown for any other value.
     */
    private fun initUserInfoView() {
        if (!TextUtils.isEmpty(SpUser.getUserInfo().wxId)) {
            //登录
            ImageUtils.loadRound(binding.ivMineHead, SpUser.getUserInfo().imgUrl)
            binding.tvMineName.text = SpUser.getUserInfo().name
        } else {
            ImageUtils.loadRound(binding.ivMineHead, R.mipmap.ic_default_head)
            binding.tvMineName.text = "点击登录"
        }
        binding.tvMineCoinCount.text = SpScore.score.toString()
        binding.tvMineActiveCount.text = SpActive.active.toString()
        if (SpUser.getUserInfo().loginType == 2) {
            binding.tvMineTip.visibility = View.GONE
            binding.ivMineBinding.visibility = View.GONE
        } else {
            binding.tvMineTip.visibility = View.VISIBLE
            binding.ivMineBinding.visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        //签到确定
        binding.tvSignInConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (signDataBean != null) {
                    //今日有没有签到
                    if (signDataBean!!.todaySign!!) {
                        // Re-entry to a prize. With sign equal to 6 and statusReceive6Days neither
                        // 0 nor 2 (for example 1, which the day-5 result stores), the info form
                        // opens again. Sign equal to 7 with statusReceive7Days in the same state
                        // reopens the welfare choice instead. Every other case only shows a toast.
                        if (signDataBean?.sign == 6 && SpSignIn.statusReceive6Days != 0 && SpSignIn.statusReceive6Days != 2) {
                            //跳转到提现
                            startActivity(EditMoneyExchangeInfoActivity::class.java)
                        } else if (signDataBean?.sign == 7 && SpSignIn.statusReceive7Days != 0 && SpSignIn.statusReceive7Days != 2) {
                            //领奖
                            DialogHelper.show(this@MineFragment, ChoiceWelfareDialog(ExchangeStatus.SEVEN_DAY_SIGN_IN))
                        } else {
                            ToastUtil.show("今日已签到")
                        }
                    } else {
                        /***** 观看激励视频后 *****/
                        AdManage.getInstance()?.showRewardVideoAd(requireActivity(), object : RewardVideoAdCallBackImpls() {
                            override fun onReward() {
                                // SignActionHelper picks the callback from the bean. onSign and
                                // onSupSign send requests whose replies come back through
                                // signResult and supSignResult.
                                SignActionHelper.sign(signDataBean!!, object : SignListener {
                                    override fun onSign(day: Int) {
                                        viewModel.sign(day)
                                    }

                                    override fun onSupSign(day: Int) {
                                        viewModel.supSign(day)
                                    }

                                    override fun onRefreshView() {
                                        // Passes true here, where the signDataResult observer
                                        // passes false for the same view.
                                        SignViewHelper.setSignAlertView(binding, signDataBean!!, true)
                                    }
                                })
                            }
                        })
                    }
                }
            }
        })
        //签到放弃
        binding.tvSignInGiveUp.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Confirming the give-up dialog calls giveUpSupSign; its result, observed in
                // giveUpSupSignResult, reloads the check-in data. Cancel does nothing.
                DialogHelper.show(this@MineFragment, GiveUpDialog("签到7天可得<font color=\"#FFDF30\">免费自选福利</font>的权利哦").setListener(object : GiveUpDialog.OnGiveUpListener {
                    override fun onGiveUp() {
                        //调用放弃接口
                        viewModel.giveUpSupSign()
                    }

                    override fun onCancel() {

                    }
                }))
            }
        })
        //立即提现
        binding.tvMineGetCash.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(GetCashActivity::class.java)
            }
        })
        //前往领取
        binding.tvMineGoGet.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Switches the main screen to tab index 2 by posting an EventBus event instead of
                // starting an activity.
                EventBusHelper.post(SwitchMainTabEvent(2))

            }
        })
        //头像
        binding.ivMineHead.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(UserInfoActivity::class.java)
            }
        })
        binding.rlMineAddress.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(AddressListActivity::class.java)
            }
        })
        //电话客服
        binding.ivCallService.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(EditServiceInfoActivity::class.java)
            }
        })
        //提现记录
        binding.rlExchangeRecord.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(ExchangeRecordActivity::class.java)
            }
        })
        //我的背包
        binding.rlMineBag.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(MyBagActivity::class.java)
            }
        })
        //设置
        binding.ivSetting.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SettingActivity::class.java)
            }
        })
        //意见反馈
        binding.rlMineFeedback.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(FeedbackActivity::class.java)
            }
        })

    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Observers use the fragment itself as the lifecycle owner.
        viewModel.signDataResult.observe(this) {
            if (it != null) {
                /*******设置数据*****/
                signDataBean = it
                SignViewHelper.setSignInView(requireActivity(), binding, it)
                SignViewHelper.setSignAlertView(binding, it, false)
            }
        }
        viewModel.signResult.observe(this) {
            if (it != null) {
                // Posted before any dialog opens, whatever the day value.
                EventBusHelper.post(RefreshScoreEvent())
                //处理结果弹窗
                when (it.day) {
                    0, 1, 2, 3, 4 -> {
                        //签到
                        if (it.activity > 0) {
                            //增加活跃度
                            activeViewModel.addActive(it.activity, activeViewModel.TYPE_ACTIVE_SIGN, true)
                        }
                        DialogHelper.show(this@MineFragment, SignResultDialog(it, false))
                    }
                    5 -> {
                        //第六天直接跳转到信息填写界面
                        startActivity(EditMoneyExchangeInfoActivity::class.java)
                        SpSignIn.setStatusReceive6Days(1)
                    }
                    6 -> {
                        //第七天直接选择福利
                        DialogHelper.show(this@MineFragment, ChoiceWelfareDialog(ExchangeStatus.SEVEN_DAY_SIGN_IN))
                        SpSignIn.setStatusReceive7Days(1)
                    }
                }
                //刷新基础数据
                viewModel.getSignData()
            }
        }
        viewModel.supSignResult.observe(this) {
            if (it != null) {
                EventBusHelper.post(RefreshScoreEvent())
                //处理结果弹窗
                when (it.day) {
                    // Unlike signResult, day 0 has no branch here, so a make-up reply with day 0
                    // opens no dialog and only reloads.
                    1, 2, 3, 4 -> {
                        //补签
                        if (it.activity > 0) {
                            //增加活跃度
                            activeViewModel.addActive(it.activity, activeViewModel.TYPE_ACTIVE_SIGN, true)
                        }
                        // true marks the dialog as showing a make-up sign, where signResult passes
                        // false.
                        DialogHelper.show(this@MineFragment, SignResultDialog(it, true))
                    }
                    5 -> {
                        //第六天直接跳转到信息填写界面
                        startActivity(EditMoneyExchangeInfoActivity::class.java)
                        SpSignIn.setStatusReceive6Days(1)
                    }
                    6 -> {
                        //第七天直接选择福利
                        DialogHelper.show(this@MineFragment, ChoiceWelfareDialog(ExchangeStatus.SEVEN_DAY_SIGN_IN))
                        SpSignIn.setStatusReceive7Days(1)
                    }
                }
                //刷新基础数据
                viewModel.getSignData()
            }
        }
        viewModel.giveUpSupSignResult.observe(this) {
            // Only a true result reloads the data; false is ignored with no message.
            if (it) {
                //刷新基础数据
                viewModel.getSignData()
            }
        }

    }

    /**
     * Runs on the main thread because it touches views. It is delivered because useEventBus
     * returns true, and it re-reads the cache rather than the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActiveEvent(event: ActiveEvent) {
        binding.tvMineActiveCount.text = SpActive.active.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScoreEvent(event: ScoreEvent){
        binding.tvMineCoinCount.text = SpScore.score.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent){
        initUserInfoView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPointEvent(redPointEvent: RedPointEvent?) {
        // A null event or a null isRedPoint makes the !! throw.
        if (redPointEvent?.isRedPoint!!){
            binding.tvRedPoint.visibility = View.VISIBLE
        }else{
            binding.tvRedPoint.visibility = View.GONE
        }
    }
}
