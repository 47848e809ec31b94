package com.sw.chargingbox.core.product.bean

import java.io.Serializable

class ProductBean : Serializable {
    var pid: Int = 0
    var name: String? = null
    var img: String? = null
    /** Coins the product (its chosen size) costs. */
    var amount: Int = 0
    var sizeId: Int = 0
    var sizeName: String? = null
    var price: Double = 0.0
    var convertCount: Int = 0
    var typeId: Int = 0
}
