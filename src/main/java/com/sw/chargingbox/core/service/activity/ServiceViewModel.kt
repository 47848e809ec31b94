/*
 * Holds the customer-service requests for the service screens, and each one posts its outcome to
 * its own LiveData. submit posts true or false. The record and reply calls post the body, or null
 * on failure. Every call reads the token from SpUser at the moment it runs.
 */
package com.sw.chargingbox.core.service.activity

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.address.bean.ServiceReplyBean
import com.sw.chargingbox.core.service.bean.ServiceRecordListBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class ServiceViewModel : BaseViewModel() {
    /**
     * Has no initial value, so observers get nothing until the first submit finishes.
     */
    val submitResult = MutableLiveData<Boolean>()
    val recordListResult = MutableLiveData<ServiceRecordListBean?>()
    val replyListResult = MutableLiveData<ServiceReplyBean?>()

    /**
     * Fetches the service from RetrofitUtils on each call instead of keeping a field.
     */
    private fun service() = RetrofitUtils.getService(ServiceRecordService::class.java)

    fun submit(type: Int, content: String) {
        launchNoResultBody({
            // type must already be shifted to start at 1; the caller adds 1 to the zero-based grid
            // position.
            service().submit(SpUser.getToken(), hashMapOf("type" to type, "content" to content))
        }, { submitResult.value = true }, { submitResult.value = false }, isShowToast = true)
    }

    fun getRecordList() {
        launchOnlyResultBody({ service().getRecordList(SpUser.getToken(), hashMapOf()) },
            { recordListResult.value = it }, { recordListResult.value = null }, isShowToast = true)
    }

    fun getReplyList(id: Int) {
        launchOnlyResultBody({ service().getReplyList(SpUser.getToken(), hashMapOf("id" to id)) },
            { replyListResult.value = it }, { replyListResult.value = null }, isShowToast = true)
    }
}
