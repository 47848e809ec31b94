/*
 * Retrofit suspend endpoints for account info and account recovery. Each sends the user token in
 * the "token" header and returns the payload wrapped in Result1.
 */
package com.sw.chargingbox.core.user.activity

import com.strategyapp.core.user.entity.FindBackAccountBean
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.user.entity.AccountBean

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface UserService {

    /**
     *  获取账户信息
     */
    @GET("app/getAccountInfo")
    suspend fun getAccountInfo(@Header("token") token: String): Result1<AccountBean>

    /**
     *  找回账号
     */
    @POST("app/getLostInfo")
    suspend fun getLostInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>?
    ): Result1<FindBackAccountBean>

}
