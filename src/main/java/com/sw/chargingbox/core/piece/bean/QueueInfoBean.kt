package com.sw.chargingbox.core.piece.bean

class QueueInfoBean {
    var id: Int = 0
    /** Session number of the queue. */
    var num: String? = null
}
