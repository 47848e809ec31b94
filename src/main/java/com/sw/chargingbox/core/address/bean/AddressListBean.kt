/*
 * The getUserAddress reply. AddressBean also stands alone as a default or order address.
 */
package com.sw.chargingbox.core.address.bean

class AddressListBean {
    var list: List<AddressBean>? = null

    class AddressBean {
        var id: Int = 0
        var name: String? = null
        var telephone: String? = null
        var address: String? = null
        var addressDetail: String? = null
    }
}
