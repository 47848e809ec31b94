package com.sw.chargingbox.core.welfare.bean

class LastExchangeFragmentBean {
    /** Milliseconds left on the latest collected puzzle piece. */
    var countDown: Long = 0
    var pid: Int = 0
}
