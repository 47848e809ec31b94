package com.sw.chargingbox.core.ranking.cache

import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.core.user.cache.SpUser

/** Per user: reward videos watched toward a product's next round; sessions whose 20-floor prize was taken. */
object SpRanking {
    private fun user() = SpUser.getUserInfo().wxId

    @JvmStatic
    fun getTime(pid: Int): Int = SPUtils["ranking_video_times" + user() + "_" + pid, 0] as Int

    @JvmStatic
    fun addTime(pid: Int) = SPUtils.put("ranking_video_times" + user() + "_" + pid, getTime(pid) + 1)

    @JvmStatic
    fun getPrize(sessionNum: String): Boolean = SPUtils["ranking_prize" + user() + "_" + sessionNum, false] as Boolean

    @JvmStatic
    fun setPrize(sessionNum: String) = SPUtils.put("ranking_prize" + user() + "_" + sessionNum, true)
}
