package com.sw.chargingbox.http

import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

object RetrofitUtils {
    private lateinit var retrofit: Retrofit
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /** Used by HttpConfig; services made by an earlier Retrofit are dropped. */
    fun init(retrofit: Retrofit) {
        this.retrofit = retrofit
        services.clear()
    }

    @JvmStatic
    fun <T> getService(service: Class<T>): T = service.cast(services.getOrPut(service) { retrofit.create(service) })
}
