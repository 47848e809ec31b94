/*
 * Shows a prize prompt with an ad container, a confirm text and a close icon. initView looks up
 * those views and hands the host activity and the container to InfoFlowAdHelper. Each click tells
 * the optional listener first and then dismisses the dialog.
 */
package com.sw.chargingbox.core.charging.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

class ChargingPrizeAlertDialog : BaseDialogFragment() {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Null is allowed, and then clicks only dismiss the dialog.
     */
    private var listener: Listener? = null

    private var ivClose: ImageView? = null
    private var viewAd: FrameLayout? = null
    private var tvConfirm: TextView? = null

    override fun setWidth(): Float {
        return 0.8f
    }

    /**
     * This returns false, like setCancelable and getCanBack, so closing goes through the click
     * handlers below.
     */
    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun getLayout(): Int {
        return R.layout.dialog_charging_prize_alert
    }
    
    override fun initView() {
        this.ivClose = view?.findViewById(R.id.iv_close)
        this.viewAd = view?.findViewById(R.id.view_ad)
        this.tvConfirm = view?.findViewById(R.id.tv_confirm)
        // requireActivity throws IllegalStateException when the fragment has no host activity.
        InfoFlowAdHelper.initAd(requireActivity(), viewAd)
    }

    override fun initListener() {
        this.tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                // The listener is told before dismissal. dismissAllowingStateLoss does not throw
                // when the host has already saved its state.
                this@ChargingPrizeAlertDialog.dismissAllowingStateLoss()
            }
        })
        this.ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onCancel()
                this@ChargingPrizeAlertDialog.dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {

    }

    /**
     * Returns this so it can be chained onto construction.
     */
    fun setListener(listener: Listener?): ChargingPrizeAlertDialog {
        this.listener = listener
        return this
    }

}
