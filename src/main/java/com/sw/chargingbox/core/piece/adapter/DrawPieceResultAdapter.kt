/*
 * Adapter that renders each RewardItemBean as one line of text. The line is the reward name
 * followed by its count, with the count highlighted.
 */
package com.sw.chargingbox.core.piece.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.piece.bean.RewardItemBean
import com.sw.chargingbox.databinding.ItemDrawPieceResultBinding

class DrawPieceResultAdapter :
    BaseQuickAdapter<RewardItemBean, BaseDataBindingHolder<ItemDrawPieceResultBinding>>(R.layout.item_draw_piece_result) {


    override fun convert(holder: BaseDataBindingHolder<ItemDrawPieceResultBinding>, item: RewardItemBean) {
        val dataBinding = holder.dataBinding
        if (dataBinding != null){
            // With name "Gem" and count 3, the HTML is Gem<font color="#1E80F1">*3</font>, so "*3"
            // shows in blue. The name is inserted as raw HTML.
            dataBinding.tvName.text = Html.fromHtml(item.name + "<font color=\"#1E80F1\">"+ "*" + item.count +"</font>")
        }
    }
}
