/*
 * Lets the user open a customer-service record. Picking in the type grid sets
 * ServiceTypeAdapter.selected, and submit checks it along with the trimmed text before
 * ServiceViewModel.submit sends them. A true submitResult shows a toast, opens the record list and
 * closes this screen. A false one leaves the form as filled so the user can try again.
 */
package com.sw.chargingbox.core.service.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.service.adapter.ServiceTypeAdapter
import com.sw.chargingbox.databinding.ActivityEditServiceInfoBinding
import com.sw.chargingbox.listener.OnFastClickListener

/** 联系客服: pick a problem type, describe it and submit; the records are one tap away. */
class EditServiceInfoActivity : BaseMvvmActivity<ActivityEditServiceInfoBinding, ServiceViewModel>() {
    private val typeAdapter = ServiceTypeAdapter()

    override fun getLayout(): Int = R.layout.activity_edit_service_info

    override fun initIntentData() {
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "联系客服"
        binding.rvServiceType.layoutManager = GridLayoutManager(this, 3)
        binding.rvServiceType.adapter = typeAdapter
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        binding.tvSubmit.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val content = binding.etContent.text.toString().trim()
                // Checks run in order and stop at the first failure, so only one toast shows. A
                // valid form sends selected + 1, because selected is a zero-based grid position
                // and types start at 1; the first type, position 0, goes as 1.
                when {
                    // A negative selected means no type has been picked yet.
                    typeAdapter.selected < 0 -> ToastUtil.show("请选择问题类型")
                    content.isEmpty() -> ToastUtil.show("请描述您遇到的问题")
                    else -> viewModel.submit(typeAdapter.selected + 1, content)
                }
            }
        })
        binding.tvRecord.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(ServiceRecordListActivity::class.java)
            }
        })
    }

    override fun initResponseListener() {
        viewModel.submitResult.observe(this) {
            // Only success reacts here; a false value changes nothing on screen.
            if (it) {
                ToastUtil.show("提交成功，请耐心等待客服回复")
                startActivity(ServiceRecordListActivity::class.java)
                // Finishing after opening the list means back from the list skips the submitted
                // form.
                finish()
            }
        }
    }

    override fun initData() {
    }

    override fun initResume() {
    }
}
