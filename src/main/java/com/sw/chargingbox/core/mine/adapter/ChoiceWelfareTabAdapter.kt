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

    private var mTabFragmentsCreators: ArrayList<ChoiceWelfareFragment> = ArrayList()

    init {
        welfareTabList.forEach {
            mTabFragmentsCreators.add(ChoiceWelfareFragment.newInstance(it.id))
        }
    }

    override fun createFragment(position: Int): ChoiceWelfareFragment {
        mTabFragmentsCreators[position] = ChoiceWelfareFragment.newInstance(welfareTabList[position].id)
        return mTabFragmentsCreators[position]
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }

    /**
     * Returns the same instance createFragment gives the pager, so callers read the page actually
     * shown.
     */
    fun getItem(position: Int): ChoiceWelfareFragment = mTabFragmentsCreators[position]
}
