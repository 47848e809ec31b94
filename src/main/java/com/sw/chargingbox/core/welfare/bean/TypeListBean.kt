/*
 * The response wrapper for product types; its list may be null.
 */
package com.sw.chargingbox.core.welfare.bean

class TypeListBean {
    var list: ArrayList<TypeBean>? = null
}
