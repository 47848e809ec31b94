package com.sw.chargingbox.core.user.cache

import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.util.DateUtil
import java.util.Date
import kotlin.math.max

/**
 * The one-line game's local state. Energy (5 a day to start) and energy grants count per user and
 * day; the unlocked level and roads per user, until clearOneLone starts the game over.
 */
object UserInfo {
    private fun day(wxId: String) = wxId + DateUtil.format("yyyyMMdd", Date())
    private fun progress(): String {
        val wxId = SpUser.getUserInfo().wxId
        return "one_line_" + wxId + "_" + SPUtils["one_line_round$wxId", 0] + "_"
    }

    @JvmStatic
    fun getGameEnergy(wxId: String): Int = SPUtils["game_energy" + day(wxId), 5] as Int

    @JvmStatic
    fun addGameEnergy(wxId: String, n: Int) = SPUtils.put("game_energy" + day(wxId), getGameEnergy(wxId) + n)

    @JvmStatic
    fun subGameEnergy(wxId: String) = addGameEnergy(wxId, -1)

    @JvmStatic
    fun getGameEnergyTimes(wxId: String): Int = SPUtils["game_energy_times" + day(wxId), 0] as Int

    @JvmStatic
    fun addGetGameEnergyTimes(wxId: String) = SPUtils.put("game_energy_times" + day(wxId), getGameEnergyTimes(wxId) + 1)

    @JvmStatic
    fun getGameLevel(): Int = SPUtils[progress() + "level", 0] as Int

    @JvmStatic
    fun setGameLevel(level: Int) = SPUtils.put(progress() + "level", max(level, getGameLevel()))

    @JvmStatic
    fun getGameLevelDetail(level: Int): Int = SPUtils[progress() + "road" + level, 0] as Int

    @JvmStatic
    fun setGameLevelDetail(level: Int, detail: Int) =
        SPUtils.put(progress() + "road" + level, max(detail, getGameLevelDetail(level)))

    /** The prize for clearing every level was taken: the game starts over. */
    @JvmStatic
    fun clearOneLone() {
        val wxId = SpUser.getUserInfo().wxId
        SPUtils.put("one_line_round$wxId", SPUtils["one_line_round$wxId", 0] as Int + 1)
    }
}
