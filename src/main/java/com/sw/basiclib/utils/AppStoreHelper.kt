package com.sw.basiclib.utils

import android.content.Context

object AppStoreHelper {
    private val STORES = setOf("huawei", "honor", "xiaomi", "oppo", "vivo", "yingyongbao", "meizu")

    /** True for builds published through an app store channel. */
    @JvmStatic
    fun isAppStore(context: Context): Boolean = ChannelHelper.getChannel(context) in STORES
}
