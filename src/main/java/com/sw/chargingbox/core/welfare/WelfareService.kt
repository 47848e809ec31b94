/*
 * Declares the Retrofit calls behind the welfare screen: a GET for the type list with query
 * parameters, and two POSTs that send a token header and a body map. Each is a suspend function
 * that wraps its bean in Result1.
 */
package com.sw.chargingbox.core.welfare

import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.welfare.bean.LastDrawInfoBean
import com.sw.chargingbox.core.welfare.bean.LastExchangeFragmentBean
import com.sw.chargingbox.core.welfare.bean.TypeListBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap
import java.util.HashMap

interface WelfareService {
    /**
     * max-age=0 marks any cached response as stale at once.
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET("app/getIntegralCacheType")
    suspend fun getWelfareTypeList(@QueryMap map: HashMap<String, Any>): Result1<TypeListBean>

    @POST("user_exchange/getLastExchangeFragment")
    suspend fun getLastExchangeFragment(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<LastExchangeFragmentBean>

    @POST("user_exchange/getLastDrawInfo")
    suspend fun getLastDrawInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<LastDrawInfoBean>
}
