/*
 * A feedback screen: the user types content and a contact, both are checked locally, and then
 * FeedBackViewModel.feedback sends them. A true result shows a thank-you toast and closes the
 * screen. The toolbar's right-hand text opens the reply history as an H5 page built from the
 * user's wxId. Ads are set up only when AdConfig.OPEN_AD is on.
 */
package com.sw.chargingbox.core.feedback

import android.text.TextUtils
import android.view.View
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ActivityFeedbackBinding
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * 意见反馈
 */

class FeedbackActivity : BaseMvvmActivity<ActivityFeedbackBinding, FeedBackViewModel>() {

    override fun getLayout(): Int {
        return R.layout.activity_feedback
    }

    override fun initIntentData() {
    }

    override fun initView() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        binding.toolbar.toolbarTitle.text = "意见反馈"
        binding.toolbar.tvRight.text = "反馈记录"
        binding.toolbar.tvRight.visibility = View.VISIBLE
        // When OPEN_AD is off, flAd is left untouched and no insert ad is requested.
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, binding.flAd)
            AdManage.getInstance()?.showInsertAd(this, null)
        }
    }

    override fun initListener() {
        binding.tvOk.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val content = binding.etContent.text.toString().trim()
                val phone = binding.etPhone.text.toString().trim()
                // Content is checked first, so if both fields are empty only the content prompt
                // appears.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入反馈内容")
                    return
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入联系方式")
                    return
                }
                // The trimmed contact must be 7 to 13 characters inclusive; for example, 6
                // characters are rejected and 13 are accepted.
                if (phone.length < 7 || phone.length > 13) {
                    ToastUtil.show("请输入正确的联系方式")
                    return
                }
                viewModel.feedback(this@FeedbackActivity, phone, content)
            }
        })
        binding.toolbar.tvRight.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startFeedbackList()
            }
        })
    }

    private fun startFeedbackList() {
        // type is fixed at 2, and uid comes from the same stored user info the view model sends.
        val url = "https://h5.example/static/html/app/index.html#/pages/reply/list?uid=${SpUser.getUserInfo().wxId}&type=2"
        H5Activity.start(this, url)
    }

    override fun initData() {
    }

    override fun initResume() {
    }

    override fun initResponseListener() {
        // Calls super so the base class's own observers are still registered.
        super.initResponseListener()
        viewModel.feedbackResult.observe(this) {
            // A false result is ignored, with no toast, and the screen stays open so the user can
            // try again.
            if (it) {
                ToastUtil.show("反馈成功，我们会尽快处理")
                finish()
            }
        }
    }
}
