/*
 * Binds ProductBean items into product rows for a list that can page in more items, showing the
 * image, a count, a size chip and a redeem button. The full bind sets everything. The chip is an
 * orange prompt when no size is chosen and shows the size name in blue otherwise. The button state
 * comes from comparing the cached score from SpScore with the item's amount. A partial bind,
 * triggered when the first payload is R.id.tv_size, refreshes only the chip and the button and
 * does not reload the image.
 */
package com.sw.chargingbox.core.product.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.databinding.ItemProductBinding
import com.sw.chargingbox.util.ImageUtils

class ProductAdapter :
    BaseQuickAdapter<ProductBean, BaseDataBindingHolder<ItemProductBinding>>(R.layout.item_product),
    LoadMoreModule {

    /**
     * Registering rl_confirm makes BaseQuickAdapter report taps on the button through its
     * child-click listener, so a handler can tell a redeem tap apart from a tap on the row.
     */
    init {
        addChildClickViewIds(R.id.rl_confirm)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemProductBinding>, item: ProductBean) {
        holder.dataBinding?.let {
            it.bean = item
            ImageUtils.loadImg(it.ivProduct, item.img)
            it.tvCount.text = item.convertCount.toString()

            // A row counts as having no size only when both checks hold. For example, a null
            // sizeName with sizeId 3 goes to the else branch and shows an empty blue chip.
            if (item.sizeName.isNullOrEmpty() && item.sizeId == 0) {
                it.tvSize.visibility = View.VISIBLE
                it.tvSize.setTextColor(context.resources.getColor(R.color.orange_FF803E))
                it.tvSize.setBackgroundResource(R.drawable.shape_orange_1dp_radius_32dp)
                it.tvSize.text = "选择规格"
            } else {
                it.tvSize.visibility = View.VISIBLE
                it.tvSize.setTextColor(context.resources.getColor(R.color.blue_1E80F1))
                it.tvSize.setBackgroundResource(R.drawable.shape_white_blue_1dp_radius_32dp)
                it.tvSize.text = item.sizeName
            }

            // A score below the price shows the coin icon and the price. With score 50 and amount
            // 80, the button shows "80". With score 80 and amount 80, it switches to the fixed
            // redeem text with no icon.
            if (SpScore.getScore() < item.amount) {
                it.rlConfirm.setBackgroundResource(R.mipmap.bg_product_get_coin)
                it.tvPrize.text = item.amount.toString()
                it.tvPrize.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_coin_52px, 0, 0, 0)
            } else {
                it.rlConfirm.setBackgroundResource(R.mipmap.bg_sign_in_confirm)
                it.tvPrize.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                it.tvPrize.text = "立即兑换"
            }
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemProductBinding>,
        item: ProductBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        holder.dataBinding?.let {
            // Only the first payload is read. Any other payload value leaves the row as it was.
            if (payloads.isNotEmpty()) {
                val type = payloads[0] as Int
                // This branch assumes a size has just been set, so it always applies the blue chip
                // style and never falls back to the orange prompt.
                if (type == R.id.tv_size) {
                    it.tvSize.setTextColor(context.resources.getColor(R.color.blue_1E80F1))
                    it.tvSize.setBackgroundResource(R.drawable.shape_white_blue_1dp_radius_32dp)
                    it.tvSize.text = item.sizeName


                    // This repeats the full bind's score rule, so the button matches the current
                    // cached score after the partial refresh.
                    if (SpScore.getScore() < item.amount) {
                        it.rlConfirm.setBackgroundResource(R.mipmap.bg_product_get_coin)
                        it.tvPrize.text = item.amount.toString()
                        it.tvPrize.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_coin_52px, 0, 0, 0)
                    } else {
                        it.rlConfirm.setBackgroundResource(R.mipmap.bg_sign_in_confirm)
                        it.tvPrize.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                        it.tvPrize.text = "立即兑换"
                    }
                }
            }
        }
    }
}
