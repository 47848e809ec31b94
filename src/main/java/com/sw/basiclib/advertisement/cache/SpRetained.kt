package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The first open of the app on this device, counted as its registration, for retention events. */
object SpRetained {
    private const val REGISTER_TIME = "register_time"

    private val registerTime get() = SPUtils[REGISTER_TIME, 0L] as Long

    @JvmStatic
    fun isSaveRegisterTime(): Boolean = registerTime > 0

    @JvmStatic
    fun saveRegisterTime() = SPUtils.put(REGISTER_TIME, System.currentTimeMillis())

    /** Calendar days from the registration day to today: 0 on that day, 1 the next day. */
    @JvmStatic
    fun getRegisterDay(): Int {
        val day = { millis: Long ->
            Calendar.getInstance().apply {
                timeInMillis = millis
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            }.timeInMillis
        }
        return TimeUnit.MILLISECONDS.toDays(day(System.currentTimeMillis()) - day(registerTime) + TimeUnit.HOURS.toMillis(1)).toInt()
    }

    @JvmStatic
    fun isRegisterSecondDay(): Boolean = getRegisterDay() == 1

    /** Between 24 and 48 hours after registration. */
    @JvmStatic
    fun isRegister24H(): Boolean =
        TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - registerTime) in 24 until 48
}
