/*
 * Retrofit interface for the puzzle-piece endpoints under user_exchange/. Each suspend call POSTs
 * the caller's map as the request body and sends the token in the "token" header. The reply comes
 * back as a Result1 wrapping the matching bean. Callers must invoke these from a coroutine.
 */
package com.sw.chargingbox.core.piece.activity

import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.piece.bean.DrawCountBean
import com.sw.chargingbox.core.piece.bean.DrawResultBean
import com.sw.chargingbox.core.piece.bean.FragmentBean
import com.sw.chargingbox.core.piece.bean.FragmentRecordBean
import com.sw.chargingbox.core.piece.bean.QueueInfoBean

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Every method has the same shape: a token header plus a free-form HashMap body. The keys each
 * endpoint expects are therefore not checked at compile time, and a misspelled key only shows up
 * as a server-side result.
 */
interface DrawPieceService {

    //抽卡
    @POST("user_exchange/drawFragment")
    suspend fun drawPiece(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<DrawResultBean>

    //拼图次数
    @POST("user_exchange/getUserDrawCount")
    suspend fun getDrawCount(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<DrawCountBean>

    //拼图记录
    @POST("user_exchange/getFragmentRecord")
    suspend fun getDrawRecord(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<FragmentRecordBean>

    //兑换碎片
    @POST("user_exchange/getExchangeFragment")
    suspend fun getExchangeFragment(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<FragmentBean>

    //查询最新排队情况
    @POST("user_exchange/getLastQueueInfo")
    suspend fun getLastQueueInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): Result1<QueueInfoBean>
}
