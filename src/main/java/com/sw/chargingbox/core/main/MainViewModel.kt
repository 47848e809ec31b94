/*
 * Asks the server, with the token from SpUser, whether the home screen should show a popup or a
 * red point, and fetches the user's score, the common config and the waterfall flow groups. Popup
 * and red point results go to LiveData fields for the UI. The score, config and groups are written
 * to the Sp caches, and a score update also posts a ScoreEvent. Each method starts its own
 * coroutine, so they need no call order.
 */
package com.sw.chargingbox.core.main

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sw.basiclib.advertisement.cache.SpWaterfallFlowGroup
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chargingbox.base.MyApplication
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.chache.config.SpConfig
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.main.bean.TowerPopBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.http.RetrofitUtils
import com.sw.chargingbox.util.VersionUtils
import kotlinx.coroutines.launch
import java.util.HashMap

class MainViewModel : BaseViewModel() {

    /**
     * Holds the popup data; the third callback of hasTowerPop sets it to null, so observers must
     * handle null.
     */
    val towerPopResult = MutableLiveData<TowerPopBean>()
    /**
     * Set to true by the second callback of hasRedPoint and to false by its third; has no value
     * until the first call completes.
     */
    val hasRedPoint = MutableLiveData<Boolean>()

    //判断首页是否要弹窗
    fun hasTowerPop() {
        launchOnlyResultBody(
            {
                val mainService = RetrofitUtils.getService(MainService::class.java)
                mainService.hasTowerPop(SpUser.getToken())
            }, {
                towerPopResult.value = it
            }, {
                towerPopResult.value = null
            }, {}, false
        )
    }


    //获取分数
    fun getScore() {
        launchOnlyResultBody({
            val params = HashMap<String, Any>()
            val mainService = RetrofitUtils.getService(MainService::class.java)
            mainService.getScoreInfo(SpUser.getToken(), params)
        }, {
            // The score is saved before the ScoreEvent is posted, so a listener reading SpScore
            // when the event arrives sees the new value.
            SpScore.saveScore(it.integral)
            EventBusHelper.post(ScoreEvent())
        }, {

        }, {

        },false)
    }

    //是否有福利领取
    fun hasRedPoint() {
        launchNoResultBody({
            val params = HashMap<String, Any>()
            val mainService = RetrofitUtils.getService(MainService::class.java)
            mainService.hasRedPoint(SpUser.getToken(), params)
        }, {
            hasRedPoint.value = true
        }, {
            hasRedPoint.value = false
        }, {}, false)
    }

    //获取通用配置
    fun getCommonConfig() {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                // Channel is always sent, while childChannel is added only when the sub-channel is
                // non-empty.
                params.set("channel", ChannelHelper.getChannel(MyApplication.getAppContext()))
                if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(MyApplication.getAppContext()))) {
                    params.set("childChannel", ChannelHelper.getSubChannel(MyApplication.getAppContext()))
                }
                params.set("appId", ConfigManager.getInstance().getAD_ID())
                params.set("version_code", VersionUtils.getVersionCode().toString())
                val mainService = RetrofitUtils.getService(MainService::class.java)
                val result = mainService.getCommonConfig(params)
                val resultBody = result?.resultBody
                // Only a resultCode of 1 with a non-null body is used; any other result, or an
                // exception caught below, leaves the saved config unchanged.
                if (result != null && result.resultCode == 1 && resultBody != null) {
                    // A negative limit such as -1 is skipped, so the previously saved value stays.
                    if (resultBody.activityLimit >= 0) {
                        SpConfig.saveNeedActive(resultBody.activityLimit)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Sends the same channel, appId and version parameters as getCommonConfig.
     */
    fun getWaterfallFlowGroup() {
        viewModelScope.launch {
            try {
                val params = HashMap<String, Any>()
                params.set("channel", ChannelHelper.getChannel(MyApplication.getAppContext()))
                if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(MyApplication.getAppContext()))) {
                    params.set("childChannel", ChannelHelper.getSubChannel(MyApplication.getAppContext()))
                }
                params.set("appId", ConfigManager.getInstance().getAD_ID())
                params.set("version_code", VersionUtils.getVersionCode().toString())
                val mainService = RetrofitUtils.getService(MainService::class.java)
                val result = mainService.getWaterfallFlowGroup(params)
                val groupList = result?.resultBody?.list
                if (result != null && result.resultCode == 1 && groupList != null) {
                    // An empty list of size 0 does not overwrite the cached groups.
                    if (groupList.size > 0) {
                        SpWaterfallFlowGroup.saveWaterfallFlowGroup(groupList)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

}
