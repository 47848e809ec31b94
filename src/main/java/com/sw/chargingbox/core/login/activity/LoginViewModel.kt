/*
 * Turns a third-party platform profile plus channel and device data into a request for
 * LoginService, and reports the outcome to observers through LiveData. On a successful login it
 * caches the user, token, score, activity and time, then passes the stored token to several
 * reporting helpers. A failed login either wipes cached user data (error code -2) or signals plain
 * failure. bindWx builds much the same request but authorizes with the token already in SpUser, so
 * it depends on an earlier login having stored one.
 */
package com.sw.chargingbox.core.login.activity

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.analysis.cpm_bind_ks.CpmBindKsInfoHelper
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.time.SpTime
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils
import com.sw.chargingbox.util.CommonUtil

class LoginViewModel : BaseViewModel() {
    /**
     * Login state for observers: 1 means success, -2 means the server returned code -2 and cached
     * user data was cleared, and 0 means any other failure.
     */
    private val isLogin = MutableLiveData<Int>()
    fun isLogin() = isLogin
    /**
     * Set to true when the bind call succeeds and false when it fails; a toast is also shown on
     * failure.
     */
    var bindWxResult = MutableLiveData<Boolean>()

    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchOnlyResultBody({
            val map = HashMap<String, Any>()
            map["appId"] = ConfigManager.getInstance().getAD_ID()
            map["wxId"] = entity.id
            map["name"] = entity.name
            map["imgUrl"] = entity.iconUrl
            // Only platforms 2 and 3 get a "type" key; any other loginPlatform value sends the
            // request without one.
            when (entity.loginPlatform) {
                2 -> {
                    map["type"] = "2"
                }
                3 -> {
                    map["type"] = "3"
                }
            }
            map["channel"] = ChannelHelper.getChannel(context)
            // The sub-channel is read twice, and "childChannel" is added only when it is
            // non-empty, so the server never receives an empty value.
            if (!ChannelHelper.getSubChannel(context).isNullOrEmpty()) {
                map["childChannel"] = ChannelHelper.getSubChannel(context)
            }

            map["brand"] = UuidHelper.getDeviceBrand()
            map["model"] = UuidHelper.getDeviceModel()
            map["version"] = UuidHelper.getSystemVersion()
            // The same map is passed in, so device-code fields join the request before it is sent.
            CommonUtil.getDeviceCode(context, map)


            RetrofitUtils.getService(LoginService::class.java).login(map)
        }, { bean ->
            SpUser.setUserInfo(UserInfoEntity(bean.wxId!!, bean.name!!, bean.imgUrl, bean.type))
            // The token must be saved before the helpers below, because each of them reads it back
            // through SpUser.getToken().
            SpUser.setToken(bean.token!!)
            SpScore.saveScore(bean.integral)
            SpActive.saveActive(bean.activity)
            SpTime.saveTime(bean.time)

            //数据平台绑定
            BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
            //快手参赛绑定
            CpmBindKsInfoHelper.report(context, ConfigManager.getInstance().getAD_ID(), SpUser.getToken())
            //应用宝--激励CPM---回传绑定
            RewardCpmReportHelper.updateToken(SpUser.getToken())
            //其他CPM---回传、--参赛绑定
            OtherCpmReportHelper.updateToken(SpUser.getToken())

            // Platform 3 logins skip both the register and the authorization-login event reports;
            // every other platform sends both.
            if (entity.loginPlatform != 3) {
                TtEventReportHelper.apiReport(context, TtEventEnum.REGISTER)
                TtEventReportHelper.apiReport(context, TtEventEnum.ThreePlatformAuthLogin)
            }
            // Set last, so observers see success only after all cached data has been written.
            isLogin.value = 1
        }, {
            // Code -2 clears user info, token, score and activity. The saved time from SpTime is
            // left in place.
            if (it.code == -2) {
                //通过code码把code值为-2的异常特殊处理
                SpUser.clearUserInfo()
                SpUser.clearToken()
                SpScore.clearScore()
                SpActive.clearActive()
                isLogin.value = -2
            } else {
                isLogin.value = 0
            }
        }, {}, false)
    }

    fun bindWx(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchNoResultBody({
            val map = HashMap<String, Any>()
            map["appId"] = ConfigManager.getInstance().getAD_ID()
            map["wxId"] = entity.id
            map["name"] = entity.name
            map["imgUrl"] = entity.iconUrl
            when (entity.loginPlatform) {
                2 -> {
                    map["type"] = "2"
                }
                3 -> {
                    map["type"] = "3"
                }
            }
            map["channel"] = ChannelHelper.getChannel(context)
            if (!ChannelHelper.getSubChannel(context).isNullOrEmpty()) {
                map["childChannel"] = ChannelHelper.getSubChannel(context)
            }
            CommonUtil.getDeviceCode(context, map)
            // The stored token goes in as a separate argument next to the field map.
            RetrofitUtils.getService(LoginService::class.java).bindWx(SpUser.getToken(), map)
        }, {
            bindWxResult.value = true
        }, {
            bindWxResult.value = false
            // The server's errMsg is shown when it is non-empty; otherwise a fixed bind-failed
            // message is used.
            ToastUtil.show(if (!TextUtils.isEmpty(it.errMsg)) it.errMsg else "绑定失败，请稍后再试")
        }, {}, false)
    }
}
