/*
 * Lets the user change the payout platform and account of one money-exchange order, picked by an
 * int id passed in the launching Intent. initIntentData reads the id, and initData uses it to
 * request the order through the view model. The observed result fills the order number, platform
 * label and account field, or closes the screen when it is null. Picking a platform opens the way
 * dialog, and the returned label is mapped back into the numeric platform field. Confirming needs
 * a non-empty account and a rewarded video, and only the reward callback sends the update.
 */
package com.sw.chargingbox.core.info.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.info.bean.MoneyOrderBean
import com.sw.chargingbox.core.info.dialog.SelectMoneyExchangeWayDialog
import com.sw.chargingbox.databinding.ActivityUpdateMoneyExchangeInfoBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper

class UpdateMoneyExchangeInfoActivity : BaseMvvmActivity<ActivityUpdateMoneyExchangeInfoBinding, ExchangeViewModel>() {
    companion object {
        /**
         * Extra key shared by start, which writes the id, and initIntentData, which reads it.
         */
        private const val KEY_ID = "KEY_ID"

        /**
         * Lets Java callers write UpdateMoneyExchangeInfoActivity.start(...) without going through
         * Companion.
         */
        @JvmStatic
        fun start(context: Context, id: Int) {
            val starter = Intent(context, UpdateMoneyExchangeInfoActivity::class.java)
                .putExtra(KEY_ID, id)
            context.startActivity(starter)
        }
    }
    /**
     * Order id from the Intent; it is 0 when the extra was not supplied.
     */
    private var id = 0
    /**
     * Starts at 1 and is overwritten first by the loaded order and then by each dialog pick.
     */
    private var platform = 1 // 提现平台,1=QQ,2=微信,3=支付宝
    /**
     * Last order loaded; when present, its id is sent in place of the Intent id.
     */
    private var moneyOrderBean: MoneyOrderBean? = null
    override fun initIntentData() {
        id = intent.getIntExtra(KEY_ID, 0)
    }

    override fun initData() {
        viewModel.getMoneyOrderData(id.toString())
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "信息修改"
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                finish()
            }
        })
        binding.clInfoPlatform.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The current label seeds the dialog so the matching option starts highlighted; a
                // returned label outside the three known ones still replaces the text but leaves
                // platform unchanged.
                SelectMoneyExchangeWayDialog(binding.tvExchangeInfoPlatform.text.toString())
                    .setOnSelectListener(object : SelectMoneyExchangeWayDialog.OnSelectListener {
                        override fun onClick(way: String) {
                            binding.tvExchangeInfoPlatform.text = way
                            when(way) {
                                "QQ" -> platform = 1
                                "微信" -> platform = 2
                                "支付宝" -> platform = 3
                            }
                        }
                    }).let { DialogHelper.show(this@UpdateMoneyExchangeInfoActivity, it) }
            }
        })
        binding.tvConfirmUpdate.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                if (checkDetail()) {
                    // If getInstance returns null, no ad is shown and no update is sent.
                    AdManage.getInstance()?.showRewardVideoAd(this@UpdateMoneyExchangeInfoActivity, object : RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            // For example, with loaded order 42 and 微信 picked, this sends ("42",
                            // 2, account text).
                            viewModel.updateMoneyExchange(
                                (moneyOrderBean?.id ?: id).toString(),
                                platform,
                                binding.etExchangeInfoUserAccount.text.toString()
                            )
                        }
                    })
                }
            }
        })
    }

    private fun checkDetail(): Boolean {
        // Only emptiness is checked, so an account of spaces passes.
        if (TextUtils.isEmpty(binding.etExchangeInfoUserAccount.text.toString())) {
            ToastUtil.show("请填写兑换账号")
            return false
        }
        return true
    }

    override fun initResponseListener() {
        // Keeps whatever observers the base class registers.
        super.initResponseListener()
        viewModel.getMoneyOrderDataResult.observe(this) {
            if (it != null) {
                binding.tvInfoOrderNum.text = it.num
                // Stored before the label switch, so a code outside 1–3 is kept even though the
                // label is left unchanged.
                platform = it.platform
                when(it.platform) {
                    1 -> binding.tvExchangeInfoPlatform.text = "QQ"
                    2 -> binding.tvExchangeInfoPlatform.text = "微信"
                    3 -> binding.tvExchangeInfoPlatform.text = "支付宝"
                }
                binding.etExchangeInfoUserAccount.setText(it.account)
                moneyOrderBean = it
            } else {
                // A null result means the order could not be loaded, and the screen closes because
                // there is nothing to edit.
                ToastUtil.show("订单信息获取失败，请稍后重试")
                finish()
            }
        }
        viewModel.updateMoneyExchangeResult.observe(this) {
            // A false result shows nothing here, and the screen stays open after success as well.
            if (it) {
                ToastUtil.show("修改成功")
            }
        }
    }

    override fun getLayout(): Int = R.layout.activity_update_money_exchange_info

    override fun initResume() {}
}
