/*
 * Retrofit endpoint for product search. It is a POST with the token header and a body map whose
 * name key holds the query, answered with a ProductListBean.
 */
package com.sw.chargingbox.core.search.activity

import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.product.bean.ProductListBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SearchService {
    /** The products whose name holds name. */
    @POST("product/searchProduct")
    suspend fun searchProduct(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<ProductListBean>
}
