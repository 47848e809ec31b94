/*
 * Asks the user to confirm leaving the app, reports the choice through an OppositeListener and
 * then dismisses itself. Tapping exit calls onCancel and tapping think-again calls onConfirm, so
 * callers must treat onCancel as the exit choice. Outside touches and cancel are always disabled,
 * and the back key is allowed only after setCanBack(true).
 */
package com.sw.chargingbox.core.splash.dialog

import android.view.View
import android.widget.TextView

import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.interface_.OppositeListener
import com.sw.chargingbox.listener.OnFastClickListener

class ExitAppTipDialog : BaseDialogFragment() {

    private var tvExitApp: TextView? = null
    private var tvThinkAgain: TextView? = null
    private var listener: OppositeListener? = null

    //是否可以按返回退出页面
    private var canBack: Boolean = false
    override fun getCanBack(): Boolean =
        canBack

    /**
     * initView must run before initListener, since the handlers are attached to the views found
     * here; a missing id leaves that button without a handler.
     */
    override fun initView() {
        tvExitApp = view?.findViewById(R.id.tv_exit_app)
        tvThinkAgain = view?.findViewById(R.id.tv_think_again)
    }

    override fun initListener() {
        tvExitApp?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                listener?.onCancel()
                dismissAllowingStateLoss()
            }
        })
        tvThinkAgain?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setWidth(): Float = 0.85F

    override fun initResponseListener() {

    }

    fun setCanBack(canBack: Boolean): ExitAppTipDialog {
        this.canBack = canBack
        return this
    }

    fun setListener(listener: OppositeListener): ExitAppTipDialog {
        this.listener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_exit_app_tip
}
