/*
 * Wires a TabLayout to a ViewPager2 so that each page gets a tab whose custom view shows the
 * matching entry's title from welfareTabList. It also restyles a tab's background and text colour
 * as the tab gains or loses selection. init does all the setup in one call: it registers the
 * selection listener, sizes the pager's page cache, sets the adapter if the pager has none, then
 * attaches a TabLayoutMediator that builds each tab's view through getTabItemLayout. The listener
 * is added before the mediator attaches, so selection changes made while the tabs are built reach
 * updateTabTextView.
 */
package com.sw.chargingbox.core.mine.tab

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import com.sw.chargingbox.R
import com.sw.chargingbox.core.mine.adapter.ChoiceWelfareTabAdapter
import com.sw.chargingbox.core.welfare.bean.TypeBean

class ChoiceWelfareTabHelper(private val mActivity: FragmentActivity, private var welfareTabList: List<TypeBean>) {

    /**
     * If the pager already has an adapter, calling this keeps that adapter and ignores the one
     * passed in.
     */
    fun init(tab_layout: TabLayout, view_pager: ViewPager2, adapter: ChoiceWelfareTabAdapter) {
        tab_layout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: Tab) {

            }
        })
        // Keeps every page alive once created, so switching tabs does not rebuild them. With 4
        // tabs the limit is 3, which covers all other pages; the pager takes no limit below 1.
        view_pager.offscreenPageLimit = maxOf(1, welfareTabList.size - 1)
        view_pager.isUserInputEnabled = true

        if (view_pager.adapter == null) {
            view_pager.adapter = adapter
        }
        TabLayoutMediator(tab_layout, view_pager) { tab, i ->
            tab.customView = getTabItemLayout(i)
        }.attach()
        // Selecting the first tab applies the checked style to it. If it is already the selected
        // tab, TabLayout reports a reselect instead, and the listener does nothing for that.
        tab_layout.selectTab(tab_layout.getTabAt(0))
    }

    private fun getTabItemLayout(i: Int): View {
        val mainView: View = LayoutInflater.from(mActivity).inflate(R.layout.item_choice_welfare_tab, null)
        val tabTv = mainView.findViewById<TextView>(R.id.tv_tab)
        tabTv.text = getTabTitle(i)
        return mainView
    }

    /**
     * The title is the list entry at position, so a position outside welfareTabList throws from
     * the list lookup.
     */
    private fun getTabTitle(position: Int): String {
        return when (position) {
            position -> {
                welfareTabList[position].title
            }
            else -> {
                throw IndexOutOfBoundsException()
            }
        }
    }

    /**
     * Both branches look up ll_main and tv_tab in the tab's custom view. Before the mediator has
     * set that view, the safe calls make this a no-op.
     */
    private fun updateTabTextView(tab: Tab, isSelect: Boolean) {
        val mLlRoot: LinearLayout?
        var mTextView: TextView? = null
        if (isSelect) {
            mLlRoot = tab.customView?.findViewById(R.id.ll_main)
            mLlRoot?.setBackgroundResource(R.drawable.bg_choice_welfare_check)
            mTextView = tab.customView?.findViewById(R.id.tv_tab)
            mTextView?.setTextColor(mActivity.resources.getColor(R.color.white))
        } else {
            mLlRoot = tab.customView?.findViewById(R.id.ll_main)
            mLlRoot?.setBackgroundResource(R.drawable.bg_choice_welfare_un_check)
            mTextView = tab.customView?.findViewById(R.id.tv_tab)
            mTextView?.setTextColor(mActivity.resources.getColor(R.color.black))
        }
    }

}
