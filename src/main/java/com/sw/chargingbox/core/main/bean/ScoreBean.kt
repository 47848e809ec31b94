/*
 * Holds the point figures that come back from the claim-points call.
 */
package com.sw.chargingbox.core.main.bean

class ScoreBean {

    /**
     * 获取的积分
     */
    var getIntegral: Int = 0

    /**
     * 提示
     */
    var tip: Int = 0

    /**
     * 积分
     */
    var integral: Int = 0
}
