/*
 * Fills the ranking screen from a ranking list. The first three items go into fixed podium views,
 * the caller's own entry goes into the "my rank" row, and the items at indices 3 to 9 go to the
 * list adapter. Each method writes straight into the binding or adapter and keeps no state.
 */
package com.sw.chargingbox.core.ranking.helper

import android.view.View
import com.sw.chargingbox.core.ranking.adapter.RankingListAdapter
import com.sw.chargingbox.core.ranking.bean.RankingBean
import com.sw.chargingbox.databinding.ActivityRankingBinding
import com.sw.chargingbox.util.ImageUtils
import java.util.ArrayList

object RankingHelper {

    /**
     * The list must hold at least three items, or indexing throws IndexOutOfBoundsException;
     * indices 0, 1 and 2 feed the first, second and third podium views.
     */
    @JvmStatic
    fun initTop3View(binding: ActivityRankingBinding,
                     list: ArrayList<RankingBean.Item>) {
        //第一
        ImageUtils.loadRound(binding.ivFirstWhite, list[0].img)
        //第二
        ImageUtils.loadRound(binding.ivSecondWhite, list[1].img)
        //第三
        ImageUtils.loadRound(binding.ivThirdWhite, list[2].img)
        //名字
        binding.tvFirstName.text = list[0].name
        binding.tvSecondName.text = list[1].name
        binding.tvThirdName.text = list[2].name
        //个数
        binding.tvFirstCount.text = list[0].count.toString()
        binding.tvSecondCount.text = list[1].count.toString()
        binding.tvThirdCount.text = list[2].count.toString()
        //在线状态动画
        if (list[0].isOnline) {
            binding.svgaOnlineFirst.visibility = View.VISIBLE
        } else {
            binding.svgaOnlineFirst.visibility = View.GONE
        }
        if (list[1].isOnline) {
            binding.svgaOnlineSecond.visibility = View.VISIBLE
        } else {
            binding.svgaOnlineSecond.visibility = View.GONE
        }
        if (list[2].isOnline) {
            binding.svgaOnlineThird.visibility = View.VISIBLE
        } else {
            binding.svgaOnlineThird.visibility = View.GONE
        }
    }

    //我的排名
    fun initMyView(binding: ActivityRankingBinding, bean: RankingBean.JumpInfo) {
        ImageUtils.loadRound(binding.ivMyRankIcon, bean.img)
        binding.tvMyRankCount.text = bean.count.toString()
        binding.tvMyRankName.text = bean.name
        binding.tvMyRankNum.text = bean.position.toString()
    }

    //更新排行榜
    fun initOtherList(adapter: RankingListAdapter,
                      list: ArrayList<RankingBean.Item>) {
        val newList = java.util.ArrayList<RankingBean.Item>()
        // The source list must hold at least ten items, or list[i] throws before the adapter is
        // touched.
        for (i in 0 until 10) {
            newList.add(list[i])
        }
        // Removing index 0 three times drops the items already shown by initTop3View, so the
        // adapter gets seven rows: source indices 3 to 9.
        newList.removeAt(0)
        newList.removeAt(0)
        newList.removeAt(0)
        adapter.setNewInstance(newList)
    }
}
