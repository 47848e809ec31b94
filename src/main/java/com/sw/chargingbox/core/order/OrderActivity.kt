/*
 * Shows the status of one payout order, loaded by the id passed to start, and lets the user choose
 * a payout platform and enter an account while the order is still open. The flow runs through the
 * view model: initData asks for the order, and the orderInfo observer stores orderId, type and
 * status and redraws the three-step progress view. The confirm button sends orderId, type and the
 * account text. A successful update triggers a queue-status update for the same id, and that
 * success reloads the order, so the screen redraws in its new status.
 */
package com.sw.chargingbox.core.order

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.info.dialog.SelectMoneyExchangeWayDialog
import com.sw.chargingbox.core.order.bean.OrderBean
import com.sw.chargingbox.core.share.PhotoViewActivity
import com.sw.chargingbox.databinding.ActivityOrderBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.ImageUtils

class OrderActivity : BaseMvvmActivity<ActivityOrderBinding, OrderViewModel>() {

    /**
     * Order id from the launching intent, 0 when the extra is missing. It is used for loading and
     * for the queue-status update, while orderId from the loaded order goes to the payout update.
     */
    private var id = 0
    private var orderId = 0
    /**
     * Last status received for the order. It stays 0 until the order loads, which keeps the
     * confirm button from submitting.
     */
    private var status = 0
    /**
     * Payout platform code: 1 for QQ, 2 for 微信, 3 for 支付宝. It is set from the loaded order and
     * changed by the platform dialog.
     */
    var type = 0

    override fun getLayout(): Int {
        return R.layout.activity_order
    }

    override fun initIntentData() {
        id = intent.getIntExtra(ORDER_KEY_ID, 0)
    }

    override fun initData() {
        viewModel.getOrderInfo(id)
    }

    override fun initResume() {

    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "订单状态"
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        binding.clInfoPlatform.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(this@OrderActivity,
                    SelectMoneyExchangeWayDialog(binding.tvPlatform.text.toString())
                        .setOnSelectListener(object : SelectMoneyExchangeWayDialog.OnSelectListener {
                            override fun onClick(way: String) {
                                binding.tvPlatform.text = way
                                // A way other than the three known names changes the label but
                                // leaves type as it was.
                                when (way) {
                                    "QQ" -> {
                                        type = 1
                                    }
                                    "微信" -> {
                                        type = 2
                                    }
                                    "支付宝" -> {
                                        type = 3
                                    }
                                }
                            }
                        }))
            }
        })
        binding.tvConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // checkDetail runs first, so an empty account shows its toast even when status is
                // not 4. Only status 4, the editable state, sends the update. The account is sent
                // as typed, without the trim used in the check.
                if (checkDetail() && status == 4) {
                    viewModel.updateMoneyOrder(
                        orderId,
                        type,
                        binding.etUserAccount.text.toString()
                    )
                }
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.orderInfoResult.observe(this) { bean: OrderBean? ->
            if (null != bean) {
                // orderInfo and its id must be present; if either is null, the !! throws instead
                // of drawing the screen.
                orderId = bean.orderInfo?.id!!
                type = bean.type
                status = bean.status
                // Each status redraws the whole screen: 4 is editable with step one lit; 5 is
                // confirmed with steps one and two lit and inputs locked; 6 adds step three and
                // the screenshot. Any other status leaves the views as they were, apart from the
                // stored fields.
                when (bean.status) {
                    4 -> {
                        binding.tvOrder.text = ("订单号:" + bean.orderInfo?.num!!)
                        when (bean.type) {
                            1 -> {
                                binding.tvPlatform.text = "QQ"
                            }
                            2 -> {
                                binding.tvPlatform.text = "微信"
                            }
                            else -> {
                                // Any type other than 1 or 2 is shown, and sent, as 支付宝.
                                binding.tvPlatform.text = "支付宝"
                                type = 3
                            }
                        }
                        binding.etUserAccount.setText(bean.orderInfo?.account.toString())

                        binding.tvConfirm.setBackgroundResource(R.mipmap.bg_order_confirm)
                        binding.tvConfirm.text = "确认"
                        binding.tvConfirm.isEnabled = true

                        binding.tvTitle1.setTextColor(resources.getColor(R.color.black))
                        binding.tvTitle2.setTextColor(resources.getColor(R.color.gray_888888))
                        binding.tvTitle3.setTextColor(resources.getColor(R.color.gray_888888))

                        // The screenshot section stays hidden until status 6.
                        binding.clStatus3.visibility = View.GONE

                        binding.ivPoint1.setBackgroundResource(R.drawable.shape_blue_point)
                        binding.ivPoint2.setBackgroundResource(R.drawable.shape_gray_point)
                        binding.ivPoint3.setBackgroundResource(R.drawable.shape_gray_point)
                        binding.ivLine1.setImageResource(R.drawable.bg_dot_line_vertical)
                        binding.ivLine2.setImageResource(R.drawable.bg_dot_line_vertical)
                    }
                    5 -> {
                        binding.tvOrder.text = ("订单号:" + bean.orderInfo?.num!!)
                        when (bean.type) {
                            1 -> {
                                binding.tvPlatform.text = "QQ"
                            }
                            2 -> {
                                binding.tvPlatform.text = "微信"
                            }
                            else -> {
                                binding.tvPlatform.text = "支付宝"
                            }
                        }
                        // Removing the compound drawables drops the platform row's indicator,
                        // since the row is no longer clickable.
                        binding.tvPlatform.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        binding.etUserAccount.setText(bean.orderInfo?.account.toString())
                        // Locks both inputs so a confirmed order cannot be edited; the confirm
                        // click also requires status 4.
                        binding.etUserAccount.isEnabled = false
                        binding.clInfoPlatform.isEnabled = false

                        binding.tvConfirm.text = "已确认"
                        binding.tvConfirm.isEnabled = false
                        binding.tvConfirm.setTextColor(resources.getColor(R.color.blue_1E80F1))

                        binding.tvTitle1.setTextColor(resources.getColor(R.color.black))
                        binding.tvTitle2.setTextColor(resources.getColor(R.color.black))
                        binding.tvTitle3.setTextColor(resources.getColor(R.color.gray_888888))

                        binding.clStatus3.visibility = View.GONE

                        binding.ivPoint1.setBackgroundResource(R.drawable.shape_blue_point)
                        binding.ivPoint2.setBackgroundResource(R.drawable.shape_blue_point)
                        binding.ivPoint3.setBackgroundResource(R.drawable.shape_gray_point)
                        binding.ivLine1.setImageResource(R.drawable.bg_dot_line_vertical_gold)
                        binding.ivLine2.setImageResource(R.drawable.bg_dot_line_vertical)
                    }
                    6 -> {
                        binding.tvOrder.text = ("订单号:" + bean.orderInfo?.num!!)
                        when (bean.type) {
                            1 -> {
                                binding.tvPlatform.text = "QQ"
                            }
                            2 -> {
                                binding.tvPlatform.text = "微信"
                            }
                            else -> {
                                binding.tvPlatform.text = "支付宝"
                            }
                        }
                        binding.tvPlatform.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        binding.etUserAccount.setText(bean.orderInfo?.account.toString())
                        binding.etUserAccount.isEnabled = false
                        binding.clInfoPlatform.isEnabled = false

                        binding.tvConfirm.setBackgroundResource(R.color.white)
                        binding.tvConfirm.text = "已确认"
                        binding.tvConfirm.isEnabled = false
                        binding.tvConfirm.setTextColor(resources.getColor(R.color.blue_1E80F1))

                        binding.tvTitle1.setTextColor(resources.getColor(R.color.black))
                        binding.tvTitle2.setTextColor(resources.getColor(R.color.black))
                        binding.tvTitle3.setTextColor(resources.getColor(R.color.black))

                        binding.clStatus3.visibility = View.VISIBLE

                        binding.ivPoint1.setBackgroundResource(R.drawable.shape_blue_point)
                        binding.ivPoint2.setBackgroundResource(R.drawable.shape_blue_point)
                        binding.ivPoint3.setBackgroundResource(R.drawable.shape_blue_point)
                        binding.ivLine1.setImageResource(R.drawable.bg_dot_line_vertical_gold)
                        binding.ivLine2.setImageResource(R.drawable.bg_dot_line_vertical_gold)
                        // Tapping the screenshot opens PhotoViewActivity at index 0, passing the
                        // same value as imgList.
                        ImageUtils.loadImg(binding.ivScreenShot, bean.screenshot)
                        binding.ivScreenShot.setOnClickListener(object : OnFastClickListener() {
                            override fun onViewClick(view: View) {
                                val intent = Intent(this@OrderActivity, PhotoViewActivity::class.java)
                                intent.putExtra("imgList", bean.screenshot)
                                intent.putExtra("position", 0)
                                startActivity(intent)
                                // Replaces the default activity transition with a fade in and out.
                                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                            }
                        })
                    }
                }
            }
        }

        // Only a successful payout update moves on to the queue-status call. A false result ends
        // the chain without reloading.
        viewModel.updateMoneyResult.observe(this) {
            if (it) {
                viewModel.updateQueueStatus(id)
            }
        }

        // Reloading after the queue-status update lets the status observer redraw the progress
        // view.
        viewModel.updateQueueStatusResult.observe(this) {
            if (it) {
                viewModel.getOrderInfo(id)
            }
        }
    }

    /**
     * The check trims the text first, so an account of only spaces counts as empty and is rejected
     * with a toast.
     */
    private fun checkDetail(): Boolean {
        if (TextUtils.isEmpty(binding.etUserAccount.text.toString().trim())) {
            ToastUtil.show("请输入账号信息")
            return false
        }
        return true
    }

    companion object {

        /**
         * Extra key shared by start and initIntentData; both must use it for the id to arrive.
         */
        private const val ORDER_KEY_ID = "ORDER_KEY_ID"

        /**
         * Starts the order screen for the given order id, which initData then loads.
         */
        @JvmStatic
        fun start(
            context: Context,
            id:Int
        ) {
            context.startActivity(Intent(context, OrderActivity::class.java)
                .putExtra(ORDER_KEY_ID, id))
        }

    }
}
