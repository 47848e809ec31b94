// Stand-in for Umeng's crash SDK (not served here): custom crash logs go to logcat, nothing is uploaded.
package com.umeng.umcrash

import android.util.Log

object UMCrash {
    @JvmStatic
    fun generateCustomLog(e: Throwable, type: String) {
        Log.e("UMCrash", type, e)
    }
}
