package com.sw.chargingbox.core.ranking.dialog

/** Asked on leaving a running race: keep building (confirm) or leave; without showCancel only confirm. */
class RankingDetainmentDialog(htmlText: String = "", confirmText: String = "", cancelText: String = "", showCancel: Boolean = false) :
    RankingTipDialog("温馨提示", htmlText, confirmText, if (showCancel) cancelText else null) {
    private var listener: Listener? = null

    fun setListener(listener: Listener): RankingDetainmentDialog {
        this.listener = listener
        return this
    }

    override fun onConfirmClick() {
        listener?.onConfirm()
    }

    override fun onCancelClick() {
        listener?.onCancel()
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}
