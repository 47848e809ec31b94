/*
 * Loads the account details, the list of recoverable accounts and binds a third-party login
 * identity to the current user, publishing each outcome into LiveData for observers. Each method
 * hands a request block, a success block and a failure block to a base-class launch helper, and
 * every request carries the token held in SpUser. Failures write null or false into the same
 * LiveData, so observers see failure as a value rather than as a separate signal.
 */
package com.sw.chargingbox.core.user.activity

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.strategyapp.core.user.entity.FindBackAccountBean
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.login.activity.LoginService
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.core.user.entity.AccountBean
import com.sw.chargingbox.http.ResponseThrowable
import com.sw.chargingbox.http.RetrofitUtils
import com.sw.chargingbox.util.CommonUtil

class UserViewModel : BaseViewModel() {
    /**
     * Holds null after a failed fetch even though the type argument is non-null, so observers must
     * check for null.
     */
    val accountInfoResult = MutableLiveData<AccountBean>()
    val getLostInfoResult = MutableLiveData<List<FindBackAccountBean.Item>>()
    var bindWxResult = MutableLiveData<Boolean>()
    /**
     * 获取账户详情
     */
    fun getAccountInfo(){
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(UserService::class.java).getAccountInfo(SpUser.token)
            },
            {
                accountInfoResult.value = it
            },
            {
                // Clearing to null lets a screen tell a failed request apart from data kept from
                // an earlier call.
                accountInfoResult.value = null
            },
            {},
            false
        )
    }

    /**
     * 获取找回账号
     */
    fun getLostInfo(context: Context) {
        launchOnlyResultBody(
            {
                val params = HashMap<String,Any>()
                // Device-code fields are written straight into the shared params map before appId
                // is added.
                CommonUtil.getDeviceCode(context, params)
                params["appId"] = ConfigManager.getInstance().getAD_ID()
                RetrofitUtils.getService(UserService::class.java).getLostInfo(SpUser.token, params)
            },
            {
                // Only the list inside the response is kept; any other fields of the response body
                // are dropped.
                getLostInfoResult.value = it.list
            },
            {
                getLostInfoResult.value = null
            },
            {},
            false
        )
    }

    /**
     * 微信id绑定
     */
    fun bindWx(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchNoResultBody(
            {
                val params = HashMap<String,Any>()
                params["appId"] = ConfigManager.getInstance().getAD_ID()
                params["wxId"] = entity.id
                params["name"] = entity.name
                params["imgUrl"] = entity.iconUrl
                // Only loginPlatform values 2 and 3 set a type; any other value sends the request
                // with no type key at all.
                when (entity.loginPlatform) {
                    2 ->   params["type"] = "2"
                    3 ->   params["type"] = "3"
                }
                params["channel"] = ChannelHelper.getChannel(context)
                // childChannel is sent only when the sub-channel is non-empty.
                if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))){
                    params["childChannel"] = ChannelHelper.getSubChannel(context)
                }
                CommonUtil.getDeviceCode(context, params)
                RetrofitUtils.getService(LoginService::class.java).bindWx(SpUser.token, params)
            },
            {
                bindWxResult.value = true
            },
            {
                bindWxResult.value = false
                // Shows the server's message when present, otherwise the fixed fallback text.
                ToastUtil.show(if (!TextUtils.isEmpty(it.errMsg)) it.errMsg else "绑定失败，请稍后再试")

            },
            {},
            false
        )
    }

}
