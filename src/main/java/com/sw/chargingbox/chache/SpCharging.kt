/*
 * Keeps charging progress in SPUtils under keys made of a fixed name and the current user's wxId.
 * The seconds and the claim count also carry today's date, so each new day and each user begin
 * again from the default 0, while the unclaimed coins carry over from day to day.
 */
package com.sw.chargingbox.chache

import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.util.DateUtil
import java.util.Date

/** The charging meter: unclaimed coins per user; charging seconds and claims per user and day. */
object SpCharging {
    private fun user() = SpUser.getUserInfo().wxId
    /**
     * The date is formatted as yyyyMMdd and appended after the wxId.
     */
    private fun today() = user() + DateUtil.format("yyyyMMdd", Date())

    @JvmStatic
    fun getAccumulatedCoin(): Float = SPUtils["accumulated_coin" + user(), 0f] as Float

    @JvmStatic
    fun saveAccumulatedCoin(coin: Float) = SPUtils.put("accumulated_coin" + user(), coin)

    @JvmStatic
    fun getChargingTime(): Int = SPUtils["charging_time" + today(), 0] as Int

    @JvmStatic
    fun saveChargingTime(seconds: Int) = SPUtils.put("charging_time" + today(), seconds)

    @JvmStatic
    fun getChargingCount(): Int = SPUtils["charging_count" + today(), 0] as Int

    /**
     * Reads the stored count and writes it back plus one, so a first claim today stores 1.
     */
    @JvmStatic
    fun addChargingCount() = SPUtils.put("charging_count" + today(), getChargingCount() + 1)
}
