// Stand-in for the maker's com.silas Umeng statistics (not served here): logs each event with KLog; it
// sends nothing.
package com.silas.umeng.statistics

import android.content.Context
import com.silas.log.KLog

object StatisticsHelper {
    @JvmStatic
    fun init(deviceId: String) {}

    @JvmStatic
    fun onEventObject(context: Context, eventId: String) = KLog.e("event $eventId")

    @JvmStatic
    fun onEvent(context: Context, eventId: String, value: String = "") = KLog.e("event $eventId $value")
}
