package com.sw.chargingbox.core.cash.activity

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.cash.bean.CashRecordBean
import com.sw.chargingbox.core.cash.bean.MissionBean
import com.sw.chargingbox.core.product.bean.ProductListBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 提现接口请求service
 */
interface GetCashService {

    /**
     * 获取随机商品列表
     */
    @GET("lucky/getRandom20Prodcut")
    suspend fun getRandom20ProductList(
        @Header("token") token: String?,
        @QueryMap args: HashMap<String, Any>,
    ): Result1<ProductListBean>

    /**
     * 获取提现记录
     */
    @POST("charge/getWithdrawRecord")
    suspend fun getCashRecord(
        @Header("token") token: String?,
        @Body args: HashMap<String, Any>
    ): Result1<CashRecordBean>

    /**
     * 获取50元提现任务具体信息
     */
    @POST("charge/getWithDraw50TaskInfo")
    suspend fun get50CashMission(
        @Header("token") token: String?,
        @Body args: HashMap<String, Any>
    ): Result1<MissionBean>

    /**
     * 获取100元提现任务具体信息
     */
    @POST("charge/getWithDraw100TaskInfo")
    suspend fun get100CashMission(
        @Header("token") token: String?,
        @Body args: HashMap<String, Any>
    ): Result1<MissionBean>

    /**
     * 提交提现请求
     */
    @POST("charge/withdraw")
    suspend fun getCash(
        @Header("token") token: String?,
        @Body args: HashMap<String, Any>
    ): Result

}
