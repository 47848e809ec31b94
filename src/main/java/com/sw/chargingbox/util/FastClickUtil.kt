package com.sw.chargingbox.util

import android.os.SystemClock

object FastClickUtil {
    private var lastId = 0
    private var lastTime = 0L

    /** True for a repeat click on the same view id within half a second of the last one let through. */
    @JvmStatic
    fun isFastClick(id: Int): Boolean {
        val now = SystemClock.uptimeMillis()
        if (id == lastId && now - lastTime < 500) return true
        lastId = id
        lastTime = now
        return false
    }
}
