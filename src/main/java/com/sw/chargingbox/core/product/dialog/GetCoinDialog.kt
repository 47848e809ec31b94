/*
 * Shows a confirm-or-cancel dialog that cannot be cancelled by back or by touching outside. It has
 * HTML-formatted content, an optional second line and an info-flow ad slot. Both buttons dismiss
 * the dialog before calling the matching Listener method. setListener returns the dialog so it can
 * be chained before showing.
 */
package com.sw.chargingbox.core.product.dialog

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * Both texts go through Html.fromHtml, so markup inside them is rendered.
 */
class GetCoinDialog(var content: String = "", var content1: String = "") : BaseDialogFragment() {
    private var tvContent: TextView? = null
    private var tvContent1: TextView? = null
    private var viewAd: FrameLayout? = null
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null
    private var listener : Listener? = null
    override fun initView() {
        tvContent = view?.findViewById(R.id.tv_content)
        tvContent1 = view?.findViewById(R.id.tv_content_1)
        viewAd = view?.findViewById(R.id.view_ad)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvContent?.text = Html.fromHtml(content)
        // An empty content1 hides the second line entirely, so the layout leaves no blank row.
        if (TextUtils.isEmpty(content1)) {
            tvContent1?.visibility = View.GONE
        } else {
            tvContent1?.text = Html.fromHtml(content1)
        }
        // The ad helper gets the hosting activity, and it is skipped when the dialog is not
        // attached to one.
        activity?.let { InfoFlowAdHelper.initAd(it, viewAd) }
    }

    override fun initListener() {
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The dialog is dismissed before the listener runs. With no listener set, cancel
                // just closes the dialog.
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onConfirm()
            }
        })
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.9f
    }

    override fun getLayout(): Int {
        return R.layout.dialog_get_coin
    }

    override fun initResponseListener() {

    }

    interface Listener{
        fun onCancel()
        fun onConfirm()
    }

    /**
     * Returns this dialog, so setting the listener can be chained before the dialog is shown.
     */
    fun setListener(listener: Listener):GetCoinDialog{
        this.listener = listener
        return this
    }
}
