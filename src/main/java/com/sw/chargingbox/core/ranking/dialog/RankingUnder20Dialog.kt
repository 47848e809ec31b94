package com.sw.chargingbox.core.ranking.dialog

/** The 20-floor treasure before 20 floors: how many floors are missing; confirm goes on building. */
class RankingUnder20Dialog(htmlText: String = "") : RankingTipDialog("垒满20层必得奖励", htmlText, "继续垒楼", "再想想") {
    private var listener: Listener? = null

    fun setListener(listener: Listener): RankingUnder20Dialog {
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
