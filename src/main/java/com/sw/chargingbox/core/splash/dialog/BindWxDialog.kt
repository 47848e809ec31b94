/*
 * Shows a consent dialog that only lets the confirm action go ahead once a checkbox is ticked, and
 * lets the user open the two policy pages in H5Activity. initView looks up the views from the
 * inflated layout, so it must run before initListener, whose click handlers use those fields.
 * Confirm calls the listener given through setListener and then closes, but only when the box is
 * ticked; otherwise a toast asks the user to tick it. canDismiss controls back-key, outside-touch
 * and cancel behaviour together.
 */
package com.sw.chargingbox.core.splash.dialog

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * canDismiss defaults to false, so a dialog built with no arguments can only be left through the
 * confirm button.
 */
class BindWxDialog(var canDismiss: Boolean = false) : BaseDialogFragment() {

    private var tvConfirm: TextView? = null
    private var tvUserRule: TextView? = null
    private var tvPrivacyPolicyRule: TextView? = null
    private var cbAgreeBinding: CheckBox? = null

    private var listener: Listener? = null

    override fun getCanBack(): Boolean = canDismiss

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvUserRule = view?.findViewById(R.id.tv_user_rule)
        tvPrivacyPolicyRule = view?.findViewById(R.id.tv_privacy_policy_rule)
        cbAgreeBinding = view?.findViewById(R.id.cb_agree_binding)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The non-null assertion relies on initView having found cb_agree_binding in
                // dialog_bind_wx before any click arrives.
                if (cbAgreeBinding!!.isChecked) {
                    listener?.onConfirm()
                    dismissAllowingStateLoss()
                }else{
                    ToastUtil.show("请先勾选《用户协议》和《隐私政策》")
                }
            }
        })

        tvUserRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                //用户协议
                H5Activity.start(
                    requireActivity(),"http://www.docs-site.example/static/html/mzsm.html"
                )
            }
        })

        tvPrivacyPolicyRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                //隐私政策
                H5Activity.start(
                    requireActivity(),
                    ConfigManager.getInstance()
                        .getPRIVACY_POLICY_URL()
                )
            }
        })
    }

    override fun setCanceledOnTouchOutside(): Boolean = canDismiss

    override fun setCancelable(): Boolean = canDismiss

    override fun setWidth(): Float = 0.8F

    override fun initResponseListener() {

    }

    /**
     * Returns this so the call can be chained on construction; with no listener set, a ticked
     * confirm still dismisses the dialog.
     */
    fun setListener(listener: Listener): BindWxDialog {
        this.listener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_bind_wx

    interface Listener {
        fun onConfirm()
    }
}
