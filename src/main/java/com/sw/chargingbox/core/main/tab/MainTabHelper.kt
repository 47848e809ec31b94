/*
 * Links a bottom TabLayout to a ViewPager2 on MainActivity, giving each tab a custom view built
 * from a fixed icon and label per position. Swiping is turned off, so pages change only when a tab
 * is tapped. Off-screen pages are kept up to four away, so the four tabs keep their pages instead
 * of recreating them.
 */
package com.sw.chargingbox.core.main.tab

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sw.chargingbox.R
import com.sw.chargingbox.core.main.MainActivity

class MainTabHelper(private val activity: MainActivity) {

    /**
     * Starts false and is set to true on the first page-selected callback, then stays true.
     */
    private var firstClick = false

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // 禁止滑动
        view_pager.isUserInputEnabled = false

        // 不销毁
        view_pager.offscreenPageLimit = 4

        view_pager.adapter = MainAdapter(activity)
        // The two false flags turn off auto-refresh when the adapter's data changes and turn off
        // smooth scrolling on tab selection, so a tap jumps straight to its page.
        TabLayoutMediator(tab_layout, view_pager, false, false) { tab: TabLayout.Tab, position: Int ->
            tab.customView = getTabItemLayout(position)
        }.attach()

        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (!firstClick) {
                    firstClick = true
                }
            }
        })
    }


    /**
     * 获取Tab的Item的layout
     */

    private fun getTabItemLayout(position: Int): View {
        val view_tab = LayoutInflater.from(activity).inflate(R.layout.tab_layout_main, null)
        val tab_image = view_tab.findViewById<ImageView>(R.id.tab_image)
        val tab_text = view_tab.findViewById<TextView>(R.id.tab_text)
        // A zero icon or an empty label would leave the layout's default in place, though
        // positions 0 to 3 always supply both.
        if (getTabIcon(position) != 0) {
            tab_image.setImageResource(getTabIcon(position))
        }
        if (!TextUtils.isEmpty(getTabText(position))) {
            tab_text.text = getTabText(position)
        }
        return view_tab
    }

    /**
     * 获取Tab的文本信息
     */
    private fun getTabText(position: Int): String {
        // Only positions 0 to 3 are mapped, and any other position throws. The adapter must
        // therefore not expose more than four pages.
        return when (position) {
            0 -> "充电"
            1 -> "福利"
            2 -> "电能"
            3 -> "我的"
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * 获取Icon
     */
    private fun getTabIcon(position: Int): Int {
        // Uses the same position order as getTabText, so each icon pairs with the label at the
        // same index.
        return when (position) {
            0 -> R.drawable.main_tab_charging
            1 -> R.drawable.main_tab_welfare
            2 -> R.drawable.main_tab_power
            3 -> R.drawable.main_tab_mine
            else -> throw IndexOutOfBoundsException()
        }
    }
}
