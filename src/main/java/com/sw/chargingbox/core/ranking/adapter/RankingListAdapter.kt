/*
 * Binds one RankingBean.Item to an item_ranking row: the place and floor count become text, the
 * avatar loads as a round image through ImageUtils.loadRound, and the online mark is shown or
 * removed.
 */
package com.sw.chargingbox.core.ranking.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.ranking.bean.RankingBean
import com.sw.chargingbox.databinding.ItemRankingBinding
import com.sw.chargingbox.util.ImageUtils

/** Places 4 to 10 of a race: place, avatar, name, floors and whether the racer is online. */
class RankingListAdapter :
    BaseQuickAdapter<RankingBean.Item, BaseDataBindingHolder<ItemRankingBinding>>(R.layout.item_ranking) {

    override fun convert(holder: BaseDataBindingHolder<ItemRankingBinding>, item: RankingBean.Item) {
        // A holder without data binding returns early, so none of the row's views is set for this
        // item.
        val binding = holder.dataBinding ?: return
        binding.tvPosition.text = item.position.toString()
        ImageUtils.loadRound(binding.ivHead, item.img)
        binding.tvName.text = item.name
        binding.tvCount.text = item.count.toString()
        // GONE rather than INVISIBLE, so the mark takes no space for offline racers. Both branches
        // are set because rows are reused for other items.
        binding.ivOnline.visibility = if (item.isOnline) View.VISIBLE else View.GONE
    }
}
