// Stand-in for the maker's com.silas log library (not served here): logcat lines under one tag, when enabled.
package com.silas.log

import android.util.Log

object KLog {
    private var show = false
    private var tag = "KLog"

    @JvmStatic
    fun init(showLog: Boolean, tag: String) {
        show = showLog
        this.tag = tag
    }

    @JvmStatic
    fun e(msg: String) {
        if (show) Log.e(tag, msg)
    }
}
