package com.sw.chargingbox.core.main.bean

/** A ranking queue worth a warning: its id, product, and the user's place in it. */
class TowerPopBean {
    var id: Int = 0
    var pid: Int = 0
    var name: String? = null
    var img: String? = null
    var position: Int? = null
}
