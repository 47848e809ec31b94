/*
 * A bottom sheet offering three payout options, QQ, 微信 and 支付宝, where the highlighted option is
 * black and the others gray. The dialog is built with the caller's current label, and initView
 * highlights that option once the views are found. Each tap records the option in selectWay and
 * recolors the three views. Confirm passes selectWay, or the starting label if there was no tap,
 * to the listener as text and dismisses. The labels are the same literals the activity maps to
 * platform codes, so both places must change together.
 */
package com.sw.chargingbox.core.info.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * Label from the caller; the empty default matches no branch, so nothing is highlighted at first.
 */
class SelectMoneyExchangeWayDialog(private val way: String = "") : BaseDialogFragment() {
    /**
     * Null until the user taps an option, then holds the latest tap.
     */
    private var selectWay: String? = null
    private var tvZhifubao: TextView? = null
    private var tvQq: TextView? = null
    private var tvWx: TextView? = null
    private var tvConfirm: TextView? = null
    private var listener: OnSelectListener? = null
    override fun setWidth(): Float = 1.0f
    override fun setGravity(): Int = Gravity.BOTTOM
    override fun setCancelable(): Boolean = true
    override fun setCanceledOnTouchOutside(): Boolean = true
    override fun initView() {
        tvZhifubao = view?.findViewById(R.id.tv_item_zhifubao)
        tvQq = view?.findViewById(R.id.tv_item_qq)
        tvWx = view?.findViewById(R.id.tv_item_wx)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        setExchangeWay(way)
    }

    /**
     * Changes only text colors; a label outside the three literals leaves the colors as they were.
     */
    private fun setExchangeWay(way: String) {
        when (way) {
            "QQ" -> {
                tvZhifubao?.setTextColor(requireContext().resources.getColor(R.color.gray_aaaaaa))
                tvQq?.setTextColor(requireContext().resources.getColor(R.color.black))
                tvWx?.setTextColor(requireContext().resources.getColor(R.color.gray_aaaaaa))
            }
            "微信" -> {
                tvZhifubao?.setTextColor(requireContext().resources.getColor(R.color.gray_aaaaaa))
                tvQq?.setTextColor(requireContext().resources.getColor(R.color.gray_aaaaaa))
                tvWx?.setTextColor(requireContext().resources.getColor(R.color.black))
            }
            "支付宝" -> {
                tvZhifubao?.setTextColor(requireContext().resources.getColor(R.color.black))
                tvQq?.setTextColor(requireContext().resources.getColor(R.color.gray_aaaaaa))
                tvWx?.setTextColor(requireContext().resources.getColor(R.color.gray_aaaaaa))
            }
        }
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            // For example, opened with "QQ" and tapped 微信, confirm sends 微信; opened with "" and
            // never tapped, it sends "".
            override fun onViewClick(v: View) {
                // Without a new pick, confirm the way the dialog was opened with
                listener?.onClick(selectWay ?: way)
                dismissAllowingStateLoss()
            }
        })
        tvZhifubao?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                selectWay = "支付宝"
                // The !! cannot fail because the field was assigned on the line above.
                setExchangeWay(selectWay!!)
            }
        })
        tvQq?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                selectWay = "QQ"
                setExchangeWay(selectWay!!)
            }
        })
        tvWx?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                selectWay = "微信"
                setExchangeWay(selectWay!!)
            }
        })
    }

    /**
     * Chainable; a null listener makes confirm only dismiss.
     */
    fun setOnSelectListener(listener: OnSelectListener?): SelectMoneyExchangeWayDialog {
        this.listener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_select_money_exchange_way

    override fun initResponseListener() {}
    override fun getCanBack(): Boolean = true
    /**
     * Style resource for the window's enter and exit animations.
     */
    override fun setWindowAnimations(): Int {
        return R.style.share_animation
    }
    /**
     * Receives the chosen label text, not a platform code.
     */
    interface OnSelectListener {
        fun onClick(way: String)
    }
}
