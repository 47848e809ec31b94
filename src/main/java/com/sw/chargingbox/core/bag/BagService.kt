package com.sw.chargingbox.core.bag

import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.bag.bean.BagBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BagService {
    /** The user's items of one kind: type 0 all, 1 pieces, 2 props. */
    @POST("bag/getMyBag")
    suspend fun getMyBag(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<BagBean>
}
