/*
 * Backs a cash-withdrawal screen by filling LiveData fields from GetCashService requests. Each
 * public method builds a parameter map, calls one service method with the token from SpUser, and
 * passes that request and its result blocks to a BaseViewModel launch helper. Views observe the
 * five fields rather than getting return values. The third block of each call except
 * getRandomProductList writes false or null, so observers also get a value on that path.
 */
package com.sw.chargingbox.core.cash.activity

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.cash.bean.CashRecordBean
import com.sw.chargingbox.core.cash.bean.MissionBean
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.RefreshScoreEvent
import com.sw.chargingbox.http.RetrofitUtils

class GetCashViewModel : BaseViewModel(){
    /**
     * Filled only from getRandomProductList, which sends ConfigManager's PLATFORM_ID under the
     * appId key.
     */
    val randomProductListResult = MutableLiveData<ArrayList<ProductBean>>()
    /**
     * Set to true by getCash's second block and to false by its third.
     */
    val getCashResult = MutableLiveData<Boolean>()
    val getCashRecordResult = MutableLiveData<CashRecordBean>()
    val get50CashMissionResult = MutableLiveData<MissionBean>()
    val get100CashMissionResult = MutableLiveData<MissionBean>()

    fun getRandomProductList() {
        launchOnlyResultBody(
            {
                val map = HashMap<String,Any>()
                map.clear()
                map["appId"] = ConfigManager.getInstance().PLATFORM_ID
                RetrofitUtils.getService(GetCashService::class.java).getRandom20ProductList(
                    SpUser.getToken(),
                    map
                )
            },
            {
                randomProductListResult.value = (it.list) as ArrayList<ProductBean>
            },
            {

            },
            {

            },true)
    }

    /**
     * The amount goes into the map as a Double under the amount key, with no range check here.
     */
    fun getCash(amount:Double) {
        launchNoResultBody(
            {
                val map = HashMap<String,Any>()
                map.clear()
                map["amount"] = amount
                RetrofitUtils.getService(GetCashService::class.java).getCash(
                    SpUser.getToken(),
                    map
                )
            },
            {
                // Posted before getCashResult changes, so RefreshScoreEvent subscribers hear of
                // the withdrawal as well as this screen's observers.
                EventBusHelper.post(RefreshScoreEvent())
                getCashResult.value = true
            },
            {
                getCashResult.value = false
            },
            {

            },true)
    }

    /**
     * Sends only the token and an empty map; getCashRecordResult gets the result or null.
     */
    fun getCashRecord() {
        launchOnlyResultBody(
            {
                val map = HashMap<String,Any>()
                RetrofitUtils.getService(GetCashService::class.java).getCashRecord(
                    SpUser.getToken(),
                    map
                )
            },
            {
                getCashRecordResult.value = it
            },
            {
                getCashRecordResult.value = null
            },
            {

            },true)
    }

    /**
     * get50CashMission and get100CashMission differ only in the service method they call and the
     * LiveData they fill, and both post null from their third block.
     */
    fun get50CashMission() {
        launchOnlyResultBody(
            {
                val map = HashMap<String,Any>()
                RetrofitUtils.getService(GetCashService::class.java).get50CashMission(
                    SpUser.getToken(),
                    map
                )
            },
            {
                get50CashMissionResult.value = it
            },
            {
                get50CashMissionResult.value = null
            },
            {

            },true)
    }

    fun get100CashMission() {
        launchOnlyResultBody(
            {
                val map = HashMap<String,Any>()
                RetrofitUtils.getService(GetCashService::class.java).get100CashMission(
                    SpUser.getToken(),
                    map
                )
            },
            {
                get100CashMissionResult.value = it
            },
            {
                get100CashMissionResult.value = null
            },
            {

            },true)
    }

}
