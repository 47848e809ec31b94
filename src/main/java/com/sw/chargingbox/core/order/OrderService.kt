/*
 * Declares three suspend POST endpoints for orders. Each takes the user token as the "token"
 * header and a string-keyed map as the body. The fetch returns Result1 wrapping an OrderBean, and
 * both updates return a plain Result.
 */
package com.sw.chargingbox.core.order

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.order.bean.OrderBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface OrderService {

    @POST("user_exchange/getReceivingOrder")
    suspend fun getOrderInfo(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<OrderBean>

    @POST("app/updateFragmentOrder")
    suspend fun updateMoneyOrder(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    @POST("user_exchange/updateQueueStatus")
    suspend fun updateQueueStatus(@Header("token") token: String, @Body map: HashMap<String, Any>): Result
}
