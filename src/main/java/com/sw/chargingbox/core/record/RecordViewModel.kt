/*
 * Loads the exchange records through RecordService and posts them to recordResult. A body with no
 * list becomes an empty list.
 */
package com.sw.chargingbox.core.record

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.record.bean.ExchangeRecordBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class RecordViewModel : BaseViewModel() {
    /** Null when the request failed. */
    val recordResult = MutableLiveData<List<ExchangeRecordBean.Item>?>()

    fun getExchangeRecord() {
        launchOnlyResultBody({
            // The body map is empty, so the token header is the only input sent.
            RetrofitUtils.getService(RecordService::class.java).getExchangeRecord(SpUser.getToken(), HashMap())
        }, { recordResult.value = it.list ?: emptyList() }, { recordResult.value = null }, isShowToast = true)
    }
}
