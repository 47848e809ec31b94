package com.sw.chargingbox.core.mine

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.info.activity.EditMoneyExchangeInfoActivity
import com.sw.chargingbox.core.main.ActiveViewModel
import com.sw.chargingbox.core.mine.bean.SignDataBean
import com.sw.chargingbox.core.mine.bean.SignResultBean
import com.sw.chargingbox.core.mine.dialog.ChoiceWelfareDialog
import com.sw.chargingbox.core.mine.dialog.GiveUpDialog
import com.sw.chargingbox.core.mine.dialog.SignResultDialog
import com.sw.chargingbox.core.mine.sign.SignActionHelper
import com.sw.chargingbox.core.mine.sign.SignListener
import com.sw.chargingbox.core.mine.sign.SignViewHelper
import com.sw.chargingbox.core.mine.sign.SpSignIn
import com.sw.chargingbox.databinding.FragmentMineBinding
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.RefreshScoreEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper

/**
 * The sign-in part of MineFragment, call for call, on the same binding and view model, until MineFragment
 * itself joins the build (it opens screens of every area).
 */
class SignInScreen : BaseMvvmFragment<FragmentMineBinding, MineViewModel>() {
    private var signDataBean: SignDataBean? = null
    private val activeViewModel by lazy { ViewModelProvider(this)[ActiveViewModel::class.java] }

    override fun getLayout() = R.layout.fragment_mine
    override fun initIntentData() {}
    override fun initView() {}
    override fun initResume() {}
    override fun initData() = viewModel.getSignData()

    override fun initListener() {
        binding.tvSignInConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val bean = signDataBean ?: return
                if (bean.todaySign) {
                    if (bean.sign == 6 && SpSignIn.statusReceive6Days != 0 && SpSignIn.statusReceive6Days != 2) {
                        startActivity(EditMoneyExchangeInfoActivity::class.java)
                    } else if (bean.sign == 7 && SpSignIn.statusReceive7Days != 0 && SpSignIn.statusReceive7Days != 2) {
                        DialogHelper.show(this@SignInScreen, ChoiceWelfareDialog(3))
                    } else {
                        ToastUtil.show("今日已签到")
                    }
                    return
                }
                AdManage.getInstance().showRewardVideoAd(requireActivity(), object : RewardVideoAdCallBackImpls() {
                    override fun onReward() {
                        SignActionHelper.sign(signDataBean!!, object : SignListener {
                            override fun onSign(day: Int) = viewModel.sign(day)
                            override fun onSupSign(day: Int) = viewModel.supSign(day)
                            override fun onRefreshView() = SignViewHelper.setSignAlertView(binding, signDataBean!!, true)
                        })
                    }
                })
            }
        })
        binding.tvSignInGiveUp.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(this@SignInScreen, GiveUpDialog("签到7天可得<font color=\"#FFDF30\">免费自选福利</font>的权利哦").setListener(object : GiveUpDialog.OnGiveUpListener {
                    override fun onGiveUp() = viewModel.giveUpSupSign()
                    override fun onCancel() {}
                }))
            }
        })
    }

    override fun initResponseListener() {
        viewModel.signDataResult.observe(this) {
            signDataBean = it
            SignViewHelper.setSignInView(requireActivity(), binding, it)
            SignViewHelper.setSignAlertView(binding, it, false)
        }
        viewModel.signResult.observe(this) { result(it, false) }
        viewModel.supSignResult.observe(this) { result(it, true) }
        viewModel.giveUpSupSignResult.observe(this) { if (it) viewModel.getSignData() }
    }

    private fun result(it: SignResultBean, sup: Boolean) {
        EventBusHelper.post(RefreshScoreEvent())
        when (it.day) {
            0, 1, 2, 3, 4 -> {
                if (it.activity > 0) activeViewModel.addActive(it.activity, activeViewModel.TYPE_ACTIVE_SIGN, true)
                DialogHelper.show(this, SignResultDialog(it, sup))
            }
            5 -> {
                startActivity(EditMoneyExchangeInfoActivity::class.java)
                SpSignIn.setStatusReceive6Days(1)
            }
            6 -> {
                DialogHelper.show(this, ChoiceWelfareDialog(3))
                SpSignIn.setStatusReceive7Days(1)
            }
        }
        viewModel.getSignData()
    }
}
