package com.sw.chargingbox.util

import com.sw.chargingbox.base.MyApplication

object AppStoreHelper {
    /** True for builds published through an app store channel. */
    @JvmStatic
    fun isAppStore(): Boolean = com.sw.basiclib.utils.AppStoreHelper.isAppStore(MyApplication.getAppContext())
}
