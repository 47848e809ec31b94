package com.sw.chargingbox.core.mine.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sw.chargingbox.core.mine.fragment.ChoiceWelfareFragment
import com.sw.chargingbox.core.welfare.bean.TypeBean

/**
 * Builds one ChoiceWelfareFragment per tab up front, in list order, so position n always maps to
 * the id of welfareTabList[n].
 */
class ChoiceWelfareTabAdapter(activity: FragmentActivity, welfareTabList: List<TypeBean>) : FragmentStateAdapter(activity){

    private var mTabFragmentsCreators: ArrayList<ChoiceWelfareFragment> = ArrayList()

    init {
        welfareTabList.forEach {
            mTabFragmentsCreators.add(ChoiceWelfareFragment.newInstance(it.id))
        }
    }

    override fun createFragment(position: Int): ChoiceWelfareFragment {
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
