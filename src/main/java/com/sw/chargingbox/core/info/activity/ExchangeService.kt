/*
 * Declares the Retrofit endpoints for exchange and fragment orders. Each is a suspending POST, so
 * callers must invoke it from a coroutine. Each sends the user token in a "token" header and a
 * caller-built HashMap as the body, so the key names are set by callers, not here. The two update
 * calls return a bare Result. The others wrap their bean in Result1, and exchangeEntity and
 * sixtyToRanking share ExchangeBean as their result type.
 */
package com.sw.chargingbox.core.info.activity

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.info.bean.EntityOrderBean
import com.sw.chargingbox.core.info.bean.ExchangeBean
import com.sw.chargingbox.core.info.bean.MoneyOrderBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ExchangeService {

    @POST("app/updateFragmentOrder")
    suspend fun updateFragmentOrder(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    @POST("user_exchange/toNewQueueWelfareExchange")
    suspend fun exchangeEntity(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<ExchangeBean>

    @POST("user_exchange/updateWelfareExchangeOrder")
    suspend fun updateGoodsOrder(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    @POST("app/getFragmentOrder")
    suspend fun getFragmentOrder(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<MoneyOrderBean>

    @POST("app/toNewRankingHasId")
    suspend fun sixtyToRanking(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<ExchangeBean>

    @POST("user_exchange/getWelfareExchangeOrder")
    suspend fun getEntityOrderData(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<EntityOrderBean>
}
