package com.sw.chargingbox.core.update

import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.update.bean.VersionBean
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface UpdateService {
    /** Answers the newest release when it is newer than version_code, else a non-1 code. */
    @GET("app/getVersionInfo")
    suspend fun getVersionInfo(@QueryMap map: HashMap<String, Any>): Result1<VersionBean>
}
