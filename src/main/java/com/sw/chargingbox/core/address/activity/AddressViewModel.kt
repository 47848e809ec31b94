/*
 * Runs the address requests for the address screens and posts their outcomes to LiveData on the
 * main thread. Each request reads the token from SpUser at the moment it runs.
 */
package com.sw.chargingbox.core.address.activity

import androidx.lifecycle.MutableLiveData
import com.sw.chargingbox.base.mvvm.BaseViewModel
import com.sw.chargingbox.core.address.AddressService
import com.sw.chargingbox.core.address.bean.AddressListBean
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.http.RetrofitUtils

class AddressViewModel : BaseViewModel() {
    /** Null when the user has no address. */
    val defaultAddressResult = MutableLiveData<AddressListBean.AddressBean?>()
    val showAddressResult = MutableLiveData<List<AddressListBean.AddressBean>?>()
    /** What to tell the user once an add or edit went through. */
    val saveAddressResult = MutableLiveData<String>()

    /**
     * This is a getter, so each request calls RetrofitUtils.getService again.
     */
    private val service get() = RetrofitUtils.getService(AddressService::class.java)

    fun getDefaultAddress() {
        // Any failure posts null, including the case where the user has no address at all. No
        // toast is shown for it.
        launchOnlyResultBody({ service.getDefaultAddress(SpUser.getToken(), HashMap()) },
            { defaultAddressResult.value = it }, { defaultAddressResult.value = null })
    }

    fun getUserAddress() {
        // A null list becomes an empty one, so success never posts null; only a failure does, and
        // it comes after a toast.
        launchOnlyResultBody({ service.getUserAddress(SpUser.getToken(), HashMap()) },
            { showAddressResult.value = ArrayList(it.list ?: emptyList()) }, { showAddressResult.value = null },
            isShowToast = true)
    }

    /** Adds the address when id is 0, else changes that one. */
    fun saveAddress(id: Int, name: String, telephone: String, address: String, addressDetail: String) {
        // For an edit, id is added to these four fields. For example, id 7 sends name, telephone,
        // address, addressDetail and id 7 to updateAddress.
        val map = hashMapOf<String, Any>("name" to name, "telephone" to telephone, "address" to address,
            "addressDetail" to addressDetail)
        // The error callback is empty, so saveAddressResult only changes on success, and the toast
        // is the only sign of a failure.
        launchNoResultBody({
            if (id == 0) service.addAddress(SpUser.getToken(), map)
            else service.updateAddress(SpUser.getToken(), map.apply { put("id", id) })
        }, { saveAddressResult.value = "保存成功" }, { }, isShowToast = true)
    }
}
