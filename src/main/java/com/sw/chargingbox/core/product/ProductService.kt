package com.sw.chargingbox.core.product

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.product.bean.ProductListBean
import com.sw.chargingbox.core.product.bean.ProductSizeListBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ProductService {
    /** One page of a welfare type's products: id (the type), page, pageSize. */
    @POST("product/queryEntityProductList")
    suspend fun queryEntityProductList(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<ProductListBean>

    /** The sizes of product pid with their coin amounts. */
    @POST("product/getProductSize")
    suspend fun getProductSize(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<ProductSizeListBean>

    @POST("product/addCollect")
    suspend fun addCollect(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    @POST("product/cancelCollect")
    suspend fun cancelCollect(@Header("token") token: String, @Body map: HashMap<String, Any>): Result
}
