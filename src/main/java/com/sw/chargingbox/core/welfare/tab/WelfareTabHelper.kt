/*
 * Wires a TabLayout to a ViewPager2. Each type gets a ProductFragment page and a tab titled by the
 * type's title, and the pages belong to the given fragment's lifecycle.
 */
package com.sw.chargingbox.core.welfare.tab

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sw.chargingbox.core.product.fragment.ProductFragment
import com.sw.chargingbox.core.welfare.bean.TypeBean

/** One tab and one product-list page per welfare type, in list order. */
class WelfareTabHelper(private val fragment: Fragment, private val list: List<TypeBean>) {

    fun init(tabLayout: TabLayout, viewPager: ViewPager2) {
        viewPager.adapter = object : FragmentStateAdapter(fragment) {
            override fun getItemCount() = list.size
            // A type without an id gets an empty id, so its page still appears.
            override fun createFragment(position: Int): Fragment = ProductFragment.newInstance(list[position].id ?: "")
        }
        // Must come after the adapter is set, since TabLayoutMediator.attach fails without one.
        TabLayoutMediator(tabLayout, viewPager) { tab, i -> tab.text = list[i].title }.attach()
    }
}
