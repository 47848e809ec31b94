/*
 * Declares Retrofit suspend endpoints for the main screen, called from coroutines. GET calls pass
 * their parameters as a query map, while user-specific calls send the token as a "token" header.
 * Responses arrive wrapped in Result1 with a typed bean, or in a plain Result.
 */
package com.sw.chargingbox.core.main

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.main.bean.CommonConfigBean
import com.sw.chargingbox.core.main.bean.ScoreBean
import com.sw.chargingbox.core.main.bean.TowerPopBean
import com.sw.chargingbox.core.main.bean.WaterfallFlowGroupWrapperBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MainService {
    @GET("app/getWaterfallFlowGroup")
    suspend fun getWaterfallFlowGroup(@QueryMap map: HashMap<String, Any>): Result1<WaterfallFlowGroupWrapperBean>

    @GET("config/getCommonConfig")
    suspend fun getCommonConfig(@QueryMap map: HashMap<String, Any>): Result1<CommonConfigBean>

    @GET("user_exchange/hasTowerPop")
    suspend fun hasTowerPop(@Header("token")  token: String): Result1<TowerPopBean>


    /**
     * Posts to hasTowerCountAndReminder and returns a plain Result with no typed body.
     */
    @POST("user_exchange/hasTowerCountAndReminder")
    suspend fun hasRedPoint(@Header("token")  token: String,@Body map: HashMap<String, Any>): Result

    @POST("app/getIntegralInfo")
    suspend fun getScoreInfo(@Header("token")  token: String,@Body map: HashMap<String, Any>): Result1<ScoreBean>

}
