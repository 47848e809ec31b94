/*
 * Binds each SeckillDetailsBean.Item into a seckill_item row, showing its name, a rounded image
 * and its draw counts. The constructor's page value fixes the button mode for every row of the
 * adapter. Page 0 shows an active draw button that forwards clicks to the registered
 * OnItemButtonClickListener with the row position. Any other page shows a disabled "尚未开始" button
 * with no click handler set.
 */
package com.sw.chargingbox.core.seckill.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.seckill.bean.SeckillDetailsBean
import com.sw.chargingbox.databinding.SeckillItemBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.ImageUtils

class SeckillDetailAdapter(private val page: Int) :
    BaseQuickAdapter<SeckillDetailsBean.Item, BaseDataBindingHolder<SeckillItemBinding>>(R.layout.seckill_item) {

    /**
     * Nullable, so clicks made before a listener is set are dropped by the safe call.
     */
    private var onItemButtonClickListener: OnItemButtonClickListener? = null

    fun setOnItemButtonClickListener(onItemButtonClickListener: OnItemButtonClickListener?) {
        this.onItemButtonClickListener = onItemButtonClickListener
    }

    override fun convert(helper: BaseDataBindingHolder<SeckillItemBinding>, item: SeckillDetailsBean.Item) {
        // Rows whose holder has no data binding are left unbound.
        val binding = helper.dataBinding ?: return

        binding.tvGoodsTitle.text = item.name
        ImageUtils.loadCornersImage(binding.img, item.img_url, 6)
        binding.tvNumAllPartIn.text = "本轮共" + item.allDrawCount + "人次参与抽奖"
        binding.tvNumPartIn.text = "本轮参与：" + item.drawCount

        // For example, drawCount 3 gives "追加奖券" on the more-ticket background, while drawCount 0
        // gives "立即抽奖". Both show the video icon.
        if (page == 0) {
            //可抽奖
            if (item.drawCount > 0) {
                //已经参与秒杀
                binding.rlBtn.setBackgroundResource(R.mipmap.bg_put_more_ticket)
                binding.tvBtn.text = "追加奖券"
                binding.tvBtn.setTextColor(context.resources.getColor(R.color.white))
                binding.tvBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_watch_video, 0, 0, 0)
            } else {
                //未参与秒杀
                binding.rlBtn.setBackgroundResource(R.mipmap.bg_put_ticket)
                binding.tvBtn.text = "立即抽奖"
                binding.tvBtn.setTextColor(context.resources.getColor(R.color.white))
                binding.tvBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_watch_video, 0, 0, 0)
            }

            binding.rlBtn.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    // adapterPosition is read when the click happens, not when the row is bound,
                    // so it follows later list changes. It can be RecyclerView.NO_POSITION (-1) if
                    // the row is being removed.
                    onItemButtonClickListener?.click(helper.adapterPosition)
                }
            })
        } else {
            //未开始
            binding.rlBtn.setBackgroundResource(R.mipmap.bg_put_ticket_unable)
            binding.tvBtn.text = "尚未开始"
            binding.tvBtn.setTextColor(context.resources.getColor(R.color.white))
            // Clears the compound drawables so no video icon is shown on the disabled button.
            binding.tvBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Receives the adapter position of the row whose button was clicked.
     */
    interface OnItemButtonClickListener {
        fun click(position: Int)
    }
}
