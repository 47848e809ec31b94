/*
 * Builds the exit confirmation dialog with a claim button and a cancel button, each forwarding to
 * a caller-supplied Listener. While the view is set up, it reads the cached score to choose the
 * reward text, and otherwise leaves the layout's own text in place. The user can close it with
 * back or with an outside touch, and it takes 80% of the width.
 */
package com.sw.chargingbox.core.main.dialog

import android.view.View
import android.widget.TextView
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * 退出弹窗
 */
class QuitDialog : BaseDialogFragment() {

    private var tvGetScore: TextView? = null
    private var tvCancel: TextView? = null
    private var tvScoreCount: TextView? = null
    private var tvScoreType: TextView? = null
    private var listener: Listener? = null

    override fun getLayout(): Int {
        return R.layout.dialog_quit
    }

    override fun initView() {
        tvScoreCount = view?.findViewById(R.id.tv_score_count)
        tvScoreType = view?.findViewById(R.id.tv_score_type)
        tvGetScore = view?.findViewById(R.id.tv_get_score)
        tvCancel = view?.findViewById(R.id.tv_cancel)


        // From 8500 on (where MainActivity pays energy instead of coins) the reward text becomes 50
        // with its unit label. Below 8500 the layout's own text stays.
        if (SpScore.getScore() >= 8500) {
            tvScoreCount?.text = "50"
            tvScoreType?.text = "个电能"
        }

    }

    override fun initListener() {
        // Dismisses first and then notifies the listener, so the callback runs after the dismissal
        // is requested. With no listener set, the click only closes the dialog.
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })
        tvGetScore?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onConfirm()
            }
        })
    }

    override fun initResponseListener() {

    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Returns this, so it can be chained after construction; passing null clears any earlier
     * listener.
     */
    fun setListener(listener: Listener?): QuitDialog {
        this.listener = listener
        return this
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 0.8f
    }

}
