package com.sw.basiclib.analysis.cpm_bind_ks

import android.content.Context
import com.silas.log.KLog

/** Binds Kuaishou ad revenue to the user's token; logged, not sent. */
object CpmBindKsInfoHelper {
    var token = ""
        private set

    @JvmStatic
    fun report(context: Context, adId: String, token: String) {
        this.token = token
        KLog.e("cpm bind ks adId=$adId token=$token")
    }
}
