/*
 * Shows a cancellable dialog with optional HTML-formatted text, a confirm button, a close button
 * and an info-flow ad inside a frame. The constructor arguments supply the text and button label,
 * and initView applies them to the looked-up views. The click handlers in initListener are
 * attached to those same views, so they only take effect once initView has run. Each button
 * dismisses the dialog, then notifies the optional Listener.
 */
package com.sw.chargingbox.core.lucky_wheel.dialog

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

class FreeDialog(var content: String = "", var confirmTip:String = "") : BaseDialogFragment() {
    private var tvContent: TextView? = null
    private var viewAd: FrameLayout? = null
    private var tvConfirm: TextView? = null
    private var tvClose: TextView? = null
    private var listener: Listener? = null

    override fun initView() {
        tvContent = view?.findViewById(R.id.tv_content)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvClose = view?.findViewById(R.id.tv_close)
        viewAd = view?.findViewById(R.id.view_ad)

        // An empty content string hides the text view rather than leaving a blank gap. Non-empty
        // content is parsed as HTML, so markup renders instead of showing as raw tags.
        if (!TextUtils.isEmpty(content)) {
            tvContent?.text = Html.fromHtml(content)
        } else {
            tvContent?.visibility = View.GONE
        }

        // An empty confirmTip keeps whatever label the layout gives the confirm button.
        if (!TextUtils.isEmpty(confirmTip)) {
            tvConfirm?.text = confirmTip
        }

        InfoFlowAdHelper.initAd(requireActivity(), viewAd)
    }

    override fun initListener() {
        // The dialog is dismissed before the callback runs. Allowing state loss lets the dismissal
        // go through even after the host's state has been saved.
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onClose()
            }
        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onConfirm()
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

    override fun getLayout(): Int {
        return R.layout.dialog_free
    }

    interface Listener {
        fun onConfirm()
        fun onClose()
    }

    /**
     * Returns the dialog itself so the call can be chained after construction. Without a listener,
     * both buttons still dismiss the dialog.
     */
    fun setListener(listener: Listener): FreeDialog {
        this.listener = listener
        return this
    }
}
