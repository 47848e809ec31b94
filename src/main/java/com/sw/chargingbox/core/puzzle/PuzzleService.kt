package com.sw.chargingbox.core.puzzle

import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.info.bean.ExchangeBean
import com.sw.chargingbox.core.product.bean.ProductBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The product of pid that its pieces compose into, and composing it. */
interface PuzzleService {
    @POST("user_exchange/getPrizeProduct")
    suspend fun getPrizeProduct(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<ProductBean>

    /** Uses a full set of pieces of pid; answers the id of the order it wins. */
    @POST("user_exchange/composeFragment")
    suspend fun composeFragment(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<ExchangeBean>
}
