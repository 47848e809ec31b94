/*
 * Binds each image URL string to one grid cell and loads it with rounded corners through
 * ImageUtils.
 */
package com.sw.chargingbox.core.share.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.databinding.ItemPictureBinding
import com.sw.chargingbox.util.ImageUtils

/**
 * 图片Adapter
 */
class PictureAdapter : BaseQuickAdapter<String, BaseDataBindingHolder<ItemPictureBinding>>(R.layout.item_picture) {
    override fun convert(holder: BaseDataBindingHolder<ItemPictureBinding>, item: String) {
        val dataBinding = holder.dataBinding
        // When the holder has no binding, the cell is left without an image.
        if (dataBinding != null) {
            ImageUtils.loadCornersImage(dataBinding.ivExchangePraisesPicture, item, 5)

        }
    }
}
