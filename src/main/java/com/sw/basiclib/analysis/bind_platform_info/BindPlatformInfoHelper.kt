package com.sw.basiclib.analysis.bind_platform_info

import android.content.Context
import com.silas.log.KLog

/** Binds the ad platforms' device info to the user's token; logged, not sent. */
object BindPlatformInfoHelper {
    var token = ""
        private set

    @JvmStatic
    fun bindInfo(context: Context, token: String) {
        this.token = token
        KLog.e("bind platform info token=$token")
    }
}
