package com.sw.chargingbox.core.update.bean

/** A release newer than the one installed. */
class VersionBean {
    var versionCode: Int = 0
    var versionName: String = ""
}
