/*
 * Hosts the bag's tabs under a toolbar whose back arrow closes the screen. MyBagTabHelper connects
 * the tab layout to the view pager. Each page loads its own items, so this activity's data hooks
 * stay empty.
 */
package com.sw.chargingbox.core.bag

import android.view.View
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.bag.tab.MyBagTabHelper
import com.sw.chargingbox.databinding.ActivityMyBagBinding
import com.sw.chargingbox.listener.OnFastClickListener

/** 我的背包: tabs 全部 / 碎片 / 道具. */
class MyBagActivity : BaseMvvmActivity<ActivityMyBagBinding, BaseViewModel>() {
    override fun getLayout(): Int = R.layout.activity_my_bag

    override fun initIntentData() {
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "我的背包"
        // This runs in initView, after the binding exists, so the helper receives the real views.
        MyBagTabHelper(this).init(binding.tabLayout, binding.viewPager)
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    override fun initData() {
    }

    override fun initResume() {
    }
}
