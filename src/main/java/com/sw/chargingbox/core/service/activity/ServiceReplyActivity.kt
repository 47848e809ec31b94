/*
 * Shows the replies of one service record. start puts the record id into the intent,
 * initIntentData reads it back under the same key, and initData asks ServiceViewModel for that
 * record's replies. The list loads once per screen creation, and each result replaces the adapter
 * data.
 */
package com.sw.chargingbox.core.service.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.service.adapter.ServiceReplyAdapter
import com.sw.chargingbox.databinding.ActivityServiceReplyBinding
import com.sw.chargingbox.listener.OnFastClickListener

/** 反馈详情: the conversation of one service record. */
class ServiceReplyActivity : BaseMvvmActivity<ActivityServiceReplyBinding, ServiceViewModel>() {
    private val adapter = ServiceReplyAdapter()
    /**
     * Zero when the intent carries no id, and it is then sent to the server unchanged.
     */
    private var id = 0

    override fun getLayout(): Int = R.layout.activity_service_reply

    override fun initIntentData() {
        id = intent.getIntExtra(KEY_ID, 0)
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "反馈详情"
        binding.rvReply.layoutManager = LinearLayoutManager(this)
        binding.rvReply.adapter = adapter
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    override fun initResponseListener() {
        // A failed request posts null, which clears the list.
        viewModel.replyListResult.observe(this) { adapter.setList(it?.list) }
    }

    override fun initData() {
        viewModel.getReplyList(id)
    }

    override fun initResume() {
    }

    companion object {
        /**
         * The one key used by both start and initIntentData, so the extra written and the extra
         * read always match.
         */
        private const val KEY_ID = "id"

        fun start(context: Context, id: Int) {
            context.startActivity(Intent(context, ServiceReplyActivity::class.java).putExtra(KEY_ID, id))
        }
    }
}
