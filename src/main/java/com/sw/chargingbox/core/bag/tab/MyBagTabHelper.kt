/*
 * Wires a three-page bag ViewPager2 to a TabLayout whose tabs use a custom layout, and restyles
 * each tab's text and indicator as it gains or loses selection. Call init once, after the views
 * exist. It sets the adapter, attaches the mediator and registers listeners, then styles the first
 * tab by hand.
 */
package com.sw.chargingbox.core.bag.tab

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sw.chargingbox.R
import com.sw.chargingbox.core.bag.MyBagActivity

class MyBagTabHelper(private val activity: MyBagActivity) {

    private var firstClick: Boolean = false

    /**
     * The adapter must be set before the mediator attaches, because attach builds one tab per
     * adapter item.
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        view_pager.isUserInputEnabled = true
        // With three pages, a limit of 2 keeps every page alive whichever page is shown.
        view_pager.offscreenPageLimit = 2
        view_pager.adapter = MyBagAdapter(activity)

        // autoRefresh is false, so tabs are not rebuilt if the adapter's data changes later;
        // smoothScroll is true, so tapping a tab animates the page change.
        TabLayoutMediator(
            tab_layout, view_pager, false, true
        ) { tabItem, position ->
            tabItem.customView = getTabItemLayout(position)
        }.attach()


        // Sets firstClick on the first page selection; later selections leave it true.
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (!firstClick) {
                    firstClick = true
                }
            }
        })

        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }
        })

        // The selection listener is added after attach, so the initial selection of tab 0 never
        // reached it; this styles that tab directly. The !! throws if the layout has no tabs.
        val tab = tab_layout.getTabAt(0)!!
        updateTabTextView(tab, true)
    }

    /**
     * Inflates with a null parent, so the root's XML layout params are not applied. getTabText
     * throws past position 2, so the tab count must stay at three to match the adapter.
     */
    private fun getTabItemLayout(position: Int): View {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.tab_layout_my_bag, null)
        val tvTabName = view.findViewById(R.id.tab_name) as TextView

        if (!TextUtils.isEmpty(getTabText(position))) {
            tvTabName.setText(getTabText(position))
        }

        return view
    }

    private fun getTabText(position: Int): String {
        return when (position) {
            0 -> "全部"
            1 -> "碎片"
            2 -> "道具"
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Selected tabs get blue text and the selection drawable behind tab_view. Unselected tabs get
     * grey text and a transparent background. The null checks skip tabs without the custom view.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        if (isSelect) {
            val text: TextView? = tab.customView?.findViewById(R.id.tab_name)
            val view: View? = tab.customView?.findViewById(R.id.tab_view)

            if (text != null) {
                text.setTextColor(ContextCompat.getColor(activity, R.color.blue_1E80F1))
            }

            if (view != null) {
                view.setBackgroundResource(R.drawable.shape_tab_welfare_select)
            }


        } else {
            val text: TextView? = tab.customView?.findViewById(R.id.tab_name)
            val view: View? = tab.customView?.findViewById(R.id.tab_view)

            if (text != null) {
                text.setTextColor(ContextCompat.getColor(activity, R.color.black_666666))
            }

            if (view != null) {
                view.setBackgroundResource(R.color.transparent)
            }

        }
    }
}
