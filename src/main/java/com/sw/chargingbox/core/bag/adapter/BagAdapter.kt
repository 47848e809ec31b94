/*
 * Draws one bag item per row: the image loaded from its URL, the name, the count, and, for items
 * that lapse, the expiry time.
 */
package com.sw.chargingbox.core.bag.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.bag.bean.BagBean
import com.sw.chargingbox.databinding.ItemBagBinding
import com.sw.chargingbox.util.ImageUtils

class BagAdapter : BaseQuickAdapter<BagBean.Item, BaseDataBindingHolder<ItemBagBinding>>(R.layout.item_bag) {
    override fun convert(holder: BaseDataBindingHolder<ItemBagBinding>, item: BagBean.Item) {
        holder.dataBinding?.run {
            ImageUtils.loadImgByUrl(ivImg, item.img)
            tvName.text = item.name
            // For example, a count of 3 shows as x3.
            tvCount.text = "x${item.count}"
            // A null expireTime sets empty text, so a recycled row keeps no date from an earlier
            // item.
            tvTime.text = item.expireTime?.let { "有效期至 $it" } ?: ""
        }
    }
}
