package com.sw.chargingbox.core.mine.bean

class SignDataBean {
    /** Days signed in the current seven-day cycle. */
    var sign: Int = 0
    var todaySign: Boolean = false
    /** One day was missed and may be made up. */
    var supSign: Boolean = false
    /** The day-6 cash reward was already exchanged. */
    var isSixHasExchange: Boolean = false
}
