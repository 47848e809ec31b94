/*
 * Shows the user's service records. The list is fetched in initResume, so returning from a reply
 * screen or arriving after a submission reloads it. Each result replaces the adapter data. A tap
 * passes the record's id to ServiceReplyActivity.
 */
package com.sw.chargingbox.core.service.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.service.adapter.ServiceListAdapter
import com.sw.chargingbox.databinding.ActivityServiceRecordListBinding
import com.sw.chargingbox.listener.OnFastClickListener

/** 反馈记录: the user's service records, newest first; a tap opens the conversation. */
class ServiceRecordListActivity : BaseMvvmActivity<ActivityServiceRecordListBinding, ServiceViewModel>() {
    private val adapter = ServiceListAdapter()

    override fun getLayout(): Int = R.layout.activity_service_record_list

    override fun initIntentData() {
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "反馈记录"
        binding.rvRecord.layoutManager = LinearLayoutManager(this)
        binding.rvRecord.adapter = adapter
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        // The id comes from the tapped row in the adapter data, and ServiceReplyActivity reads it
        // back from its intent.
        adapter.setOnItemClickListener { _, _, position ->
            ServiceReplyActivity.start(this, adapter.data[position].id)
        }
    }

    override fun initResponseListener() {
        viewModel.recordListResult.observe(this) {
            // A failed request (null) or a body with a null list clears the rows, and the empty
            // text then shows.
            adapter.setList(it?.list)
            binding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
    }

    override fun initResume() {
        viewModel.getRecordList()
    }
}
