/*
 * The user's account figures: integral balance, activity value and exchange count.
 */
package com.sw.chargingbox.core.user.entity

class AccountBean {
    var integral: Double = 0.0
    var activity: Int = 0
    var exchangeCount: Int = 0
}
