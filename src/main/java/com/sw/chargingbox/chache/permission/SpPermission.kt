package com.sw.chargingbox.chache.permission

import com.sw.basiclib.utils.SPUtils

/** The start-up permission request is asked again two days after the last time at the earliest. */
object SpPermission {
    private const val TIME = "show_permission_time"
    private const val INTERVAL = 48 * 60 * 60 * 1000L

    @JvmStatic
    fun isShowPermission(): Boolean = System.currentTimeMillis() - (SPUtils[TIME, 0L] as Long) >= INTERVAL

    @JvmStatic
    fun saveShowPermissionTime() = SPUtils.put(TIME, System.currentTimeMillis())
}
