/*
 * Fetches a product list by type, a product's size data and toggles a product's collected state
 * through ProductService, always sending the token from SpUser with a map of parameters. Each call
 * runs through BaseViewModel's launch helpers as a request block, a success handler and a failure
 * handler. The outcome is posted to LiveData fields for observers to read.
 */
package com.sw.chargingbox.core.product

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.product.bean.ProductSizeListBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class ProductViewModel : BaseViewModel() {



    /**
     * Holds the latest fetched page only, not an accumulated list; null means the request failed.
     */
    val productListResult = MutableLiveData<ArrayList<ProductBean>?>()

    val getProductSizeResult = MutableLiveData<ProductSizeListBean?>()

    val toggleCollectResult = MutableLiveData<Boolean?>()


    fun getProductByType(id: String,page:Int,pageSize:Int) {
        launchOnlyResultBody(
            {
                // The map carries the type id and the paging values, which go to
                // queryEntityProductList together with the token.
                val params = HashMap<String, Any>()
                params["id"] = id
                params.put("page",page)
                params.put("pageSize",pageSize)
                RetrofitUtils.getService(ProductService::class.java)
                    .queryEntityProductList(SpUser.getToken(), params)
            }, {
                productListResult.value = it.list as ArrayList<ProductBean>
            },
            {
                productListResult.value = null
            },loading = {

            },isShowToast = true
        )

    }

    fun getProductSize(pid: Int) {
        launchOnlyResultBody(
            {
                val params = HashMap<String, Any>()
                // Only the product id is sent; errors here pass isShowToast = false, unlike
                // getProductByType.
                params["pid"] = pid
                RetrofitUtils.getService(ProductService::class.java)
                    .getProductSize(SpUser.getToken(), params)
            }, {
                getProductSizeResult.value = it
            },
            {
                getProductSizeResult.value = null
            },loading = {

            },isShowToast = false
        )
    }
    /**
     * Here collect is the current state, so true calls cancelCollect and false calls addCollect.
     */
    fun toggleCollect(pid: Int, collect: Boolean) {
        launchNoResultBody(
            {
                val params = HashMap<String, Any>()
                params["pid"] = pid
                if (collect){
                    RetrofitUtils.getService(ProductService::class.java)
                        .cancelCollect(SpUser.getToken(), params)
                }
               else{
                    RetrofitUtils.getService(ProductService::class.java)
                        .addCollect(SpUser.getToken(), params)
                }

            }, {
                // Success posts the new state, for example collect = true posts false.
                toggleCollectResult.value = !collect
            },
            {
                // A failed request leaves the state as it was.
                toggleCollectResult.value = collect
            },loading = {

            },isShowToast = false
        )
    }
}
