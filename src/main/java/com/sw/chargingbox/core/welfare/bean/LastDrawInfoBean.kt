package com.sw.chargingbox.core.welfare.bean

/** The user's latest drawn product and its ranking queue. */
class LastDrawInfoBean {
    /** 2 is cash. */
    var type: Int = 0
    var img: String? = null
    var queueId: Int = 0
    var pid: Int = 0
}
