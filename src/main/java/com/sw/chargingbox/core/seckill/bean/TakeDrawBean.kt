package com.sw.chargingbox.core.seckill.bean

class TakeDrawBean {
    var drawCount: Int = 0
    var allDrawCount: Int = 0
    /** Set by the app: the list item the draw was for. */
    var position: Int = 0
}
