/*
 * Builds a tab strip of days (positions 0 to 6) over a swipeable ViewPager2 whose pages come from
 * SeckillReacordAdapter. TabLayoutMediator creates each tab through getTabItemLayout, which labels
 * the tab with a day count back from now and picks its background from the matching entry's status
 * in list. A selection listener then restyles tabs through updateTabTextView, and init finishes
 * with the last tab selected.
 */
package com.sw.chargingbox.core.seckill.tab

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sw.chargingbox.R
import com.sw.chargingbox.core.seckill.activity.SeckillRecordActivity
import com.sw.chargingbox.core.seckill.adapter.SeckillReacordAdapter
import com.sw.chargingbox.core.seckill.bean.SeckillTitleBean
import com.sw.chargingbox.util.DateUtil
import java.util.ArrayList
import java.util.Date

/**
 * list is indexed by tab position in getTabItemLayout and updateTabTextView, so it needs an entry
 * for every position the adapter produces.
 */
class SeckillRecoredTabHelper(private val activity: SeckillRecordActivity, private val list: ArrayList<SeckillTitleBean>) {

    private var firstClick = false

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        view_pager.isUserInputEnabled = true
        view_pager.offscreenPageLimit = 7
        // The adapter must be set before TabLayoutMediator.attach, which throws when the
        // ViewPager2 has no adapter.
        view_pager.adapter = SeckillReacordAdapter(activity)

        // 将TabLayout 和viewpage 进行管理
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.customView = getTabItemLayout(position)

        }.attach()

        // 给TabLayout 添加事件监听
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabTextView(tab!!, tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabTextView(tab!!, tab.position, false)
            }


        })

        // 给ViewPager2 添加界面滑动事件
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

            }
        })

        // The direct updateTabTextView call applies the selected look even if selectTab does not
        // notify the listener, as when that tab is already selected.
        tab_layout.selectTab(tab_layout.getTabAt(6))
        updateTabTextView(tab_layout.getTabAt(6)!!, 6, true)

    }

    // 设置tab的样式
    private fun getTabItemLayout(position: Int): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.seckill_record_tab_layout, null)
        val tabText = view.findViewById<TextView>(R.id.tab_text)
        // Both branches set the same text color, and only the background follows the status flag.
        // updateTabTextView repeats this choice for unselected tabs, so change the two together.
        if (list[position].status){
            tabText?.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white_B3FFFFFF
                )
            )
            tabText?.setBackgroundResource(R.drawable.shape_seckill_record_has)
        }else{
            tabText?.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white_B3FFFFFF
                )
            )
            tabText?.setBackgroundResource(R.drawable.shape_seckill_record_un_select)
        }
        if (!TextUtils.isEmpty(getTabText(position))) {
            tabText!!.text = getTabText(position)
        }

        return view
    }

    /**
     * Counts days back as 6 minus position: position 0 reads the date property of
     * DateUtil.beforeDay(now, 6), and position 5 reads it from beforeDay(now, 1). Position 6
     * returns a fixed label, and any other position throws IndexOutOfBoundsException, so this when
     * caps the strip at seven tabs. The time is read on each call, so a label reflects the moment
     * its tab view was built.
     */
    private fun getTabText(position: Int): String {
        val date = Date(System.currentTimeMillis())
        return when (position) {
            0 -> {
                "${DateUtil.beforeDay(date,6)?.date}"
            }
            1 -> {
                "${DateUtil.beforeDay(date,5)?.date}"
            }
            2 -> {
                "${DateUtil.beforeDay(date,4)?.date}"
            }
            3 -> {
                "${DateUtil.beforeDay(date,3)?.date}"
            }
            4 -> {
                "${DateUtil.beforeDay(date,2)?.date}"
            }
            5 -> {
                "${DateUtil.beforeDay(date,1)?.date}"
            }
            6 -> {
                "今"
            }
            else -> throw IndexOutOfBoundsException()
        }

    }

    /**
     * A selected tab gets the brighter color and selected background whatever its status, while an
     * unselected tab falls back to the status-based style, which is why position is needed to
     * reach list. Without a custom view, tabText stays null and nothing changes.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, position: Int, isSelect: Boolean) {
        if (isSelect) {
            var tabText: TextView? = null
            tab.customView?.let { tabText = it.findViewById(R.id.tab_text) }

            tabText?.setTextColor(ContextCompat.getColor(activity, R.color.white_E6FFFFFF))
            tabText?.setBackgroundResource(R.drawable.shape_seckill_record_select)

        } else {
            var tabText: TextView? = null
            tab.customView?.let { tabText = it.findViewById(R.id.tab_text) }
            if (list[position].status){
                tabText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white_B3FFFFFF
                    )
                )
                tabText?.setBackgroundResource(R.drawable.shape_seckill_record_has)
            }else{
                tabText?.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white_B3FFFFFF
                    )
                )
                tabText?.setBackgroundResource(R.drawable.shape_seckill_record_un_select)
            }

        }
    }
}
