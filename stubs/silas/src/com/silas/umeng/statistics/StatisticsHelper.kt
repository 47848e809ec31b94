// Stand-in for the maker's com.silas Umeng statistics (not served here): keeps the device id it starts with
// and logs each event with KLog; it sends nothing.
package com.silas.umeng.statistics

import android.content.Context
import com.silas.log.KLog

object StatisticsHelper {
    var deviceId: String? = null

    @JvmStatic
    fun init(deviceId: String) {
        this.deviceId = deviceId
    }

    @JvmStatic
    fun onEventObject(context: Context, eventId: String) = KLog.e("event $eventId")

    @JvmStatic
    fun onEvent(context: Context, eventId: String, value: String = "") = KLog.e("event $eventId $value")
}
