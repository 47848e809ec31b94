/*
 * Awards bonus coins through the score service. Both add methods build a request map of activity
 * id, type, optional tip and a score from randomScore, tripled in one variant, then call addScore
 * with the saved user token. The success callback stores the returned integral, posts a ScoreEvent
 * and publishes the bean. Because randomScore reads the stored score, each award changes the band
 * used for the next one.
 */
package com.sw.chargingbox.core.product.helper

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.main.ScoreService
import com.sw.chargingbox.core.main.bean.ScoreBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.http.RetrofitUtils
import kotlin.random.Random

class CriticalViewModel : BaseViewModel() {

    /**
     * Shared by both add methods: observers get the returned bean, or null from the callback that
     * follows the success one.
     */
    val randomCriticalScoreBeanResult = MutableLiveData<ScoreBean?>()

    //后台定义的任务类型
    var TYPE_SCORE_1 = "1"
    /**
     * Values the backend matches as the request "type"; these are vars, so an instance can change
     * them.
     */
    var TYPE_SCORE_2 = "2"
    var TYPE_SCORE_3 = "3"
    var TYPE_SCORE_4 = "4"//升级
    var TYPE_SCORE_5 = "5"//会员
    var TYPE_SCORE_INHERIT = "6"//遗产继承
    var TYPE_SCORE_7 = "7"//授权码激活
    var TYPE_SCORE_8 = "8"//自己激活别人二维码
    var TYPE_SCORE_9 = "9"//别人激活自己二维码
    var TYPE_SCORE_10 = "10"//各种广告成功，不包括单独的每日开宝箱
    var TYPE_SCORE_11 = "11"//自己激活自己二维码
    var TYPE_SCORE_BIND_PHONE = "12"//绑定手机号领取金币
    var TYPE_SCORE_ACTIVE_EXCHANGE = "13"//激活兑换
    var TYPE_NEW_USER_WELFARE = "14"//在新人福利获得的金币
    var AD_CONTENT_20_COIN = "15"//在广告内容 20 金币处累计获得的金币
    var AD_CONTENT_GET_ALL_COIN = "16"//在广告内容 中点击领取时一次性获得所有金币

    //后台定义的活动id
    var ID_ADD_SCORE_1 = "99996"
    var ID_ADD_SCORE_INHERIT = "99997"//遗产继承
    var ID_ADD_SCORE_3 = "99998"
    var ID_ADD_SCORE_5 = "99991"//会员
    var ID_ADD_SCORE_4 = "99995"//升级


    /**
     * 3倍随机金币
     */
    fun addCriticalThreeTimeScore(integralActivityId: String, type: String, tip: String) {
        launchOnlyResultBody({
            val map = HashMap<String, Any>()
            map["integralActivityId"] = integralActivityId
            // The score is tripled after the random draw. For example, a stored score of 1500
            // gives 100 to 249, which becomes 300 to 747.
            map["integral"] = randomScore() * 3
            map["type"] = type
            // A tip is only sent when it is non-empty.
            if (!TextUtils.isEmpty(tip)) {
                map["tip"] = tip
            }
            RetrofitUtils.getService(ScoreService::class.java).addScore(SpUser.getToken(), map)
        }, {
            // Stores the server's integral value, which later randomScore calls read.
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
            randomCriticalScoreBeanResult.value = it
        }, {
            randomCriticalScoreBeanResult.value = null
        }, {

        }, false)
    }


    /**
     * Same request and callbacks as the triple variant, but sends the draw unmultiplied.
     */
    fun addCriticalRandomScore(integralActivityId: String, type: String, tip: String) {
        launchOnlyResultBody({
            val map = HashMap<String, Any>()
            map["integralActivityId"] = integralActivityId
            map["integral"] = randomScore()
            map["type"] = type
            if (!TextUtils.isEmpty(tip)) {
                map["tip"] = tip
            }
            RetrofitUtils.getService(ScoreService::class.java).addScore(SpUser.getToken(), map)
        }, {
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
            randomCriticalScoreBeanResult.value = it
        }, {
            randomCriticalScoreBeanResult.value = null
        }, {

        }, false)
    }

    /**
     * 按当前积分返回随机奖励的积分
     */
    fun randomScore(): Int {
        // The band is chosen from the locally cached score, not from a server value.
        val currentScore = SpScore.getScore()
        return when {
            // The 1000 bound is inclusive and always gives a fixed 500. Later bands use exclusive
            // upper bounds, so exactly 2000 falls in the 2000 to 3000 band.
            currentScore <= 1000 -> {
                //0 ~ 1000
                100 + 400
            }
            // Random.nextInt(150) returns 0 to 149, so this band awards 100 to 249.
            currentScore < 2000 -> {
                //1000 ~ 2000
                100 + Random.nextInt(150)
            }
            currentScore < 3000 -> {
                //2000 ~ 3000
                100 + Random.nextInt(130)
            }
            currentScore < 4000 -> {
                //3000 ~ 4000
                100 + Random.nextInt(100)
            }
            // A stored score of 5000 lands here and awards 80 to 179.
            currentScore < 6000 -> {
                //4000 ~ 6000
                80 + Random.nextInt(100)
            }
            currentScore < 7000 -> {
                //6000 ~ 7000
                50 + Random.nextInt(130)
            }
            currentScore < 7500 -> {
                //7000 ~ 7500
                40 + Random.nextInt(120)
            }
            currentScore < 8000 -> {
                //7500 ~ 8000
                40 + Random.nextInt(100)
            }
            currentScore < 8500 -> {
                //8000 ~ 8500
                40 + Random.nextInt(80)
            }
            // The awards keep shrinking as the score rises. For 8700 the award is 20 to 79.
            currentScore < 9000 -> {
                //8500 ~ 9000
                20 + Random.nextInt(60)
            }
            currentScore < 9500 -> {
                //9000 ~ 9500
                10 + Random.nextInt(50)
            }
            else -> {
                //9500 以上
                10 + Random.nextInt(30)
            }
        }
    }

}
