/*
 * Shows a product's detail images as rows that fill the screen width, each with its height scaled
 * to keep the bitmap's proportions. Each bind first loads the bitmap through Glide into a
 * SimpleTarget only to learn its size. It then sets the ImageView height and passes the view to
 * ImageUtils.loadImg for display. The target is kept in the view's tag so a later bind of the same
 * row can cancel it.
 */
package com.sw.chargingbox.core.product.adapter

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.databinding.ItemProductDetailImageBinding
import com.sw.chargingbox.util.DpAndPx
import com.sw.chargingbox.util.ImageUtils
import com.sw.chargingbox.util.ScreenUtil

class ProductDetailImageAdapter :
    BaseQuickAdapter<String, BaseDataBindingHolder<ItemProductDetailImageBinding>>(R.layout.item_product_detail_image) {

    /**
     * The screen width is read once, when the adapter is created, and reused for every row.
     */
    private val screenWidth = ScreenUtil.getScreenWidth()
    override fun convert(
        holder: BaseDataBindingHolder<ItemProductDetailImageBinding>,
        item: String
    ) {
        holder.dataBinding?.let { binding ->
            // A rebound row drops the load of its previous item, so that one cannot size or fill it.
            Glide.with(context).clear(binding.ivImg.tag as? SimpleTarget<*>)
            // The returned target is stored as the tag, which is what the clear call above reads
            // on the next bind.
            binding.ivImg.tag = Glide.with(context).asBitmap().load(item).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val width = resource.width
                    val height = resource.height
                    // A zero width would break the ratio, so that case skips resizing and loads
                    // the image into the view's current size.
                    if (width > 0) {
                        // The row height is the bitmap height scaled by the ratio DpAndPx.div
                        // gives for the screen width over the bitmap width.
                        val ivHeight = (height * DpAndPx.div(screenWidth, width)).toInt()
                        val params = binding.ivImg.layoutParams
                        params.height = ivHeight
                        binding.ivImg.layoutParams = params
                        ImageUtils.loadImg(binding.ivImg, item, width, height)
                    } else {
                        ImageUtils.loadImg(binding.ivImg, item)
                    }
                }

            })
        }
    }
}
