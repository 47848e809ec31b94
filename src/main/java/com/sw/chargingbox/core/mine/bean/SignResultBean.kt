/*
 * Mutable holder of one sign-in's rewards, read by SignResultDialog.
 */
package com.sw.chargingbox.core.mine.bean

class SignResultBean {

    var getIntegral: Double = 0.0
    var activity = 0
    var day = 0
    val integral = 0.0
    val drawCount = 0
    val hasFragment = false
}
