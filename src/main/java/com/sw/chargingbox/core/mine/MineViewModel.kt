/*
 * Backs a sign-in screen by sending sign-in requests and publishing their outcomes through
 * LiveData fields that the UI observes. Every method builds an empty parameter map, reads the
 * stored token and calls the matching MineService endpoint inside a launch helper from
 * BaseViewModel. Success writes the response to that method's LiveData; failure shows the error
 * message as a toast.
 */
package com.sw.chargingbox.core.mine

import androidx.lifecycle.MutableLiveData
import com.silas.toast.ToastUtil
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.mine.bean.SignDataBean
import com.sw.chargingbox.core.mine.bean.SignResultBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class MineViewModel : BaseViewModel() {

    //签到数据
    val signDataResult: MutableLiveData<SignDataBean> = MutableLiveData()

    //签到结果
    val signResult: MutableLiveData<SignResultBean> = MutableLiveData()

    //补签结果
    val supSignResult: MutableLiveData<SignResultBean> = MutableLiveData()

    //放弃补签结果
    val giveUpSupSignResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 签到数据
     */
    fun getSignData() {
        launchOnlyResultBody({
            // Stays empty, so the request carries only the token and no other parameters.
            val map = hashMapOf<String, Any>()
            val service = RetrofitUtils.getService(MineService::class.java)
            // The token is read on each call, so every request uses whichever token is stored at
            // that moment.
            val token = SpUser.getToken()
            service.getSignData(token, map)
        }, {
            signDataResult.value = it
        }, {
            ToastUtil.show(it.errMsg)
        }, {
        }, false)
    }

    /**
     * 签到
     */
    fun sign(day: Int) {
        launchOnlyResultBody({
            val map = hashMapOf<String, Any>()
            val service = RetrofitUtils.getService(MineService::class.java)
            val token = SpUser.getToken()
            service.sign(token, map)
        }, {
            // The request does not carry the day, so the caller's value is copied onto the
            // response before it is posted; for example, sign(3) makes observers see day = 3.
            it.day = day
            signResult.value = it
        }, {
            ToastUtil.show(it.errMsg)
        }, {
        }, false)
    }

    /**
     * 补签
     */
    fun supSign(day: Int) {
        launchOnlyResultBody({
            val map = hashMapOf<String, Any>()
            val service = RetrofitUtils.getService(MineService::class.java)
            val token = SpUser.getToken()
            service.supSign(token, map)
        }, {
            it.day = day
            supSignResult.value = it
        }, {
            ToastUtil.show(it.errMsg)
        }, {
        }, false)
    }

    /**
     * 放弃补签
     */
    fun giveUpSupSign() {
        launchNoResultBody({
            val map = hashMapOf<String, Any>()
            val service = RetrofitUtils.getService(MineService::class.java)
            val token = SpUser.getToken()
            service.giveUpSign(token, map)
        }, {
            giveUpSupSignResult.value = true
        }, {
            ToastUtil.show(it.errMsg)
            // Unlike the other three methods, this one also posts on failure, so observers get
            // false instead of no update.
            giveUpSupSignResult.value = false
        }, {
        }, false)
    }
}
