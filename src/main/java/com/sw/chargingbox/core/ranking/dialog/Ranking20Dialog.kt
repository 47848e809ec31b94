/*
 * Shows the 20-floor prize dialog. When the response listener is set up, it asks PuzzleViewModel
 * for the product of pid. When the product arrives, it fills the content text and image, and only
 * then lets confirm pass the product to the listener. Until then the base text stays on the
 * loading message and confirm does nothing.
 */
package com.sw.chargingbox.core.ranking.dialog

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.puzzle.PuzzleViewModel
import com.sw.chargingbox.util.ImageUtils

/** The 20-floor treasure of a race: the product pid to claim, which confirm hands on once it has loaded. */
class Ranking20Dialog(private val sessionNum: String = "", private val pid: Int = 0) :
    RankingTipDialog("垒满20层奖励", "奖品加载中…", "立即领取", "暂不领取") {
    private var listener: Listener? = null
    /**
     * Stays null until a non-null product arrives; canConfirm and onConfirmClick both depend on
     * it.
     */
    private var product: ProductBean? = null

    fun setListener(listener: Listener): Ranking20Dialog {
        this.listener = listener
        return this
    }

    override fun initResponseListener() {
        val viewModel = ViewModelProvider(this).get(PuzzleViewModel::class.java)
        viewModel.productResult.observe(this) {
            // A null product is ignored, so product keeps its old value and the text and image
            // stay as they were.
            product = it ?: return@observe
            tvContent?.text = "场次$sessionNum 已垒满20层\n可免费领取：${it.name}"
            ivImg?.visibility = View.VISIBLE
            ivImg?.let { iv -> ImageUtils.loadImg(iv, it.img) }
        }
        viewModel.getProduct(pid)
    }

    /**
     * Guards the !! in onConfirmClick: the base class calls onConfirmClick only when this returns
     * true.
     */
    override fun canConfirm() = product != null

    override fun onConfirmClick() {
        listener?.onConfirm(product!!)
    }

    override fun onCancelClick() {
        listener?.onCancel()
    }

    interface Listener {
        fun onConfirm(product: ProductBean)
        fun onCancel()
    }
}
