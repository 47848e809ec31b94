package com.sw.chargingbox.http

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Sets up the backend client. The base URL is the system property chargingbox.api; a request to any
 * other host (an absolute URL in a service) goes to that base too, its path kept.
 */
class HttpConfig {

    fun initHttp() {
        val base = baseUrl().toHttpUrl()
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            }
            .build()
        RetrofitUtils.init(
            Retrofit.Builder().baseUrl(base).client(client).addConverterFactory(GsonConverterFactory.create()).build()
        )
    }

    companion object {
        @JvmStatic
        fun baseUrl(): String = System.getProperty("chargingbox.api", "http://127.0.0.1:8080/")
    }
}
