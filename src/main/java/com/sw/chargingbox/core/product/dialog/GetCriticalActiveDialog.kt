/*
 * Shows an energy amount with an info-flow ad beneath it, and reports which of its two buttons was
 * tapped. The caller passes the amount in the constructor. It attaches a listener with
 * setListener, which returns the dialog so the calls can be chained.
 */
package com.sw.chargingbox.core.product.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

/** "电能+active"; confirm asks for more by video, cancel declines. Only the buttons close it. */
class GetCriticalActiveDialog(var active: Int = 0) : BaseDialogFragment() {
    private var listener: Listener? = null

    override fun initView() {
        // The amount is read when the view is built, so changing active later does not redraw the
        // text.
        view?.findViewById<TextView>(R.id.tv_active)?.text = "电能+$active"
        // The ad is set up only while the dialog is attached to an activity. When activity is
        // null, no ad is loaded.
        activity?.let { InfoFlowAdHelper.initAd(it, view?.findViewById<FrameLayout>(R.id.view_ad)) }
    }

    override fun initListener() {
        view?.findViewById<View>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The dismiss is requested before the listener runs, so a callback that opens
                // another dialog does not stack it over this one.
                dismissAllowingStateLoss()
                listener?.onConfirm()
            }
        })
        view?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                // Cancel dismisses the same way as confirm and only changes which callback runs.
                listener?.onCancel()
            }
        })
    }

    override fun initResponseListener() {
    }

    override fun getCanBack() = false

    override fun setCancelable() = false

    override fun setCanceledOnTouchOutside() = false

    /**
     * Sets the dialog width to 0.9, the value BaseDialogFragment takes for width.
     */
    override fun setWidth() = 0.9f

    override fun getLayout() = R.layout.dialog_get_critical_active

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    fun setListener(listener: Listener): GetCriticalActiveDialog {
        this.listener = listener
        return this
    }
}
