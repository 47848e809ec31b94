/*
 * Fetches one order and sends two kinds of order update through OrderService. Each call builds a
 * body map holding the order id and attaches the token from SpUser. Outcomes go into three
 * LiveData fields for observers: the fetched order, or null on failure, and true or false for each
 * update. Update failures also show the error message as a toast, while a failed fetch only clears
 * the order.
 */
package com.sw.chargingbox.core.order

import androidx.lifecycle.MutableLiveData
import com.silas.toast.ToastUtil
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.order.bean.OrderBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.ResponseThrowable
import com.sw.chargingbox.http.RetrofitUtils

class OrderViewModel : BaseViewModel() {

    /**
     * Unlike the two Boolean fields, this one is nullable, so observers must read null as a failed
     * fetch.
     */
    val orderInfoResult = MutableLiveData<OrderBean?>()
    val updateMoneyResult = MutableLiveData<Boolean>()
    val updateQueueStatusResult = MutableLiveData<Boolean>()

    fun getOrderInfo(id: Int) {
        launchOnlyResultBody({
            val map = HashMap<String, Any>()
            map["id"] = id
            RetrofitUtils.getService(OrderService::class.java).getOrderInfo(SpUser.getToken(), map)
        }, { it: OrderBean ->
            orderInfoResult.value = it
        }, { _: ResponseThrowable ->
            orderInfoResult.value = null
        }, {}, false)

    }

    fun updateMoneyOrder(id: Int, type: Int, account: String) {
        launchNoResultBody({
            val map = HashMap<String, Any>()
            map["id"] = id
            map["type"] = type
            map["account"] = account
            // Sent as the string "1", unlike the Int values of id and type.
            map["platform"] = "1"
            RetrofitUtils.getService(OrderService::class.java).updateMoneyOrder(SpUser.getToken(), map)
        }, {
            updateMoneyResult.value = true
        }, { it: ResponseThrowable ->
            ToastUtil.show(it.errMsg)
            updateMoneyResult.value = false
        }, {}, false)

    }

    fun updateQueueStatus(id: Int) {
        launchNoResultBody({
            val map = HashMap<String, Any>()
            map["id"] = id
            RetrofitUtils.getService(OrderService::class.java).updateQueueStatus(SpUser.getToken(), map)
        }, {
            updateQueueStatusResult.value = true
        }, { it: ResponseThrowable ->
            ToastUtil.show(it.errMsg)
            updateQueueStatusResult.value = false
        }, {}, false)

    }
}
