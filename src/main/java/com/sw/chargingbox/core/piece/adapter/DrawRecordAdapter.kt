/*
 * Adapter that shows each fragment record as a title line and a time line. Both are read from
 * FragmentRecordBean.RecordInfo.
 */
package com.sw.chargingbox.core.piece.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.piece.bean.FragmentRecordBean
import com.sw.chargingbox.databinding.ItemDrawRecordBinding

class DrawRecordAdapter :
    BaseQuickAdapter<FragmentRecordBean.RecordInfo, BaseDataBindingHolder<ItemDrawRecordBinding>>(R.layout.item_draw_record) {


    override fun convert(holder: BaseDataBindingHolder<ItemDrawRecordBinding>, item: FragmentRecordBean.RecordInfo) {
        val dataBinding = holder.dataBinding
        if (dataBinding != null){
            // With fragmentType 3, the title reads 拼图碎片3*1. Each record always counts as a single
            // piece.
            dataBinding.tvTitle.text = "拼图碎片" + item.fragmentType + "*1"

            // A null or empty createDate is shown as empty text.
            dataBinding.tvTime.text = if(TextUtils.isEmpty(item.createDate)) "" else item.createDate
        }
    }
}
