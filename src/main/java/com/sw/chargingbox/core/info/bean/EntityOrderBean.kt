package com.sw.chargingbox.core.info.bean

import com.sw.chargingbox.core.address.bean.AddressListBean

class EntityOrderBean {
    var amount: Int = 0
    var num: String? = null
    var type: Int = 0
    var remarks: String? = null
    var addressId: Int = 0
    var name: String? = null
    var img: String? = null
    var sizeName: String? = null
    /** The address of addressId, null when the user has none of that id. */
    var address: AddressListBean.AddressBean? = null
}
