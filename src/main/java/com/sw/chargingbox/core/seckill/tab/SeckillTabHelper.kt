/*
 * Builds a tab strip over a ViewPager2 the user cannot swipe, with pages from SecKillAdapter built
 * on the same SeckillDetailsBean. Each tab's custom view shows a start time computed from
 * bean.list[position].time and a status label that depends only on position. Selection events
 * restyle the tab's time, status and container views through updateTabTextView, and init ends with
 * tab 0 selected.
 */
package com.sw.chargingbox.core.seckill.tab

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sw.chargingbox.R
import com.sw.chargingbox.core.seckill.activity.SeckillActivity
import com.sw.chargingbox.core.seckill.adapter.SecKillAdapter
import com.sw.chargingbox.core.seckill.bean.SeckillDetailsBean

class SeckillTabHelper(private val activity: SeckillActivity, private val bean: SeckillDetailsBean) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // With swiping off, pages change only through tab taps, which TabLayoutMediator forwards
        // to the pager.
        view_pager.isUserInputEnabled = false
        view_pager.offscreenPageLimit = 4
        view_pager.adapter = SecKillAdapter(activity,bean)

        // 将TabLayout 和viewpage 进行管理
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.customView = getTabItemLayout(position)
        }.attach()

        // 给TabLayout 添加事件监听
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabTextView(tab!!, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabTextView(tab!!, false)
            }


        })

        // 给ViewPager2 添加界面滑动事件
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

            }
        })

        // attach already selects the tab for the pager's current item, page 0 at start, so
        // selectTab may not notify the listener here. The direct updateTabTextView call ensures
        // tab 0 still gets the selected style.
        tab_layout.selectTab(tab_layout.getTabAt(0))
        updateTabTextView(tab_layout.getTabAt(0)!!, true)


    }

    // 设置tab的样式
    private fun getTabItemLayout(position: Int): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.seckill_tab_layout, null)
        val tvTabTime = view.findViewById<TextView>(R.id.tv_tab_time)
        val tvTabStatus = view.findViewById<TextView>(R.id.tv_tab_status)
        val clTab = view.findViewById<ConstraintLayout>(R.id.cl_tab)
        if (!TextUtils.isEmpty(getTabText(position))) {
            tvTabTime.text = getTabText(position)
        }

        if (!TextUtils.isEmpty(getTabStatus(position))) {
            tvTabStatus.text = getTabStatus(position)
        }

        return view
    }

    /**
     * Treats time as seconds and formats whole hours and minutes, dropping leftover seconds: 37800
     * gives 10 and 30, so "10:30". Hours are not wrapped at 24, so 90000 yields "25:00". A null
     * list, entry or time ends in a NullPointerException from the !! operator.
     */
    private fun getTabText(position: Int): String {
        val time = bean.list?.get(position)?.time
        val hours = time!! / 3600
        val minutes = (time % 3600) / 60
        return String.format("%02d:%02d", hours, minutes)
    }

    /**
     * Position 0 always gets the first label and every other position the second, whatever the
     * bean holds.
     */
    private fun getTabStatus(position: Int): String {
        return if (position == 0) {
            "火热抽奖中";
        } else {
            "尚未开始";
        }
    }

    /**
     * Selected tabs get blue text on a white rounded-top background. Unselected tabs get light
     * text on a transparent background.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            // Each lookup is skipped when the tab has no custom view, leaving the reference null
            // so the color and background calls below do nothing.
            var tvTabTime: TextView? = null
            tab.customView?.let { tvTabTime = it.findViewById(R.id.tv_tab_time) }
            var tvTabStatus: TextView? = null
            tab.customView?.let { tvTabStatus = it.findViewById(R.id.tv_tab_status) }
            var clTab: ConstraintLayout? = null
            tab.customView?.let { clTab = it.findViewById(R.id.cl_tab) }
            tvTabTime?.setTextColor(ContextCompat.getColor(activity, R.color.blue_1E80F1))
            tvTabStatus?.setTextColor(ContextCompat.getColor(activity, R.color.blue_1E80F1))
            clTab?.setBackgroundResource(R.drawable.shape_top_white_radius_32dp)
        } else {
            var tvTabTime: TextView? = null
            tab.customView?.let { tvTabTime = it.findViewById(R.id.tv_tab_time) }
            var tvTabStatus: TextView? = null
            tab.customView?.let { tvTabStatus = it.findViewById(R.id.tv_tab_status) }
            var clTab: ConstraintLayout? = null
            tab.customView?.let { clTab = it.findViewById(R.id.cl_tab) }
            tvTabTime?.setTextColor(ContextCompat.getColor(activity, R.color.white_E6FFFFFF))
            tvTabStatus?.setTextColor(ContextCompat.getColor(activity, R.color.white_E6FFFFFF))
            clTab?.setBackgroundResource(R.color.transparent)
        }
    }
}
