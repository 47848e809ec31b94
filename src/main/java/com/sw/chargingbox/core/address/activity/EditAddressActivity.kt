/*
 * Edits one existing address. initData loads the whole address list, and the observer fills the
 * form from the entry whose id came in the intent. Save then sends that id to saveAddress, which
 * makes the request an update. A success shows the toast and closes the screen.
 */
package com.sw.chargingbox.core.address.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.databinding.ActivityEditAddressBinding
import com.sw.chargingbox.listener.OnFastClickListener

/** Changes the user's address of the given id. */
class EditAddressActivity : BaseMvvmActivity<ActivityEditAddressBinding, AddressViewModel>() {
    companion object {
        private const val KEY_ID = "KEY_ID"

        @JvmStatic
        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, EditAddressActivity::class.java).putExtra(KEY_ID, id))
        }
    }

    private var id = 0

    override fun getLayout() = R.layout.activity_edit_address

    override fun initIntentData() {
        // If the extra is missing, the id defaults to 0, and saveAddress then treats the save as
        // an add.
        id = intent.getIntExtra(KEY_ID, 0)
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "编辑地址"
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.tvSave.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                with(binding) {
                    viewModel.saveAddress(id, etName.text.toString(), etTelephone.text.toString(),
                        etAddress.text.toString(), etAddressDetail.text.toString())
                }
            }
        })
    }

    override fun initResponseListener() {
        // If the list is null or has no entry with this id, the form stays empty.
        viewModel.showAddressResult.observe(this) { list ->
            list?.find { it.id == id }?.let {
                binding.etName.setText(it.name)
                binding.etTelephone.setText(it.telephone)
                binding.etAddress.setText(it.address)
                binding.etAddressDetail.setText(it.addressDetail)
            }
        }
        viewModel.saveAddressResult.observe(this) {
            ToastUtil.show(it)
            finish()
        }
    }

    override fun initData() {
        // The list is loaded here and not in initResume, so coming back to this screen doesn't
        // overwrite what was typed.
        viewModel.getUserAddress()
    }

    override fun initResume() {}
}
