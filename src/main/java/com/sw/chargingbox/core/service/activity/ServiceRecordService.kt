/*
 * Retrofit endpoints for customer service, called by ServiceViewModel. Each is a POST carrying the
 * user token as a header and its arguments in a body map. submit returns a plain Result; the two
 * list calls return Result1 wrappers.
 */
package com.sw.chargingbox.core.service.activity

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.address.bean.ServiceReplyBean
import com.sw.chargingbox.core.service.bean.ServiceRecordListBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ServiceRecordService {
    /** A new record: type 1..6, content. */
    @POST("service/submit")
    suspend fun submit(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    /**
     * ServiceViewModel calls this with an empty map, so the token header is the only input.
     */
    @POST("service/getRecordList")
    suspend fun getRecordList(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<ServiceRecordListBean>

    /** The conversation of record id. */
    @POST("service/getReplyList")
    suspend fun getReplyList(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<ServiceReplyBean>
}
