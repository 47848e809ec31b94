/*
 * Declares the Retrofit suspend endpoints. login posts a body map and returns a Result1 wrapping
 * LoginBean; bindWx sends the token as a header and returns a plain Result.
 */
package com.sw.chargingbox.core.login.activity

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.login.bean.LoginBean
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LoginService {

    /**
     * 登录
     */
    @POST("charge/login")
    suspend fun login(
        @Body hashMap: HashMap<String, Any>
    ): Result1<LoginBean>


    /**
     * 绑定微信 不用返回信息
     */
    @POST("charge/bindWX")
    suspend fun bindWx(
        @Header("token") token: String,
        @Body hashMap: HashMap<String, Any>
    ): Result

}
