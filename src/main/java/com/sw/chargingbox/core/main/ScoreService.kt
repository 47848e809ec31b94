/*
 * Declares the Retrofit calls for claiming points, adding charging time and posting new-user
 * guidance activity. Each call is a suspend POST that sends the token as a header and a free-form
 * map as the JSON body, then returns the parsed result wrapper.
 */
package com.sw.chargingbox.core.main

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.main.bean.ActiveBean
import com.sw.chargingbox.core.main.bean.ScoreBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ScoreService {

    /**
     * 领取积分
     */
    @POST("app/takeIntegral")
    suspend fun addScore(@Header("token") taken: String, @Body map: HashMap<String, Any>): Result1<ScoreBean>

    /**
     * 增加充电时长
     */
    @POST("charge/addTime")
    suspend fun addChargingTime(@Header("token") taken: String, @Body map: HashMap<String, Any>): Result

    /**
     * 新人引导接口
     */
    @POST("app/addActivity")
    suspend fun addActive(@Header("token") taken: String, @Body map: HashMap<String, Any>): Result1<ActiveBean>

}
