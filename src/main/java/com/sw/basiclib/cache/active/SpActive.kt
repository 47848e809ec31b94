/*
 * Saves, reads and resets one integer under a fixed SPUtils key. Clearing writes 0 rather than
 * removing the key. Write failures are printed and ignored.
 */
package com.sw.basiclib.cache.active

import com.sw.basiclib.utils.SPUtils

object SpActive {
    private const val ACTIVE = "server_active"
    @JvmStatic
    fun saveActive(active: Int) {
        try {
            SPUtils.put(ACTIVE, active)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the stored value with 0 as the default and casts it to Int. A NumberFormatException is
     * printed and 0 is returned; getActiveKt returns the same value.
     */
    @JvmStatic
    val active: Int
        get() {
            return try {
                SPUtils[ACTIVE, 0] as Int
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                0
            }
        }

    @JvmStatic
    @JvmName("getActiveKt")
    fun getActive() = active

    @JvmStatic
    fun clearActive() {
        try {
            SPUtils.put(ACTIVE, 0)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }
}
