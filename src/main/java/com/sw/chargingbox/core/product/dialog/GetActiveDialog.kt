/*
 * Shows a dialog that cannot be cancelled, with HTML-formatted tip and content text, an info-flow
 * ad slot, and two action buttons. Each button dismisses the dialog first and then reports the
 * choice through Listener. setListener returns the dialog, so a caller can chain it before
 * showing. The second content line is hidden when its text is empty, and the ad loads only while
 * an activity is attached.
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
 * All three strings are parsed as HTML, so they can carry markup such as colour or line breaks.
 */
class GetActiveDialog(var tip: String = "", var content: String = "", var content1: String = "") :
    BaseDialogFragment() {
    private var tvTip: TextView? = null
    private var tvContent: TextView? = null
    private var tvContent1: TextView? = null
    private var viewAd: FrameLayout? = null
    private var tvGetActive: TextView? = null
    private var tvGetCoin: TextView? = null
    private var listener : Listener? = null
    override fun initView() {
        tvTip = view?.findViewById(R.id.tv_tip)
        tvContent = view?.findViewById(R.id.tv_content)
        tvContent1 = view?.findViewById(R.id.tv_content_1)
        viewAd = view?.findViewById(R.id.view_ad)
        tvGetActive = view?.findViewById(R.id.tv_get_active)
        tvGetCoin = view?.findViewById(R.id.tv_get_coin)
        tvContent?.text = Html.fromHtml(content)
        tvTip?.text = Html.fromHtml(tip)
        // Hiding an empty second line with GONE removes its space from the layout, rather than
        // leaving a blank gap.
        if (TextUtils.isEmpty(content1)) {
            tvContent1?.visibility = View.GONE
        } else {
            tvContent1?.text = Html.fromHtml(content1)
        }
        // Without an attached activity the ad slot stays empty, and the rest of the dialog still
        // works.
        activity?.let { InfoFlowAdHelper.initAd(it, viewAd) }
    }

    override fun initListener() {
        tvGetActive?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The dialog closes before the callback runs. With no listener set, a tap only
                // closes it.
                dismissAllowingStateLoss()
                listener?.onGetActive()
            }
        })

        tvGetCoin?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onGetCoin()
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
        return R.layout.dialog_get_active
    }

    override fun initResponseListener() {

    }

    interface Listener{
        fun onGetActive()
        fun onGetCoin()
    }

    /**
     * Returns this dialog, so setting the listener can be chained before the dialog is shown.
     */
    fun setListener(listener: Listener):GetActiveDialog{
        this.listener = listener
        return this
    }
}
