package com.sw.chargingbox.core.puzzle

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.info.bean.ExchangeBean
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

/** The product of pid and composing it from a full set of pieces; a failure posts null (compose with a toast). */
class PuzzleViewModel : BaseViewModel() {
    val productResult = MutableLiveData<ProductBean?>()
    val composeResult = MutableLiveData<ExchangeBean?>()

    private val service get() = RetrofitUtils.getService(PuzzleService::class.java)

    fun getProduct(pid: Int) = launchOnlyResultBody({
        service.getPrizeProduct(SpUser.getToken(), hashMapOf<String, Any>("pid" to pid))
    }, { productResult.value = it }, { productResult.value = null })

    fun compose(pid: Int) = launchOnlyResultBody({
        service.composeFragment(SpUser.getToken(), hashMapOf<String, Any>("pid" to pid))
    }, { composeResult.value = it }, { composeResult.value = null }, isShowToast = true)
}
