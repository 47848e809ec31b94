/*
 * Supplies the main ViewPager2 with its four pages and creates each fragment when its position is
 * first needed.
 */
package com.sw.chargingbox.core.main.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sw.chargingbox.core.charging.ChargingFragment
import com.sw.chargingbox.core.mine.MineFragment
import com.sw.chargingbox.core.power.PowerFragment
import com.sw.chargingbox.core.welfare.WelfareFragment

/** The main screen's four pages: 充电, 福利, 电能, 我的. */
class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        // Positions 0 to 2 map as listed; 3, or any other position, gives the Mine page.
        0 -> ChargingFragment()
        1 -> WelfareFragment()
        2 -> PowerFragment()
        else -> MineFragment()
    }
}
