/*
 * Lists the user's addresses and lets one be chosen. Tapping a row posts a ChangeAddressEvent
 * carrying that address on EventBusHelper and closes the screen. Tapping a child view inside a row
 * opens EditAddressActivity for that address's id. The list is fetched through getUserAddress on
 * every onResume and on pull-to-refresh. Each showAddressResult emission replaces the adapter's
 * whole data set.
 */
package com.sw.chargingbox.core.info.activity

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.address.activity.AddAddressActivity
import com.sw.chargingbox.core.address.activity.AddressViewModel
import com.sw.chargingbox.core.address.activity.EditAddressActivity
import com.sw.chargingbox.core.address.adapter.AddressListAdapter
import com.sw.chargingbox.core.address.bean.AddressListBean
import com.sw.chargingbox.databinding.ActivitySelectAddressBinding
import com.sw.chargingbox.event.ChangeAddressEvent
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.FastClickUtil

class SelectAddressActivity : BaseMvvmActivity<ActivitySelectAddressBinding, AddressViewModel>() {

    // 地址数据
    private val mAdapter: AddressListAdapter by lazy { AddressListAdapter() }

    override fun getLayout(): Int {
        return R.layout.activity_select_address
    }

    override fun initData() {
    }

    override fun initIntentData() {
    }

    override fun initResume() {

    }

    override fun initView() {
        binding.rvAddress.adapter = mAdapter
        // A one-column grid, which lays the addresses out as a single vertical list.
        binding.rvAddress.layoutManager = GridLayoutManager(this, 1)

        // Inflated with the RecyclerView as parent for layout params, but not attached to it here.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_address, binding.rvAddress, false)
        mAdapter.setEmptyView(emptyView)

        binding.toolbar.toolbarTitle.text = "我的地址"
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { _, view, position ->
            if (FastClickUtil.isFastClick(view.id)) {
                return@setOnItemClickListener
            }
            // The element is indexed again inside apply instead of using the receiver. Both refer
            // to the same address at position.
            mAdapter.data[position].apply {
                EventBusHelper.post(ChangeAddressEvent(mAdapter.data[position]))
                finish()
            }
        }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (FastClickUtil.isFastClick(view.id)) {
                return@setOnItemChildClickListener
            }
            // Only the address id is handed on. The edit screen works from that id, and the list
            // is refetched when this screen resumes.
            mAdapter.data[position].also {
                EditAddressActivity.start(this, it.id)
            }
        }
        binding.rlAddAddress.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(AddAddressActivity::class.java)
            }
        })
        binding.srlAddress.setOnRefreshListener {
            viewModel.getUserAddress()
        }

        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Stops the refresh indicator before replacing the data. A null or empty result installs
        // an empty list, which leaves only the empty view from initView.
        viewModel.showAddressResult.observe(this) {
            if (binding.srlAddress.isRefreshing) {
                binding.srlAddress.finishRefresh()
            }
            if (!it.isNullOrEmpty()) {
                mAdapter.setNewInstance(it as MutableList<AddressListBean.AddressBean>)
            } else {
                mAdapter.setNewInstance(ArrayList())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Because loading runs here rather than in initData, the first load and every return from
        // the add or edit screen fetch fresh data.
        viewModel.getUserAddress()
    }
}
