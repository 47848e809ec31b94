/*
 * Hosts the seckill screen. initData asks the view model for the seckill details. When the details
 * arrive, the observer builds a tab helper from them and attaches it to the tab layout and view
 * pager. initView shows an interstitial ad, starts the marquee and makes the toolbar back button
 * finish the activity.
 */
package com.sw.chargingbox.core.seckill.activity

import android.view.View
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.seckill.tab.SeckillTabHelper
import com.sw.chargingbox.databinding.ActivitySeckillBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.MarqueeHelper

class SeckillActivity : BaseMvvmActivity<ActivitySeckillBinding, SeckillViewModel>() {
    /**
     * Stays null until the first non-null details result arrives.
     */
    private var seckillTabHelper: SeckillTabHelper? = null

    override fun getLayout(): Int = R.layout.activity_seckill

    override fun initIntentData() {
    }

    override fun initView() {
        AdManage.instance?.showInsertAd(this, null)

        // The marquee is given the fixed text "抽中了" together with this activity.
        MarqueeHelper.normalMarqueeData(this, binding.mvMiaoshaMarqueeView, "抽中了")

        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    override fun initListener() {
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.seckillDataResult.observe(this) {
            if (it != null) {
                // Each non-null emission builds a new helper from the latest data and replaces the
                // previous one. Null emissions leave the tabs as they are.
                seckillTabHelper = SeckillTabHelper(this, it)
                seckillTabHelper?.init(binding.tabLayout, binding.viewPager)
            }
        }
    }

    override fun initData() {
        viewModel.getSnapUpNewDetail()
    }

    override fun initResume() {

    }
}
