/*
 * Serializable so a product can travel as an intent extra; sizeId stays 0 until a size is picked.
 */
package com.sw.chargingbox.core.product.bean

import java.io.Serializable

class ProductBean : Serializable {
    var pid = 0
    var name: String? = null
    var img: String? = null
    var amount = 0
    var price = 0
    var sizeId = 0
    var sizeName: String? = null
    var convertCount = 0
    var typeId = 0
    /** In the user's favourites. */
    var collect = false
}
