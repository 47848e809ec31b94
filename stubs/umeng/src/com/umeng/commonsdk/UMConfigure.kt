// Stand-in for Umeng's common SDK (not served here): notes that it was started; it sends nothing.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    var initialized = false

    /** Before consent: sends nothing. */
    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {}

    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String?) {
        initialized = true
    }
}
