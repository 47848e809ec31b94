package com.sw.chargingbox.core.bag.bean

class BagBean {
    var list: List<Item>? = null

    class Item {
        /** 1 a puzzle piece, 2 a prop (rush card). */
        var type = 0
        var name: String? = null
        var img: String? = null
        var count = 0
        /** When the item lapses ("yyyy-MM-dd HH:mm:ss"); null if it keeps. */
        var expireTime: String? = null
    }
}
