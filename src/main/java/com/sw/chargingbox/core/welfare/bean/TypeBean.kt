package com.sw.chargingbox.core.welfare.bean

/** A product category. */
class TypeBean {
    var id: String? = null
    var title: String = ""
}
