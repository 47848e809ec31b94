/*
 * Declares the Retrofit POST that fetches one page of share posts, with the token sent as a header
 * and the paging fields in the body.
 */
package com.sw.chargingbox.core.share

import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.share.bean.ShareListBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ShareService {
    //点赞列表
    @POST("app/getPraisies")
    suspend fun getPraisies(
        @Header("token")token:String,
        @Body map:HashMap<String,Any>
    ):Result1<ShareListBean>


}
