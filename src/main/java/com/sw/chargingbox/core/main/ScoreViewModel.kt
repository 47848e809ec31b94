/*
 * Sends point awards and charging time to the server and publishes each outcome through LiveData.
 * Each award method builds a parameter map with the activity id, point amount and type, and calls
 * ScoreService with the SpUser token inside BaseViewModel's launch helper. When a ScoreBean comes
 * back, it stores the bean's integral in SpScore, posts a ScoreEvent and sets that method's
 * LiveData; the other result block sets it to null. randomScore reads the same stored total, so
 * each saved result changes the range of the next random award.
 */
package com.sw.chargingbox.core.main

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.main.bean.ScoreBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.http.RetrofitUtils
import kotlin.random.Random

class ScoreViewModel: BaseViewModel() {

    /**
     * Callers pass these string codes as the type argument of the award methods, where they are
     * sent unchanged as the "type" parameter.
     */
    var TYPE_SCORE_1 = "1"
    var TYPE_SCORE_2 = "2"
    var TYPE_SCORE_3 = "3"
    var TYPE_SCORE_4 = "4"
    var TYPE_SCORE_5 = "5"
    var TYPE_SCORE_INHERIT = "6"
    var TYPE_SCORE_7 = "7"
    var TYPE_SCORE_8 = "8"
    var TYPE_SCORE_9 = "9"
    var TYPE_SCORE_10 = "10"
    var TYPE_SCORE_11 = "11"
    //：绑定手机号
    var TYPE_SCORE_BIND_PHONE = "12"
    var TYPE_SCORE_ACTIVE_EXCHANGE = "13"
    //：新人福利
    var TYPE_NEW_USER_WELFARE = "14"
    var AD_CONTENT_20_COIN = "15"
    var AD_CONTENT_GET_ALL_COIN = "16"

    /**
     * String ids that callers can pass as integralActivityId.
     */
    var ID_ADD_SCORE_1 = "99996"
    var ID_ADD_SCORE_INHERIT = "99997"
    var ID_ADD_SCORE_3 = "99998"
    var ID_ADD_SCORE_5 = "99991"
    var ID_ADD_SCORE_4 = "99995"

    /**
     * Each award method has its own LiveData, except addCriticalScore, which shares
     * randomScoreBeanResult with addRandomScore.
     */
    val scoreBeanResult: MutableLiveData<ScoreBean> = MutableLiveData()

    val randomScoreBeanResult: MutableLiveData<ScoreBean> = MutableLiveData()

    val randomFlowScoreBeanResult: MutableLiveData<ScoreBean> = MutableLiveData()

    val doubleScoreBeanResult: MutableLiveData<ScoreBean> = MutableLiveData()

    /**
     * Set to true or false by addChargingTime, never to null.
     */
    val addChargingTimeResult: MutableLiveData<Boolean> = MutableLiveData()

    val randomCriticalScoreBeanResult: MutableLiveData<ScoreBean> = MutableLiveData()

    /**
     * Awards a fixed, caller-given amount, unlike the random variants below, which compute it from
     * the stored total.
     */
    fun addScore(score: Int, integralActivityId: String, type: String, tip: String) {
        launchOnlyResultBody({
            val params = java.util.HashMap<String, Any>()
            params["integralActivityId"] = integralActivityId
            params["integral"] = score
            params["type"] = type
            // The tip key is left out of the request when tip is empty.
            if(!TextUtils.isEmpty(tip)){
                params["tip"] = tip
            }
            RetrofitUtils.getService(ScoreService::class.java).addScore(SpUser.getToken(),params)
        }, {
            //保存积分
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
            scoreBeanResult.value = it
        }, {
            // A null value here tells observers that no bean arrived.
            scoreBeanResult.value = null
        }, {

        }, false)
    }

    fun addRandomScore(integralActivityId: String, type: String, tip: String) {
        launchOnlyResultBody({
            val params = java.util.HashMap<String, Any>()
            params["integralActivityId"] = integralActivityId
            // The amount is computed once per request from the currently saved total.
            params["integral"] = randomScore()
            params["type"] = type
            if(!TextUtils.isEmpty(tip)){
                params["tip"] = tip
            }
            RetrofitUtils.getService(ScoreService::class.java).addScore(SpUser.getToken(),params)
        }, {
            //保存积分
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
            randomScoreBeanResult.value = it
        }, {
            randomScoreBeanResult.value = null
        }, {

        }, false)
    }

    /**
     * Same request as addRandomScore; flowId is never sent to the server.
     */
    fun addRandomFlowScore(integralActivityId: String, type: String, tip: String,flowId: Int) {
        launchOnlyResultBody({
            val params = java.util.HashMap<String, Any>()
            params["integralActivityId"] = integralActivityId
            params["integral"] = randomScore()
            params["type"] = type
            if(!TextUtils.isEmpty(tip)){
                params["tip"] = tip
            }
            RetrofitUtils.getService(ScoreService::class.java).addScore(SpUser.getToken(),params)
        }, {
            //保存积分
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
            // Overwrites the returned bean's tip with flowId, so observers of
            // randomFlowScoreBeanResult get the caller's id back rather than the server's value.
            it.tip = flowId
            randomFlowScoreBeanResult.value = it
        }, {
            randomFlowScoreBeanResult.value = null
        }, {

        }, false)
    }

    fun addDoubleRandomScore(integralActivityId: String, type: String, tip: String,missionId: Int) {
        launchOnlyResultBody({
            val params = java.util.HashMap<String, Any>()
            params["integralActivityId"] = integralActivityId
            // Double the random amount; for a saved total of 2500 the range 100..229 becomes
            // 200..458.
            params["integral"] = randomScore()*2
            params["type"] = type
            if(!TextUtils.isEmpty(tip)){
                params["tip"] = tip
            }
            RetrofitUtils.getService(ScoreService::class.java).addScore(SpUser.getToken(),params)
        }, {
            //保存积分
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
            // Like flowId above, missionId is carried back to observers only through the bean's
            // tip field.
            it.tip = missionId
            doubleScoreBeanResult.value = it
        }, {
            doubleScoreBeanResult.value = null
        }, {

        }, false)
    }

    /**
     * 守护充电的暴击积分
     */
    fun addCriticalScore(integralActivityId: String, type: String, tip: String) {
        launchOnlyResultBody({
            val params = java.util.HashMap<String, Any>()
            params["integralActivityId"] = integralActivityId
            // Triple the random amount, so a saved total of 1000 or less requests 1500.
            params["integral"] = randomScore()*3
            params["type"] = type
            if(!TextUtils.isEmpty(tip)){
                params["tip"] = tip
            }
            RetrofitUtils.getService(ScoreService::class.java).addScore(SpUser.getToken(),params)
        }, {
            //保存积分
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
            // Posts to randomScoreBeanResult, so its observers also receive the results of
            // addRandomScore.
            randomScoreBeanResult.value = it
        }, {
            randomScoreBeanResult.value = null
        }, {

        }, false)
    }

    /**
     * 上报充电时长
     */
    fun addChargingTime(time: Int) {
        // Uses launchNoResultBody, so only success or the other outcome is reported, with no bean.
        launchNoResultBody({
            val params = java.util.HashMap<String, Any>()
            params["time"] = time
            RetrofitUtils.getService(ScoreService::class.java).addChargingTime(SpUser.getToken(),params)
        }, {
            //成功
            addChargingTimeResult.value = true
        }, {
            addChargingTimeResult.value = false
        }, {

        }, false)
    }

    /**
     * Same amount rule as addRandomScore, but posts to its own LiveData,
     * randomCriticalScoreBeanResult.
     */
    fun addCriticalRandomScore(integralActivityId: String, type: String, tip: String) {
        launchOnlyResultBody({
            val params = java.util.HashMap<String, Any>()
            params["integralActivityId"] = integralActivityId
            params["integral"] = randomScore()
            params["type"] = type
            if(!TextUtils.isEmpty(tip)){
                params["tip"] = tip
            }
            RetrofitUtils.getService(ScoreService::class.java).addScore(SpUser.getToken(),params)
        }, {
            //保存积分
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
            randomCriticalScoreBeanResult.value = it
        }, {
            randomCriticalScoreBeanResult.value = null
        }, {

        }, false)
    }




    /**
     * Returns a smaller amount as the saved total grows. Random.nextInt(n) yields 0..n-1, so each
     * branch gives base..base+n-1.
     */
    fun randomScore(): Int{
        val score = SpScore.getScore()
        // A total of 1000 or less always gets exactly 500, with no randomness.
        return if(score<=1000){
            500
        }else if(score<2000){
            // For example, a total of 1500 gets 100..249.
            100 + Random.nextInt(150)
        }else if(score<3000){
            100 + Random.nextInt(130)
        }else if(score<4000){
            100 + Random.nextInt(100)
        }else if(score<6000){
            80 + Random.nextInt(100)
        }else if(score<7000){
            50 + Random.nextInt(130)
        }else if(score<7500){
            40 + Random.nextInt(120)
        }else if(score<8000){
            40 + Random.nextInt(100)
        }else if(score<8500){
            40 + Random.nextInt(80)
        }else if(score<9000){
            20 + Random.nextInt(60)
        }else if(score<9500){
            10 + Random.nextInt(50)
        } else{
            // From 9500 up, the amount is 10..39.
            10 + Random.nextInt(30)
        }
    }
}
