/*
 * Retrofit interface for the check-in endpoints: fetching check-in data, signing, make-up signing
 * and giving up a make-up sign. Each call is a suspend POST that sends a token header and a map
 * body. The first three wrap a typed bean in Result1, while the give-up call returns a plain
 * Result.
 */
package com.sw.chargingbox.core.mine

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.mine.bean.SignDataBean
import com.sw.chargingbox.core.mine.bean.SignResultBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.HashMap

interface MineService {

    /**
     * @Description 查询签到
     */
    @POST("app/getNewSigns")
    suspend fun getSignData(@Header("token") header: String, @Body body: HashMap<String, Any>): Result1<SignDataBean>

    /**
     * @Description 签到
     */
    @POST("app/newSign")
    suspend fun sign(@Header("token") header: String, @Body body: HashMap<String, Any>): Result1<SignResultBean>

    /**
     * @Description 补签
     */
    @POST("app/supNewSign")
    suspend fun supSign(@Header("token") header: String, @Body body: HashMap<String, Any>): Result1<SignResultBean>

    /**
     * @Description 放弃补签
     */
    @POST("app/newGiveUpSupSign")
    suspend fun giveUpSign(@Header("token") header: String, @Body body: HashMap<String, Any>): Result

}
