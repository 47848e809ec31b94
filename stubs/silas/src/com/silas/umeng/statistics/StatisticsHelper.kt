// Stand-in for the maker's com.silas Umeng statistics (not served here): keeps the device id it starts with.
package com.silas.umeng.statistics

object StatisticsHelper {
    var deviceId: String? = null

    @JvmStatic
    fun init(deviceId: String) {
        this.deviceId = deviceId
    }
}
