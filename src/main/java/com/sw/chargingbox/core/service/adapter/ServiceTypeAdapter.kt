/*
 * Shows six fixed problem types as choosable chips. A tap stores its position in selected and
 * redraws every row. convert then paints the row at that position white on the blue button shape
 * and the others grey on the light shape.
 */
package com.sw.chargingbox.core.service.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.databinding.ItemServiceTypeBinding

/** The problem types of a service record (type = position + 1); a tap selects one. */
class ServiceTypeAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<ItemServiceTypeBinding>>(
    R.layout.item_service_type, mutableListOf("电能", "金币", "关于兑换", "好友分享", "关于订单", "发货问题")
) {
    /**
     * -1 means no type is chosen yet, so no row is highlighted.
     */
    var selected = -1

    init {
        setOnItemClickListener { _, _, position ->
            selected = position
            // A full refresh, so the row that was highlighted before loses its highlight too.
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemServiceTypeBinding>, item: String) {
        holder.dataBinding?.tvType?.run {
            text = item
            val on = holder.adapterPosition == selected
            setTextColor(ContextCompat.getColor(context, if (on) R.color.white else R.color.black_666666))
            setBackgroundResource(if (on) R.drawable.shape_common_blue_btn else R.drawable.shape_f9f9f9_radius_8dp)
        }
    }
}
