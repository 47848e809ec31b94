/*
 * Sends a signed activity change to the score service and publishes the server's returned balance.
 * Both methods build the same request, with "activity" as the amount (prefixed with "-" when isAdd
 * is false) plus a type code, sent with the stored user token. On success they save the returned
 * activity, post an ActiveEvent, tag the bean and push it to a LiveData. On failure they push
 * null.
 */
package com.sw.chargingbox.core.main

import androidx.lifecycle.MutableLiveData

import com.silas.toast.ToastUtil
import com.sw.basiclib.cache.active.SpActive
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.main.bean.ActiveBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.event.ActiveEvent
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.http.RetrofitUtils

class ActiveViewModel :BaseViewModel(){
    //签到类型
    var TYPE_ACTIVE_SIGN ="1"
    var TYPE_ACTIVE_DETAINMENT ="2"
    var TYPE_ACTIVE_FREE ="3"
    //积分兑换
    var TYPE_ACTIVE_SCORE_EXCHANGE ="4"
    //电量兑换
    var TYPE_SCORE_ACTIVE_EXCHANGE ="5"
    //兑换码
    var TYPE_ACTIVE_EXCHANGE_CODE ="6"
    //幸运转盘
    var TYPE_ACTIVE_LUCKY_WHEEL ="7"
    //一句话
    var TYPE_ACTIVE_ONE_LINE ="8"
    //日常任务
    var TYPE_ACTIVE_DAILY_MISSION ="9"
    //福利视频
    var TYPE_SCORE_WELFARE_VIDEO ="10"
    //我的页面视频
    var TYPE_ACTIVE_MINE_VIDEO ="11"
    //电池排位赛
    var TYPE_ACTIVE_RANKING ="12"
    //全部广告内容
    var TYPE_AD_CONTENT_GET_ALL ="13"

    /**
     * 增加或扣除电量
     */
    val activeBeanResult = MutableLiveData<ActiveBean>()

    /**
     * Example: active=5, isAdd=false sends activity "-5"; with isAdd=true it sends "5".
     */
    fun addActive(active:Int,type:String,isAdd:Boolean){
        launchOnlyResultBody(
            { val map: HashMap<String, Any> = HashMap<String, Any>()
                if(isAdd){
                    map.put("activity", "$active")
                }else{
                    map.put("activity", "-$active")
                }
                map.put("type", type)
                val service = RetrofitUtils.getService(ScoreService::class.java)
                val token = SpUser.getToken()
                service.addActive(token, map)
            },
            {
                // The balance is saved before the event is posted, so it is already stored when
                // ActiveEvent is delivered.
                SpActive.saveActive(it.activity)
                EventBusHelper.post(ActiveEvent())

                // Copies the caller's unsigned amount onto the returned bean for observers.
                it?.getActive = active
                activeBeanResult.value =it
            },
            {
                ToastUtil.show(it?.errMsg)
                // Null tells observers the request failed, after the server message is toasted.
                activeBeanResult.value = null
            },
            {

            },
            false
        )

    }
    /**
     * 加点
     */
    val activeTagBeanResult = MutableLiveData<ActiveBean>()
    /**
     * Sends the same request as addActive but stamps the result with viewTag, so observers can
     * tell which view triggered it; failures push null without a toast.
     */
    fun addPowerActive(active:Int,type:String,isAdd:Boolean,viewTag:String){
        launchOnlyResultBody(
            { val map: HashMap<String, Any> = HashMap<String, Any>()
                if(isAdd){
                    map.put("activity", "$active")
                }else{
                    map.put("activity", "-$active")
                }
                map.put("type", type)
                val service = RetrofitUtils.getService(ScoreService::class.java)
                val token = SpUser.getToken()
                service.addActive(token, map)
            },
            {
                SpActive.saveActive(it.activity)
                EventBusHelper.post(ActiveEvent())
                it?.viewTag = viewTag
                activeTagBeanResult.value =it
            },
            {
                activeTagBeanResult.value = null
            },
            {

            },
            false
        )

    }
}
