/*
 * Runs a product search through SearchService and posts the result to searchResult.
 */
package com.sw.chargingbox.core.search.activity

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class SearchViewModel : BaseViewModel() {
    /**
     * Null both when the request fails and when the response body carries no list.
     */
    val searchResult = MutableLiveData<List<ProductBean>?>()

    fun search(name: String) {
        launchOnlyResultBody({
            RetrofitUtils.getService(SearchService::class.java).searchProduct(SpUser.getToken(), hashMapOf("name" to name))
        }, { searchResult.value = it.list }, { searchResult.value = null }, isShowToast = true)
    }
}
