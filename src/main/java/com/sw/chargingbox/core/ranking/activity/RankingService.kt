/*
 * Declares the Retrofit POST calls for a ranking race. Each call sends the user token as a header
 * and a map as the body. Calls typed Result1 carry a bean in their answer; calls typed plain
 * Result carry no type parameter.
 */
package com.sw.chargingbox.core.ranking.activity

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.ranking.bean.AddRankingSucceedBean
import com.sw.chargingbox.core.ranking.bean.FigureBean
import com.sw.chargingbox.core.ranking.bean.OperateRankingSucceedBean
import com.sw.chargingbox.core.ranking.bean.RankingBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The ranking race of a queue; `id` is the queue (order) id. */
interface RankingService {
    /**
     * The body is the queue id.
     */
    @POST("user_exchange/getRankingList")
    suspend fun getRankingList(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<RankingBean>

    /**
     * Answers with an AddRankingSucceedBean for the queue.
     */
    @POST("user_exchange/addRankingFreeTime")
    suspend fun addRankingFreeTime(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<AddRankingSucceedBean>

    /**
     * Answers with no typed payload; callers react only to success or failure.
     */
    @POST("user_exchange/addRanking")
    suspend fun addRanking(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    /**
     * Answers with a FigureBean for the queue.
     */
    @POST("user_exchange/getRushCard")
    suspend fun getRushCard(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<FigureBean>

    /** id and cardId. */
    @POST("user_exchange/useRushCard")
    suspend fun useRushCard(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    /**
     * Sent with an empty body, so it takes no id.
     */
    @POST("user_exchange/canPopTower")
    suspend fun canPopTower(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    /**
     * Answers with an OperateRankingSucceedBean for the queue id.
     */
    @POST("user_exchange/receiveReward")
    suspend fun receiveReward(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<OperateRankingSucceedBean>
}
