/*
 * Collects an account and a platform for a money exchange, then submits them through the view
 * model's sixtyRanking and moves to RankingActivity once a result arrives. initView creates the
 * order code once and shows it, then sets the confirm button's first look. initListener wires the
 * platform dialog, the agreement checkbox, the confirm button and the rule link. The button's
 * colours follow the checkbox through initConfirm, but sending is gated separately by checkDetail,
 * so a grey button still reacts to clicks.
 */
package com.sw.chargingbox.core.info.activity

import android.text.TextUtils
import android.view.View
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.info.dialog.SelectMoneyExchangeWayDialog
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.databinding.ActivityEditMoneyExchangeInfoBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.OrderUtils

class EditMoneyExchangeInfoActivity :
    BaseMvvmActivity<ActivityEditMoneyExchangeInfoBinding, ExchangeViewModel>() {

    /**
     * Empty until initView runs. After that, the same code is both displayed and submitted.
     */
    private var order = ""
    /**
     * Starts at 1, which matches one of the dialog mappings below. If the user never picks a way,
     * 1 is sent.
     */
    var platform: Int = 1
    override fun getLayout(): Int {
        return R.layout.activity_edit_money_exchange_info
    }

    override fun initData() {
    }

    override fun initIntentData() {
    }

    override fun initResume() {
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "信息填写"

        // Generated once per initView call, so the number the user sees is the number passed to
        // sixtyRanking.
        order = OrderUtils.getCode(10)
        binding.tvInfoOrderNum.text = order
        // Applies the style for the checkbox's initial state. The checked-change listener keeps
        // the style in sync after that.
        initConfirm()
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        binding.clInfoPlatform.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Passes the platform text currently shown to the dialog.
                DialogHelper.show(this@EditMoneyExchangeInfoActivity, SelectMoneyExchangeWayDialog(binding.tvExchangeInfoPlatform.text.toString())
                    .setOnSelectListener(object : SelectMoneyExchangeWayDialog.OnSelectListener {
                        override fun onClick(way: String) {
                            binding.tvExchangeInfoPlatform.text = way
                            // A way string matching none of the three branches still updates the
                            // label, but leaves platform at its previous code.
                            when (way) {
                                "微信" -> {
                                    platform = 2
                                }
                                "QQ" -> {
                                    platform = 1
                                }
                                "支付宝" -> {
                                    platform = 3
                                }
                            }
                        }
                    }))
            }
        })
        // Restyles the button whenever the box is checked or unchecked.
        binding.cbInfoAgree.setOnCheckedChangeListener { buttonView, isChecked ->
            initConfirm()
        }
        binding.tvExchangeInfoConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // checkDetail is the only gate here. The order, platform code and account text are
                // sent exactly as they stand when the click happens.
                if (checkDetail()) {
                    viewModel.sixtyRanking(platform, binding.etExchangeInfoUserAccount.text.toString(), order)
                }
            }
        })
        binding.tvExchangeRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(this@EditMoneyExchangeInfoActivity, "http://www.app-host.example/static/html/ticket_rule_charging_jb_phone.html")
            }
        })
    }

    /**
     * Checks agreement first, then a non-empty account. The first failure shows its toast and
     * returns false, so each click shows at most one message. An account of only spaces passes,
     * because TextUtils.isEmpty tests only for length zero.
     */
    private fun checkDetail(): Boolean {
        if (!binding.cbInfoAgree.isChecked) {
            ToastUtil.show("请先阅读《兑换规则》")
            return false
        }
        if (TextUtils.isEmpty(binding.etExchangeInfoUserAccount.text.toString())) {
            ToastUtil.show("请填写兑换账号")
            return false
        }
        return true
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // A null result is ignored. A non-null one opens RankingActivity with the returned id and
        // 1, then finishes this screen, so going back skips the form.
        viewModel.sixtyRankingResult.observe(this) {
            if (it != null) {
                RankingActivity.start(this, it.id, 1)
                finish()
            }
        }
    }

    /**
     * Checked gives the blue background with white text. Unchecked gives the gray background with
     * black text.
     */
    private fun initConfirm() {
        if (binding.cbInfoAgree.isChecked) {
            binding.tvExchangeInfoConfirm.setBackgroundResource(R.drawable.shape_common_blue_btn)
            binding.tvExchangeInfoConfirm.setTextColor(resources.getColor(R.color.white))
        } else {
            binding.tvExchangeInfoConfirm.setBackgroundResource(R.drawable.shape_common_gray_btn)
            binding.tvExchangeInfoConfirm.setTextColor(resources.getColor(R.color.black))
        }
    }
}
