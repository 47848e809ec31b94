/*
 * Sets up Umeng through one shared instance in two calls. preInit runs at start; init runs later
 * with the same APP_KEY and channel, registers the phone device type and passes null as its last
 * argument.
 */
package com.sw.chargingbox.util.share

import android.app.Application
import com.sw.basiclib.utils.ChannelHelper
import com.umeng.commonsdk.UMConfigure

/** Umeng (share and statistics): pre-initialised at start, started once the user has consented. */
class UmSharePlug private constructor() {

    fun preInit(application: Application) =
        UMConfigure.preInit(application, APP_KEY, ChannelHelper.getChannel(application))

    fun init(application: Application) =
        UMConfigure.init(application, APP_KEY, ChannelHelper.getChannel(application), UMConfigure.DEVICE_TYPE_PHONE, null)

    companion object {
        private const val APP_KEY = "umeng_chargingbox"
        private val instance = UmSharePlug()

        @JvmStatic
        fun getInstance() = instance
    }
}
