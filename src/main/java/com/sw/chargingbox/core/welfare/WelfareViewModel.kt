/*
 * Loads the welfare screen's data from WelfareService and publishes each answer through its
 * LiveData field. On failure it posts null, so observers handle a missing answer the same way. The
 * type list is requested without a token; the last draw and the last exchanged piece send the
 * user's token from SpUser.
 */
package com.sw.chargingbox.core.welfare

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.core.welfare.bean.LastDrawInfoBean
import com.sw.chargingbox.core.welfare.bean.LastExchangeFragmentBean
import com.sw.chargingbox.core.welfare.bean.TypeBean
import com.sw.chargingbox.http.RetrofitUtils

class WelfareViewModel : BaseViewModel() {

    /** The welfare (product) types; null when the request failed. */
    val typeResult = MutableLiveData<ArrayList<TypeBean>>()
    /** The latest drawn product; null when there is none. */
    val getLastDrawInfoResult = MutableLiveData<LastDrawInfoBean>()
    /** The time left on the latest collected piece; null when there is none. */
    val getLastExchangeFragmentResult = MutableLiveData<LastExchangeFragmentBean>()

    fun getWelfareType() {
        launchOnlyResultBody({
            RetrofitUtils.getService(WelfareService::class.java).getWelfareTypeList(hashMapOf())
        }, {
            // Only the inner list is published, so a body whose list is null also posts null.
            // These callbacks assign value, which LiveData allows only on the main thread.
            typeResult.value = it.list
        }, {
            typeResult.value = null
        }, {}, true)
    }

    fun getLastDrawInfo() {
        launchOnlyResultBody({
            RetrofitUtils.getService(WelfareService::class.java).getLastDrawInfo(SpUser.getToken(), hashMapOf())
        }, {
            // Observers get the whole bean and read the type, picture, queue and product id from
            // it.
            getLastDrawInfoResult.value = it
        }, {
            getLastDrawInfoResult.value = null
        }, {}, false)
    }

    fun getLastExchangeFragment() {
        launchOnlyResultBody({
            RetrofitUtils.getService(WelfareService::class.java).getLastExchangeFragment(SpUser.getToken(), hashMapOf())
        }, {
            // countDown is in milliseconds; an observer that shows it must convert it itself.
            getLastExchangeFragmentResult.value = it
        }, {
            getLastExchangeFragmentResult.value = null
        }, {}, false)
    }
}
