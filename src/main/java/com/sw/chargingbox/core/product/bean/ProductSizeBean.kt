package com.sw.chargingbox.core.product.bean

class ProductSizeBean {
    var id: Int = 0
    /** "price" stands for the pictured version. */
    var name: String? = null
    var amount: Int = 0
    var price: Int = 0
}
