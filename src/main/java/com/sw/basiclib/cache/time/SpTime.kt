/*
 * Saves, reads and resets one integer time under a fixed SPUtils key. Clearing writes 0, and any
 * exception is printed and then swallowed.
 */
package com.sw.basiclib.cache.time

import com.sw.basiclib.utils.SPUtils

object SpTime {
    private const val TIME = "server_time"
    @JvmStatic
    fun saveTime(time: Int) {
        try {
            SPUtils.put(TIME, time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads with 0 as the default and casts to Int. Any exception yields 0, and getTimeKt exposes
     * the same getter.
     */
    @JvmStatic
    val time: Int
        get() {
            return try {
                SPUtils[TIME, 0] as Int
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

    @JvmStatic
    @JvmName("getTimeKt")
    fun getTime() = time

    @JvmStatic
    fun clearTime() {
        try {
            SPUtils.put(TIME, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
