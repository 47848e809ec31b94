/*
 * Draws one message of a service conversation. Each row is either a support-side bubble or a
 * user-side bubble from the same layout, chosen by the item's type, and the other bubble is
 * hidden. The time label appears only when the item has a date, and the user's avatar is read from
 * the locally cached user info.
 */
package com.sw.chargingbox.core.service.adapter

import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.address.bean.ServiceReplyBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ItemServiceReplyBinding
import com.sw.chargingbox.util.ImageUtils

class ServiceReplyAdapter : BaseQuickAdapter<ServiceReplyBean.Item,BaseDataBindingHolder<ItemServiceReplyBinding>>(R.layout.item_service_reply),LoadMoreModule {
    override fun convert(holder: BaseDataBindingHolder<ItemServiceReplyBinding>,item: ServiceReplyBean.Item){
        holder.dataBinding?.run {
            // isEmpty treats null and "" alike, so a row without a date hides its time label.
            // Unlike the record list, hyphens stay and only T becomes two spaces.
            if (!TextUtils.isEmpty(item.createDate)) {
                tvServiceReplyTime.text=item.createDate.replace("T","  ")
                tvServiceReplyTime.visibility = View.VISIBLE
            } else {
                tvServiceReplyTime.visibility = View.GONE
            }
            // Type 1 is a service reply and uses a bundled head image. Type 2 is the user's own
            // feedback. Any other type leaves both bubbles' visibility as it was.
            if (item.type == 1) {
                //type 1=回复  2 反馈
                rlServiceReplyUser.visibility = View.GONE
                rlServiceReplyNpc.visibility = View.VISIBLE
                tvReplyNpc.text=item.content
                ImageUtils.loadRound(ivReplyNpcPhoto,R.mipmap.ic_service_npc_head)
            } else if (item.type == 2) {
                rlServiceReplyNpc.visibility = View.GONE
                rlServiceReplyUser.visibility = View.VISIBLE
                tvReplyUser.text=item.content
                // The avatar is read from the cached user info at bind time, so every user bubble
                // shows the current user's image, not a per-message one.
                ImageUtils.loadRound(ivReplyUserPhoto, SpUser.getUserInfo().imgUrl)
            }
        }
    }
}
