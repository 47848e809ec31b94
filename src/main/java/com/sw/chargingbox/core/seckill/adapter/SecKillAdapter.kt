/*
 * Supplies ViewPager2 with three SeckillFragment pages, indexed 0 to 2, all built from the same
 * details bean. Each createFragment call runs a creator lambda and so makes a new fragment.
 */
package com.sw.chargingbox.core.seckill.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sw.chargingbox.core.seckill.bean.SeckillDetailsBean
import com.sw.chargingbox.core.seckill.fragment.SeckillFragment

class SecKillAdapter(
    activity: FragmentActivity, bean: SeckillDetailsBean
) : FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { SeckillFragment.newInstance(0, bean) },
        1 to { SeckillFragment.newInstance(1, bean) },
        2 to { SeckillFragment.newInstance(2, bean) },
    )

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0, 1 or 2 has no creator and throws IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }
}
