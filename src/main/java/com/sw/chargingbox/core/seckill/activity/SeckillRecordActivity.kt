/*
 * Shows winning records as one tab per day for the last seven days. initList first fills seven
 * SeckillTitleBean entries, each with status false. The view model is then asked for a map from
 * date string to Boolean. When that map arrives, its values are copied onto the beans whose date
 * matches, and the beans go into a tab helper bound to tabLayout and vpPic.
 */
package com.sw.chargingbox.core.seckill.activity

import android.view.View
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.seckill.bean.SeckillTitleBean
import com.sw.chargingbox.core.seckill.tab.SeckillRecoredTabHelper
import com.sw.chargingbox.databinding.ActivitySeckillRecordBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DateUtil
import java.util.Date

class SeckillRecordActivity : BaseMvvmActivity<ActivitySeckillRecordBinding, SeckillViewModel>() {
    private var seckillRecoredTabHelper: SeckillRecoredTabHelper? = null
    /**
     * Holds exactly seven beans once initList has run, and the observer indexes them 0..6. Index
     * order is the tab order.
     */
    private val miaoShaTitleBeans = ArrayList<SeckillTitleBean>()

    override fun getLayout(): Int = R.layout.activity_seckill_record

    override fun initIntentData() {
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "中奖记录"
        binding.toolbar.tvRight.visibility = View.GONE

        // Must fill the list before any result is handled, because the observer reads indices 0..6
        // directly.
        initList()  //初始化最近七天的列表

        viewModel.getLastSevenDayRecord()

        // Banner and interstitial ads appear only when AdConfig.OPEN_AD is true.
        if (AdConfig.OPEN_AD) {
            AdManage.instance?.showBannerAd(this, binding.flAd, AdManage.BANNER_SMALL_HEIGHT)
            AdManage.instance?.showInsertAd(this, null)
        }
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getLastSevenDayRecordResult.observe(this) {
            if (it != null) {
                val iterator = it.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key
                    val value = entry.value
                    // Keys that match none of the seven dates are ignored, and dates missing from
                    // the map keep status false. Matching is plain string equality, so the keys
                    // must use the same "yyyy-MM-dd" form.
                    for (i in 0..6) {
                        if (miaoShaTitleBeans[i].date == key) {
                            miaoShaTitleBeans[i].status = value
                        }
                    }
                }
                // A new helper is built on every non-null emission, reusing the same mutated bean
                // list.
                seckillRecoredTabHelper = SeckillRecoredTabHelper(this, miaoShaTitleBeans)
                seckillRecoredTabHelper?.init(binding.tabLayout, binding.vpPic)
            }
        }
    }

    override fun initData() {
    }

    override fun initResume() {

    }

    private fun initList() {
        //近7天的日期，从最早一天开始
        for (i in 0..6) {
            // The offset 6 - i goes from 6 at i=0 down to 0 at i=6, so index 6 gets offset 0. The
            // !! throws if DateUtil returns null.
            val date = DateUtil.before("yyyy-MM-dd", Date(), 6 - i)!!
            miaoShaTitleBeans.add(SeckillTitleBean(date, false))
        }
    }
}
