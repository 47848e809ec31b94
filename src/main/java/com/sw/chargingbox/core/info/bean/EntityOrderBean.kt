package com.sw.chargingbox.core.info.bean

class EntityOrderBean {
    var amount: Int = 0
    var num: String? = null
    var type: Int = 0
    var remarks: String? = null
    var addressId: Int = 0
}
