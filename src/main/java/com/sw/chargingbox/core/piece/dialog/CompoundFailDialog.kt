/*
 * Shows a fixed failure tip through RankingTipDialog and passes the confirm tap to the listener.
 * If no listener was set, confirming does nothing further here.
 */
package com.sw.chargingbox.core.piece.dialog

import com.sw.chargingbox.core.ranking.dialog.RankingTipDialog

/** The held pieces expired before the set was complete. */
class CompoundFailDialog : RankingTipDialog("合成失败", "拼图碎片已过期，本次合成失败", "我知道了") {
    private var listener: Listener? = null

    fun setListener(listener: Listener): CompoundFailDialog {
        this.listener = listener
        return this
    }

    override fun onConfirmClick() {
        listener?.onConfirm()
    }

    interface Listener {
        fun onConfirm()
    }
}
