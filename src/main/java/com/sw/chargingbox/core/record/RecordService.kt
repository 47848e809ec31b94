/*
 * Retrofit endpoint for the exchange records. It is a POST with the user token in a header and a
 * body map, and it returns Result1 wrapping ExchangeRecordBean.
 */
package com.sw.chargingbox.core.record

import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.record.bean.ExchangeRecordBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface RecordService {
    /** The user's exchanges, newest first. */
    @POST("user_exchange/getExchangeRecord")
    suspend fun getExchangeRecord(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<ExchangeRecordBean>
}
