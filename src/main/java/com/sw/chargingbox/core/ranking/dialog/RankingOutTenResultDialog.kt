/*
 * Tells the user the race ended outside the top ten. The ranking from the bean is coloured inside
 * the HTML text. The one button closes the dialog and calls the listener.
 */
package com.sw.chargingbox.core.ranking.dialog

import com.sw.chargingbox.core.ranking.bean.OperateRankingSucceedBean

/** An ended race outside the top ten: the final place. */
class RankingOutTenResultDialog(bean: OperateRankingSucceedBean = OperateRankingSucceedBean()) : RankingTipDialog(
    "很遗憾", "本场最终排名第<font color=\"#1E80F1\">${bean.ranking}</font>名，未进入前十<br/>下一场冲进前十赢取拼图碎片", "我知道了"
) {
    private var listener: Listener? = null

    fun setListener(listener: Listener): RankingOutTenResultDialog {
        this.listener = listener
        return this
    }

    /**
     * No cancel text is passed to the base, so this confirm is the only button.
     */
    override fun onConfirmClick() {
        listener?.onConfirm()
    }

    interface Listener {
        fun onConfirm()
    }
}
