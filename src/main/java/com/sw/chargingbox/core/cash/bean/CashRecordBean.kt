package com.sw.chargingbox.core.cash.bean

/** The user's withdrawals; the app only asks whether there are any. */
class CashRecordBean {
    var list: List<Any>? = null
}
