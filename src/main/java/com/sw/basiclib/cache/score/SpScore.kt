/*
 * Saves, reads and resets one integer score under a fixed SPUtils key. Clearing writes 0, and
 * every operation prints any exception and carries on.
 */
package com.sw.basiclib.cache.score

import com.sw.basiclib.utils.SPUtils

object SpScore {
    private const val SCORE = "server_score"
    @JvmStatic
    fun saveScore(score: Int) {
        try {
            SPUtils.put(SCORE, score)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the value with 0 as the default and casts it to Int. Any exception, including a failed
     * cast, makes this return 0.
     */
    @JvmStatic
    val score: Int
        get() {
            return try {
                SPUtils[SCORE, 0] as Int
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

    @JvmStatic
    @JvmName("getScoreKt")
    fun getScore() = score

    @JvmStatic
    fun clearScore() {
        try {
            SPUtils.put(SCORE, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
