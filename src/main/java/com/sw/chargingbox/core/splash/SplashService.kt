/*
 * Retrofit calls for the splash screen: posts parameters to fetch ad settings as an OpenAdBean,
 * and queries pay status.
 */
package com.sw.chargingbox.core.splash

import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result2

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

interface SplashService {

    @POST("config/showNewAd3")
    suspend fun showAd(@Body params: HashMap<String, Any>): Result2<OpenAdBean>

    @POST("charge/getPayStatus")
    suspend fun getPayStatus(): Result

}
