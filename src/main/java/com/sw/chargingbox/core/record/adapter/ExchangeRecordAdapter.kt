/*
 * Binds an exchange record to an item_exchange_list row: the product image, the name, the creation
 * date as the server sent it, and a two-way ranking status label.
 */
package com.sw.chargingbox.core.record.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.record.bean.ExchangeRecordBean
import com.sw.chargingbox.core.record.cache.RankingStatus
import com.sw.chargingbox.databinding.ItemExchangeListBinding
import com.sw.chargingbox.util.ImageUtils

class ExchangeRecordAdapter :
    BaseQuickAdapter<ExchangeRecordBean.Item, BaseDataBindingHolder<ItemExchangeListBinding>>(R.layout.item_exchange_list) {
    override fun convert(holder: BaseDataBindingHolder<ItemExchangeListBinding>, item: ExchangeRecordBean.Item) {
        // A holder without data binding leaves the row untouched.
        holder.dataBinding?.let {
            ImageUtils.loadImg(it.ivProduct, item.img)
            it.tvName.text = item.name
            it.tvTime.text = item.createDate
            // Any status other than RankingStatus.RANKING, including unknown ones, shows 排行结束.
            it.tvStatus.text = if (item.status == RankingStatus.RANKING) "排行中" else "排行结束"
        }
    }
}
