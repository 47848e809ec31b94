/*
 * Holds one day count that GetCashViewHelper compares against 10 or 21.
 */
package com.sw.chargingbox.core.cash.bean

class MissionBean {
    var day: Int = 0  //签到天数
}
