package com.sw.chargingbox.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    @JvmStatic
    fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /** The day `days` before date. */
    @JvmStatic
    fun beforeDay(date: Date, days: Int): Date? =
        Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_MONTH, -days) }.time

    @JvmStatic
    fun before(pattern: String, date: Date, days: Int): String? = beforeDay(date, days)?.let { format(pattern, it) }

    /** A flash-sale session key (its start in seconds of the day) as "HH:mm". */
    @JvmStatic
    fun setSessionNum(key: String): String? =
        key.toIntOrNull()?.let { String.format(Locale.CHINA, "%02d:%02d", it / 3600, it % 3600 / 60) } ?: key
}
