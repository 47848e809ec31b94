/*
 * Wraps the share-list request. getPraisies builds the body and posts either the parsed
 * ShareListBean or null to getPraisiesResult, which ShareOrderActivity observes.
 */
package com.sw.chargingbox.core.share

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.share.bean.ShareListBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class ShareViewModel :BaseViewModel() {

    //晒单列表结果，请求失败时为null
    val getPraisiesResult = MutableLiveData<ShareListBean?>()

    fun getPraisies(page: Int) {
        launchOnlyResultBody(
            {

                val map: HashMap<String, Any> = HashMap<String, Any>()
                map["appId"] = ConfigManager.getInstance().PLATFORM_ID
                // page and pageSize are sent as strings, and pageSize "20" has to match the
                // full-page check in ShareOrderActivity.
                map["page"] = page.toString()
                map["pageSize"] = "20"
               RetrofitUtils.getService(ShareService::class.java).getPraisies(SpUser.getToken(),
                   map)
            },
            { getPraisiesResult.value = it },
            { getPraisiesResult.value = null },
            {},
            false
        )

    }

}
