/*
 * Groups the integer codes 1 through 8 as constants on the companion object, so callers read them
 * as ExchangeStatus.X without an instance.
 */
package com.sw.chargingbox.core.info.activity

interface ExchangeStatus {
    companion object {
        const val INTEGRAL_WALL = 1
        const val BAG_FRAGMENT = 2
        // 七日签到
        const val SEVEN_DAY_SIGN_IN = 3
        // 十日打卡
        const val CLOCK_IN_TEN_DAYS = 4
        const val CRITICAL_STRIKE = 5
        const val RANKING_20_PRIZE = 6
        const val RANKING_ONE_LINE_PRIZE = 7
        const val DRAW_PRIZE = 8
    }
}
