/*
 * Shows a dismissable dialog that loads an info-flow ad and, when its confirm button is tapped,
 * notifies an optional Listener and then closes itself.
 */
package com.sw.chargingbox.core.cash.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

class MissionNotCompleteDialog : BaseDialogFragment() {

    private var tvConfirm: TextView? = null
    private var viewAd: FrameLayout? = null
    private var listener: Listener? = null

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        viewAd = view?.findViewById(R.id.view_ad)
        // When the fragment has no activity, the ad load is skipped instead of throwing.
        activity?.let {
            InfoFlowAdHelper.initAd(it, viewAd)
        }
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The listener runs before dismissal, and with no listener set, confirm only
                // closes the dialog.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    /**
     * Returns this so the call can be chained, and a later call replaces the earlier listener.
     */
    fun setListener(listener: Listener): MissionNotCompleteDialog {
        this.listener = listener
        return this
    }

    override fun getLayout(): Int {
        return R.layout.dialog_mission_not_complete
    }

    override fun setWidth(): Float {
        return 0.8f
    }

    /**
     * Back, cancel and outside taps also close the dialog, so onConfirm is called only for the
     * confirm button.
     */
    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    interface Listener {
        fun onConfirm()
    }
}
