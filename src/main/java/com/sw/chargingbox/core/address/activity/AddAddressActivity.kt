/*
 * A form that adds a new address. Save passes id 0 to saveAddress, which sends it to addAddress
 * rather than updateAddress. A successful save shows the message and closes the screen. A failed
 * one leaves the form open, and the view model shows its own toast.
 */
package com.sw.chargingbox.core.address.activity

import android.view.View
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.databinding.ActivityAddAddressBinding
import com.sw.chargingbox.listener.OnFastClickListener

class AddAddressActivity : BaseMvvmActivity<ActivityAddAddressBinding, AddressViewModel>() {
    override fun getLayout() = R.layout.activity_add_address

    override fun initIntentData() {}

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "新增地址"
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.tvSave.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                with(binding) {
                    // The four fields go exactly as typed, empty or not.
                    viewModel.saveAddress(0, etName.text.toString(), etTelephone.text.toString(),
                        etAddress.text.toString(), etAddressDetail.text.toString())
                }
            }
        })
    }

    override fun initResponseListener() {
        // This only fires after a success, because saveAddress's error callback posts nothing.
        viewModel.saveAddressResult.observe(this) {
            ToastUtil.show(it)
            finish()
        }
    }

    override fun initData() {}

    override fun initResume() {}
}
