package com.sw.chargingbox.core.info.bean

class MoneyOrderBean {
    var id: Int = 0
    var num: String? = null
    /** Payout platform: 1 QQ, 2 WeChat, 3 Alipay. */
    var platform: Int = 0
    var account: String? = null
}
