package com.sw.chargingbox.core.ranking.dialog

/** Offers the held rush card: confirm watches a video and uses it. */
class RankingUseRushCardDialog : RankingTipDialog(
    "使用冲刺卡", "观看一段视频即可使用冲刺卡<br/>立即增加<font color=\"#1E80F1\">5</font>层楼", "看视频使用", "取消"
) {
    private var listener: Listener? = null

    fun setListener(listener: Listener): RankingUseRushCardDialog {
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
