package com.sw.chargingbox.core.mine.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sw.chargingbox.core.mine.fragment.ChoiceWelfareFragment
import com.sw.chargingbox.core.welfare.bean.TypeBean

/**
 * Holds one ChoiceWelfareFragment per tab, in list order, so position n always maps to the id of
 * welfareTabList[n]; each time the pager asks for a page it gets a new one in that place.
 */
class ChoiceWelfareTabAdapter(activity: FragmentActivity, private val welfareTabList: List<TypeBean>) : FragmentStateAdapter(activity){

    private var mTabFragments: ArrayList<ChoiceWelfareFragment> = ArrayList()

    init {
        welfareTabList.forEach {
            mTabFragments.add(ChoiceWelfareFragment.newInstance(it.id))
        }
    }

    override fun createFragment(position: Int): ChoiceWelfareFragment {
        mTabFragments[position] = ChoiceWelfareFragment.newInstance(welfareTabList[position].id)
        return mTabFragments[position]
    }

    override fun getItemCount(): Int {
        return mTabFragments.size
    }

    /**
     * Returns the same instance createFragment gives the pager, so callers read the page actually
     * shown.
     */
    fun getItem(position: Int): ChoiceWelfareFragment = mTabFragments[position]
}
