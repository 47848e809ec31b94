/*
 * Shows an HTML message that cannot be cancelled and reports the user's choice through
 * OnGiveUpListener. The caller attaches the listener with setListener before showing it. tvConfirm
 * leads to onCancel and tvClose leads to onGiveUp, and both taps dismiss this dialog.
 * ChoiceWelfareDialog uses it to restore its own hidden dialog or to clear the item.
 */
package com.sw.chargingbox.core.mine.dialog

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * 放弃奖励弹窗，无法取消
 */
class GiveUpDialog(var content: String = "") : BaseDialogFragment() {
    private var tvConfirm: TextView? = null
    private var tvClose: TextView? = null
    private var tvContent: TextView? = null
    private var viewAd: FrameLayout? = null

    private var listener: OnGiveUpListener? = null

    override fun getLayout(): Int = R.layout.dialog_give_up

    override fun setWidth(): Float = 0.8f


    override fun setCancelable(): Boolean = false

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun getCanBack(): Boolean = false


    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvClose = view?.findViewById(R.id.tv_close)
        tvContent = view?.findViewById(R.id.tv_content)
        viewAd = view?.findViewById(R.id.view_ad)


        // Html.fromHtml turns font tags such as the color span sent by ChoiceWelfareDialog into
        // styled text; an empty content gives empty text.
        tvContent?.text = Html.fromHtml(content)

        InfoFlowAdHelper.initAd(requireActivity(), viewAd)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Dismisses before calling onCancel, so the caller's dialog is shown again only
                // after this one is closing.
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })

        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // onGiveUp runs first, so the caller clears its state and closes before this
                // dialog goes.
                listener?.onGiveUp()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {}

    /**
     * Returns this so it can be chained inside DialogHelper.show; with no listener set, both
     * buttons only dismiss.
     */
    fun setListener(listener: OnGiveUpListener):GiveUpDialog{
        this.listener = listener
        return this
    }

    interface OnGiveUpListener {
        fun onCancel()
        fun onGiveUp()
    }
}
