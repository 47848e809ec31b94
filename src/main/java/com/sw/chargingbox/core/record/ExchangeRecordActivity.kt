/*
 * Lists the user's exchange records. initData loads them once and pull-to-refresh loads them
 * again. Every result, success or failure, ends the refresh and replaces the whole list. An empty
 * or failed result hides the list and shows the empty text instead.
 */
package com.sw.chargingbox.core.record

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.record.adapter.ExchangeRecordAdapter
import com.sw.chargingbox.databinding.ActivityExchangeRecordBinding

/** The user's exchanges with their ranking state. */
class ExchangeRecordActivity : BaseMvvmActivity<ActivityExchangeRecordBinding, RecordViewModel>() {
    private val mAdapter by lazy { ExchangeRecordAdapter() }

    override fun getLayout() = R.layout.activity_exchange_record

    override fun initIntentData() {}

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "兑换记录"
        binding.rvRecord.layoutManager = LinearLayoutManager(this)
        binding.rvRecord.adapter = mAdapter
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.srlRecord.setOnRefreshListener { viewModel.getExchangeRecord() }
    }

    override fun initResponseListener() {
        viewModel.recordResult.observe(this) {
            binding.srlRecord.finishRefresh()
            // Null from a failed request becomes an empty list. The data is copied into a new
            // ArrayList because setNewInstance takes the given list as the adapter's own data.
            mAdapter.setNewInstance(ArrayList(it ?: emptyList()))
            // Both views are toggled from the adapter data after the swap, so they follow the list
            // now shown.
            binding.srlRecord.visibility = if (mAdapter.data.isEmpty()) View.GONE else View.VISIBLE
            binding.tvEmpty.visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
        viewModel.getExchangeRecord()
    }

    override fun initResume() {}
}
