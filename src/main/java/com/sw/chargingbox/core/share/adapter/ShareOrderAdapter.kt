/*
 * Binds each shared post to a list row that supports load-more. A row shows the avatar, name,
 * text, day and a two-column picture grid. The post's comma-separated image string feeds the grid.
 * On a tap, the photo viewer activity receives that raw string and the tapped index.
 */
package com.sw.chargingbox.core.share.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.share.PhotoViewActivity
import com.sw.chargingbox.core.share.bean.ShareBean
import com.sw.chargingbox.databinding.ItemShareBinding
import com.sw.chargingbox.util.ImageUtils

class ShareOrderAdapter() :
    BaseQuickAdapter<ShareBean, BaseDataBindingHolder<ItemShareBinding>>(R.layout.item_share), LoadMoreModule {

    /**
     * A new PictureAdapter replaces this on each bind that has pictures, so it holds only the
     * latest row's grid.
     */
    private var praisesPictureAdapter: PictureAdapter? = null

    override fun convert(holder: BaseDataBindingHolder<ItemShareBinding>, item: ShareBean) {
        val dataBinding = holder.dataBinding
        if (dataBinding != null) {
            ImageUtils.loadRound(dataBinding.ivPhoto, item.headUrl)
            dataBinding.tvExchangeUserName.text = item.name
            dataBinding.tvExchangeDetailContent.text = item.content
            dataBinding.tvExchangeDate.text = item.day

            // Image URLs are stored as one comma-separated string; empty entries are dropped, as the
            // viewer drops them, so a cell's index is the picture's index there.
            val list: List<String> =
                item.getImgList()?.split(",")?.filter { it.isNotEmpty() }?.toTypedArray()?.toList() ?: emptyList()
            // The check is on the raw string, so a value made only of commas still shows the grid,
            // with no cells.
            if (TextUtils.isEmpty(item.getImgList())) {
                dataBinding.rvExchangeDetailPicture.visibility = View.GONE
            } else {
                dataBinding.rvExchangeDetailPicture.visibility = View.VISIBLE
                // A fresh adapter per row keeps a recycled row from showing the previous post's
                // pictures.
                praisesPictureAdapter = PictureAdapter()
                praisesPictureAdapter!!.addData(list)
                dataBinding.rvExchangeDetailPicture.layoutManager = GridLayoutManager(context, 2)
                dataBinding.rvExchangeDetailPicture.adapter = praisesPictureAdapter
                // The listener captures this row's item, so a tap opens the pictures of the post
                // bound here.
                praisesPictureAdapter!!.setOnItemClickListener(
                    OnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                        if (item.getImgList() != null && !TextUtils.isEmpty(item.getImgList())) {
                            val intent = Intent(context, PhotoViewActivity::class.java)
                            intent.putExtra("imgList", item.getImgList())
                            // For "a.jpg,,b.jpg" the grid shows two cells, and tapping b.jpg sends
                            // position 1 together with the unfiltered string.
                            intent.putExtra("position", position)
                            context.startActivity(intent)
                            (context as Activity).overridePendingTransition(
                                android.R.anim.fade_in, android.R.anim.fade_out
                            )
                        }
                    })
            }
        }
    }

}
