/*
 * Shows a cancellable dialog with plain rule text, an info-flow ad and a single confirm button
 * that only dismisses it. Back presses and touches outside the dialog also close it.
 */
package com.sw.chargingbox.core.lucky_wheel.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

class RuleTipDialog(var content: String = "") : BaseDialogFragment() {
    private var tvConfirm: TextView? = null
    private var tvContent: TextView? = null
    private var viewAd: FrameLayout? = null

    override fun initView() {
        tvContent = view?.findViewById(R.id.tv_content)
        viewAd = view?.findViewById(R.id.view_ad)
        tvConfirm = view?.findViewById(R.id.tv_confirm)

        // The text is set as plain text, not parsed as HTML as in the other dialog. An empty
        // string leaves the view visible but blank.
        tvContent?.text = content

        InfoFlowAdHelper.initAd(requireActivity(), viewAd)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * Returns a fixed width factor of 0.8 to the base dialog class.
     */
    override fun setWidth(): Float {
        return 0.8f
    }

    override fun getLayout(): Int {
        return R.layout.dialog_rule_tip
    }

}
