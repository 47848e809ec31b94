/*
 * Feeds a ViewPager2 with seven pages, one SeckillRecordFragment per position, each built with its
 * own position as the newInstance argument.
 */
package com.sw.chargingbox.core.seckill.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sw.chargingbox.core.seckill.fragment.SeckillRecordFragment

class SeckillReacordAdapter(activity:FragmentActivity):FragmentStateAdapter(activity) {

    /**
     * Keys match page positions 0 to 6, and each value is a lambda, so a new fragment is built
     * only when the pager asks for one.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { SeckillRecordFragment.newInstance(0) },
        1 to { SeckillRecordFragment.newInstance(1)},
        2 to { SeckillRecordFragment.newInstance(2)},
        3 to { SeckillRecordFragment.newInstance(3)},
        4 to { SeckillRecordFragment.newInstance(4)},
        5 to { SeckillRecordFragment.newInstance(5)},
        6 to { SeckillRecordFragment.newInstance(6)}
    )

    override fun getItemCount(): Int = tabFragmentsCreators.size

    /**
     * A position with no key, such as 7, throws IndexOutOfBoundsException instead of returning
     * null.
     */
    override fun createFragment(position: Int): Fragment =
        tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
}
