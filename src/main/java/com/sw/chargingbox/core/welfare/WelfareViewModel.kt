package com.sw.chargingbox.core.welfare

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.welfare.bean.TypeBean
import com.sw.chargingbox.http.RetrofitUtils

class WelfareViewModel : BaseViewModel() {

    /** The welfare (product) types; null when the request failed. */
    val typeResult = MutableLiveData<ArrayList<TypeBean>>()

    fun getWelfareType() {
        launchOnlyResultBody({
            RetrofitUtils.getService(WelfareService::class.java).getWelfareTypeList(hashMapOf())
        }, {
            typeResult.value = it.list
        }, {
            typeResult.value = null
        }, {}, true)
    }
}
