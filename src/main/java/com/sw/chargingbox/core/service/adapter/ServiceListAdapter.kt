/*
 * Binds each service record in a paged list to one row. The item itself goes to the layout's data
 * binding, while the category label, the status label with its color and arrow icon, and the
 * display time are set in code from the item's numeric and text fields. BaseQuickAdapter calls
 * convert for each row it shows, and LoadMoreModule adds paging to the list.
 */
package com.sw.chargingbox.core.service.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.service.bean.ServiceRecordListBean
import com.sw.chargingbox.databinding.ItemServiceRecordBinding

class ServiceListAdapter : BaseQuickAdapter<ServiceRecordListBean.ServiceItem,BaseDataBindingHolder<ItemServiceRecordBinding>>(R.layout.item_service_record),LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemServiceRecordBinding>,item: ServiceRecordListBean.ServiceItem){
        // dataBinding may be null, and then run is skipped and the row stays as inflated.
        holder.dataBinding?.run {
            this.bean = item
            //1.电能，2.金币，3.关于兑换，4.好友分享，5.关于订单，6.发货问题
            when(item.type){
                1->tvType.text = "电能"
                2->tvType.text = "金币"
                3->tvType.text = "关于兑换"
                4->tvType.text = "好友分享"
                5->tvType.text = "关于订单"
                6->tvType.text = "发货问题"
            }
            //1已提交 2待回复 3已回复
            when(item.status){
                1->{
                    tvState.text = "已提交"
                    tvState.setTextColor(ContextCompat.getColor(context,R.color.blue_1E80F1))
                    val drawable =
                        context.resources.getDrawable(R.mipmap.ic_right_arrow_blue)
                    tvState.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
                }
                2->{
                    tvState.text = "待回复"
                    tvState.setTextColor(ContextCompat.getColor(context,R.color.orange_FF803E))
                    val drawable =
                        context.resources.getDrawable(R.mipmap.ic_right_arrow_orange)
                    tvState.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
                }
                3->{
                    tvState.text = "已回复"
                    tvState.setTextColor(ContextCompat.getColor(context,R.color.green_07D11B))
                    val drawable =
                        context.resources.getDrawable(R.mipmap.ic_right_arrow_green)
                    tvState.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
                }
            }
            // Only T and hyphens are replaced, so YYYY-MM-DDThh:mm:ss becomes YYYY/MM/DD  hh:mm:ss
            // with two spaces and the time colons kept.
            tvTime.text = item.createDate.replace("T","  ").replace("-","/")
        }
    }
}
