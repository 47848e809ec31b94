/*
 * Shows a dialog that loads an info-flow ad into its ad container when its views are set up, and
 * that can be closed only through its confirm button.
 */
package com.sw.chargingbox.core.cash.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

class GetCashSuccessDialog : BaseDialogFragment() {

    private var tvConfirm: TextView? = null
    private var viewAd: FrameLayout? = null

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        viewAd = view?.findViewById(R.id.view_ad)
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity at this point.
        InfoFlowAdHelper.initAd(requireActivity(), viewAd)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // dismissAllowingStateLoss does not throw when the host's state has already been
                // saved.
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    override fun getLayout(): Int {
        return R.layout.dialog_get_cash_success
    }

    override fun setWidth(): Float {
        return 0.88f
    }

    /**
     * This override and the two below disable back presses, cancel and outside touches, so confirm
     * is the only way out.
     */
    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }
}
