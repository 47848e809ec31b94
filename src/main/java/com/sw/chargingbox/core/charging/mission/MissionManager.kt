/*
 * Keeps per-day mission state in SPUtils preferences by adding today's yyyyMMdd date to every key,
 * so each value goes back to its default on a new calendar day. Mission status takes a
 * caller-supplied mission name and the MISSION_STATUS_* values, while mission-two progress and the
 * mission-three count are separate integer counters. A getter and its saver only meet if both use
 * the same constant on the same day.
 */
package com.sw.chargingbox.core.charging.mission

import com.sw.basiclib.utils.DateUtil
import com.sw.basiclib.utils.SPUtils
import java.util.Date

object MissionManager {
    const val MISSION_ONE = "MISSION_ONE"
    const val MISSION_TWO = "MISSION_TWO"
    const val MISSION_THREE = "MISSION_THREE"
    const val MISSION_THREE_COUNT = "MISSION_THREE_COUNT"
    /**
     * Private, so this progress is reachable only through saveMissionTwoProcess and
     * getMissionTwoProcess.
     */
    private const val MISSION_TWO_PROCESS = "MISSION_TWO_PROCESS"

    const val MISSION_STATUS_DEFAULT = 0
    const val MISSION_STATUS_MATURE = 1
    const val MISSION_STATUS_DONE = 2

    @JvmStatic
    fun getMissionStatus(mission: String): Int {
        return SPUtils["$mission${DateUtil.format("yyyyMMdd", Date())}", MISSION_STATUS_DEFAULT] as Int
    }

    @JvmStatic
    fun saveMissionStatus(mission: String, missionStatus: Int) {
        val key = "$mission${DateUtil.format("yyyyMMdd", Date())}"
        SPUtils.put(key, missionStatus)
    }

    @JvmStatic
    fun saveMissionTwoProcess(process: Int) {
        val key = "$MISSION_TWO_PROCESS${DateUtil.format("yyyyMMdd", Date())}"
        SPUtils.put(key, process)
    }

    @JvmStatic
    fun getMissionTwoProcess(): Int {
        val key = "$MISSION_TWO_PROCESS${DateUtil.format("yyyyMMdd", Date())}"
        return SPUtils[key, 0] as Int
    }

    @JvmStatic
    fun getMissionThreeCount(): Int {
        return SPUtils["${MISSION_THREE_COUNT}${DateUtil.format("yyyyMMdd", Date())}", 0] as Int
    }

    @JvmStatic
    fun addMissionThreeCount() {
        val key = "${MISSION_THREE_COUNT}${DateUtil.format("yyyyMMdd", Date())}"
        // Reads today's count, 0 if absent, and writes it back plus one; for example, 2 becomes 3.
        SPUtils.put(key, SPUtils[key, 0] as Int + 1)
    }
}
