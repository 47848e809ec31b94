/*
 * Declares the Retrofit suspend endpoints for the seckill screens. Every call sends the login
 * token as a "token" header plus a HashMap of parameters, and returns a wrapped result that the
 * caller unwraps. Methods marked @QueryMap put their parameters in the URL even when the verb is
 * POST. Methods marked @Body send the map as the request body instead.
 */
package com.sw.chargingbox.core.seckill.activity

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.basiclib.http.Result2
import com.sw.chargingbox.core.seckill.bean.SeckillDetailsBean
import com.sw.chargingbox.core.seckill.bean.SeckillRecordBean
import com.sw.chargingbox.core.seckill.bean.TakeDrawBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SecKillService {

    /**
     * 获取秒杀页面数据
     */
    @POST("snapUpNew/getNewDetails")
    suspend fun getSnapUpNewDetail(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result2<SeckillDetailsBean>

    /**
     * 抽取秒杀
     */
    @GET("snapUpNew/takeDrawNew")
    suspend fun takeDraw(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result2<TakeDrawBean>

    /**
     * 获取抽奖记录
     */
    @POST("snapUpNew/getDrawRecord")
    suspend fun getDrawRecord(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<SeckillRecordBean>

    /**
     * 获取最近七天抽奖记录
     */
    @POST("snapUpNew/getLastSevenDayRecord")
    suspend fun getLastSevenDayRecord(
        @Header("token") token: String,
        @QueryMap map: HashMap<String, Any>
    ): Result1<LinkedHashMap<String, Boolean>>

    /**
     * Sends the map as the request body and returns a Result with no type argument, so no typed
     * payload is parsed.
     */
    @POST("user_exchange/canTowerByPid")
    suspend fun canTowerByPid(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result

}
