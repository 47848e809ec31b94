/*
 * Loads one kind of bag item and posts the body, or null after a failed request and its toast, to
 * bagResult. Each MyBagFragment gets its own instance, so the tabs never share a result.
 */
package com.sw.chargingbox.core.bag

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.bag.bean.BagBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class BagViewModel : BaseViewModel() {
    val bagResult = MutableLiveData<BagBean?>()

    fun getMyBag(type: Int) {
        launchOnlyResultBody({
            RetrofitUtils.getService(BagService::class.java).getMyBag(SpUser.getToken(), hashMapOf("type" to type))
        }, { bagResult.value = it }, { bagResult.value = null }, isShowToast = true)
    }
}
