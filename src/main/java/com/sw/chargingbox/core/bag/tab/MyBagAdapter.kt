/*
 * Builds three MyBagFragment pages once, for indexes 0 to 2, and hands the ViewPager2 those same
 * stored instances by position.
 */
package com.sw.chargingbox.core.bag.tab

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.sw.chargingbox.base.BaseFragment
import com.sw.chargingbox.core.bag.fragment.MyBagFragment

class MyBagAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val tabFragments: MutableList<BaseFragment> = mutableListOf()

    init {
        for (index in 0..2) {
            tabFragments.add(MyBagFragment.newInstance(index))
        }
    }

    /**
     * Returns the prebuilt fragment instead of making a new one, so a position above 2 fails on
     * the list lookup.
     */
    override fun createFragment(position: Int): BaseFragment {
        return tabFragments[position]
    }

    override fun getItemCount() = tabFragments.size
}
