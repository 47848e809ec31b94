/*
 * A Retrofit API that POSTs the feedback fields as URL query parameters to a fixed absolute URL
 * and returns a Result.
 */
package com.sw.chargingbox.core.feedback

import com.sw.basiclib.http.Result
import retrofit2.http.POST
import retrofit2.http.QueryMap
import java.util.HashMap

interface FeedBackService {
    @POST("https://api.example/promisus/feedback/feedback")
    suspend fun feedBack(@QueryMap params: HashMap<String, Any>): Result
}
