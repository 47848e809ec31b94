/*
 * Saves and restores, as JSON in shared preferences, the ProductBean holding the size a user chose
 * for a product. The key joins a fixed prefix, the current user's wxId and the product pid, so
 * each user and product pair has its own entry. Saving again overwrites the entry.
 */
package com.sw.chargingbox.core.product.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.user.cache.SpUser
import java.lang.reflect.Type

object SpProduct {
    private const val SIZE_PRODUCT_LIST = "size_product_list"

    @JvmStatic
    fun getSizeProduct(pid: Int): ProductBean? {
        val type: Type = object : TypeToken<ProductBean?>() {}.type
        val gson = Gson()
        // The empty default marks a missing entry, which returns null instead of being parsed.
        val json = SPUtils.get(SIZE_PRODUCT_LIST + SpUser.getUserInfo().wxId + pid, "") as String
        return if (TextUtils.isEmpty(json)) null else gson.fromJson<ProductBean>(json, type)
    }

    @JvmStatic
    fun saveSizeProduct(productBean: ProductBean) {
        val gson = Gson()
        val json = gson.toJson(productBean)
        // The key uses the bean's own pid, so a later get with that pid, for the same user, reads
        // this entry back.
        SPUtils.put(SIZE_PRODUCT_LIST + SpUser.getUserInfo().wxId + productBean.pid, json)
    }
}
