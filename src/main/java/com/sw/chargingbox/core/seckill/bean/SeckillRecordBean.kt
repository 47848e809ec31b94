package com.sw.chargingbox.core.seckill.bean

class SeckillRecordBean {
    /** Records per session. */
    var list: LinkedHashMap<String, ArrayList<Item>>? = null

    class Item {
        var id: Int = 0
        /** Reward kind 1..7 (7 a rush card). */
        var type: Int = 0
        /** Already redeemed. */
        var status: Boolean = false
        var productImg: String? = null
        var productName: String? = null
        var productId: Int = 0
        var typeId: Int = 0
    }
}
