package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils

/** The user's ad value level; 0 until one is saved. */
object SpUserValue {
    private const val USER_VALUE = "user_value"

    @JvmStatic
    fun getUserValue(): Int = SPUtils[USER_VALUE, 0] as Int
}
