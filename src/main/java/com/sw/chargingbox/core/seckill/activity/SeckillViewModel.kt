/*
 * Fetches seckill data from SecKillService and publishes each outcome to its own LiveData field
 * for observers. Each public method builds a parameter map, gets the service from RetrofitUtils,
 * reads the token from SpUser and passes both into a BaseViewModel launch helper. The lambdas that
 * follow write either the response or null (true or false for canTowerByPid) into the matching
 * field, so observers must handle a null value.
 */
package com.sw.chargingbox.core.seckill.activity

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.seckill.bean.SeckillDetailsBean
import com.sw.chargingbox.core.seckill.bean.SeckillRecordBean
import com.sw.chargingbox.core.seckill.bean.TakeDrawBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class SeckillViewModel : BaseViewModel() {
    val seckillDataResult = MutableLiveData<SeckillDetailsBean>()
    val takeDrawResult = MutableLiveData<TakeDrawBean>()
    /**
     * LinkedHashMap keeps entries in insertion order, so observers read the string-to-boolean
     * pairs in the order they were put in.
     */
    val getLastSevenDayRecordResult = MutableLiveData<LinkedHashMap<String, Boolean>>()
    val getDrawRecordResult = MutableLiveData<SeckillRecordBean>()
    /**
     * This is true when the request's success lambda runs and false when its failure lambda runs.
     */
    val canTowerByPidResult = MutableLiveData<Boolean>()

    fun getSnapUpNewDetail() {
        launchOnlyData({
            val params = hashMapOf<String, Any>()
            // The platform id from ConfigManager is the only parameter this request sends.
            params["appId"] = ConfigManager.getInstance().PLATFORM_ID
            val service = RetrofitUtils.getService(SecKillService::class.java)
            val token = SpUser.getToken()
            service.getSnapUpNewDetail(
                token, params
            )
        }, {
            seckillDataResult.value = it
        }, {
            seckillDataResult.value = null
        }, {}, false)
    }

    fun takeDraw(id: Int, position: Int) {
        launchOnlyData({
            val params = hashMapOf<String, Any>()
            // The id is sent as a string here, while canTowerByPid sends its pid as an Int.
            params["id"] = id.toString()
            val service = RetrofitUtils.getService(SecKillService::class.java)
            val token = SpUser.getToken()
            service.takeDraw(
                token, params
            )
        }, {
            // The response carries back the position given to takeDraw, so an observer can match
            // the result to the caller's position.
            it.position = position
            takeDrawResult.value = it
        }, {
            takeDrawResult.value = null
        }, {}, false)
    }

    fun getLastSevenDayRecord() {
        launchOnlyResultBody({
            // The map stays empty, so the token is the only input that sets what comes back.
            val params = hashMapOf<String, Any>()
            val service = RetrofitUtils.getService(SecKillService::class.java)
            val token = SpUser.getToken()
            service.getLastSevenDayRecord(
                token, params
            )
        }, {
            getLastSevenDayRecordResult.value = it
        }, {
            getLastSevenDayRecordResult.value = null
        }, {}, false)
    }

    fun getDrawRecord(date: String) {
        launchOnlyResultBody({
            val params = hashMapOf<String, Any>()
            params["date"] = date
            val service = RetrofitUtils.getService(SecKillService::class.java)
            val token = SpUser.getToken()
            service.getDrawRecord(
                token, params
            )
        }, {
            getDrawRecordResult.value = it
        }, {
            getDrawRecordResult.value = null
        }, {}, false)
    }

    fun canTowerByPid(pid: Int) {
        // This helper reads no response body; the outcome is reduced to which lambda runs.
        launchNoResultBody({
            val params = hashMapOf<String, Any>()
            params["pid"] = pid
            val service = RetrofitUtils.getService(SecKillService::class.java)
            val token = SpUser.getToken()
            service.canTowerByPid(
                token, params
            )
        }, {
            canTowerByPidResult.value = true
        }, {
            canTowerByPidResult.value = false
        }, {}, false)
    }

}
