package com.sw.chargingbox.core.info.bean

class ExchangeBean {
    /** The new ranking queue. */
    var id: Int = 0
    /** The user's coins after the exchange. */
    var integral: Int = 0
}
