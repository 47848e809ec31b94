package com.sw.chargingbox.core.address

import com.sw.basiclib.http.Result
import com.sw.basiclib.http.Result1
import com.sw.chargingbox.core.address.bean.AddressListBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AddressService {
    @POST("address/getUserAddress")
    suspend fun getUserAddress(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<AddressListBean>

    /** The first of the user's addresses; fails when there is none. */
    @POST("address/getDefaultAddress")
    suspend fun getDefaultAddress(@Header("token") token: String, @Body map: HashMap<String, Any>): Result1<AddressListBean.AddressBean>

    /** name, telephone, address, addressDetail. */
    @POST("address/addAddress")
    suspend fun addAddress(@Header("token") token: String, @Body map: HashMap<String, Any>): Result

    /** id plus the fields of addAddress. */
    @POST("address/updateAddress")
    suspend fun updateAddress(@Header("token") token: String, @Body map: HashMap<String, Any>): Result
}
