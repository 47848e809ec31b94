/*
 * Wraps a product's sizes; list starts null, and readers treat null as empty.
 */
package com.sw.chargingbox.core.product.bean

class ProductSizeListBean {
    var list: List<ProductSizeBean>? = null
}
