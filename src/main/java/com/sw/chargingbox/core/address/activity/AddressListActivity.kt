/*
 * Lists the user's addresses and reloads them on every resume, so a return from the add or edit
 * screen shows the change. Pull-to-refresh reloads them as well. Both paths go through
 * getUserAddress, and its result ends the refresh and replaces the rows. The result is null if the
 * request failed.
 */
package com.sw.chargingbox.core.address.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.address.adapter.AddressListAdapter
import com.sw.chargingbox.databinding.ActivityAddressListBinding
import com.sw.chargingbox.listener.OnFastClickListener

/** 我的地址 from the Mine tab: a tapped row opens it for editing. */
class AddressListActivity : BaseMvvmActivity<ActivityAddressListBinding, AddressViewModel>() {
    private val mAdapter by lazy { AddressListAdapter() }

    override fun getLayout() = R.layout.activity_address_list

    override fun initIntentData() {}

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "我的地址"
        binding.rvAddress.layoutManager = LinearLayoutManager(this)
        binding.rvAddress.adapter = mAdapter
        mAdapter.setEmptyView(R.layout.empty_address)
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        // A tap on the row and a tap on its 编辑 child both open the editor with that row's id.
        mAdapter.setOnItemClickListener { _, _, position -> EditAddressActivity.start(this, mAdapter.data[position].id) }
        mAdapter.setOnItemChildClickListener { _, _, position -> EditAddressActivity.start(this, mAdapter.data[position].id) }
        binding.tvAddAddress.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(AddAddressActivity::class.java)
            }
        })
        binding.srlAddress.setOnRefreshListener { viewModel.getUserAddress() }
    }

    override fun initResponseListener() {
        viewModel.showAddressResult.observe(this) {
            // This also runs after loads started from initResume, where no refresh is in progress.
            binding.srlAddress.finishRefresh()
            // A null result, which means the request failed, leaves no rows and so shows the
            // empty_address view. Copying into an ArrayList gives the adapter a list of its own.
            mAdapter.setNewInstance(ArrayList(it ?: emptyList()))
        }
    }

    override fun initData() {}

    override fun initResume() {
        viewModel.getUserAddress()
    }
}
