package com.sw.basiclib.analysis.tt_active

import android.app.Application
import com.silas.log.KLog

/** Toutiao activation (Rangers AppLog); ad platforms are not reached from here, the start is logged. */
class RangersAppLogHelper private constructor() {
    var appId = ""
        private set

    fun init(application: Application, appId: String) {
        this.appId = appId
        KLog.e("rangers applog appId=$appId")
    }

    companion object {
        private val instance = RangersAppLogHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
