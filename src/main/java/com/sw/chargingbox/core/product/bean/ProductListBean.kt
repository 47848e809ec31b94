/*
 * Wraps one page of products; list starts null until filled.
 */
package com.sw.chargingbox.core.product.bean

class ProductListBean {
    var list: List<ProductBean>? = null
}
