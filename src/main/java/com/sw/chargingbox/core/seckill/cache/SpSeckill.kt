package com.sw.chargingbox.core.seckill.cache

import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.util.DateUtil
import java.util.Date

/** Flash-sale tickets a user may take per day without watching videos. */
object SpSeckill {
    private const val DAILY = 3
    private fun key() = "seckill_times" + SpUser.getUserInfo().wxId + DateUtil.format("yyyyMMdd", Date())

    @JvmStatic
    fun getTimes(): Int = SPUtils[key(), DAILY] as Int

    @JvmStatic
    fun reduceTimes() = SPUtils.put(key(), getTimes() - 1)
}
