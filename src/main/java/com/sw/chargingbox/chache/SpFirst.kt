package com.sw.chargingbox.chache

import com.sw.basiclib.utils.SPUtils

/** Whether the user has accepted the disclaimer; false until then. */
object SpFirst {
    private const val I_KNOW = "i_know"

    @JvmStatic
    fun getIsKnow(): Boolean = SPUtils[I_KNOW, false] as Boolean

    @JvmStatic
    fun saveIKnow(isKnow: Boolean) = SPUtils.put(I_KNOW, isKnow)
}
