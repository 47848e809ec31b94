package com.sw.chargingbox.core.address.bean

class ServiceReplyBean {
    var list: List<Item>? = null

    class Item {
        /** 1 a reply, 2 the user's message. */
        var type: Int = 0
        var content: String? = null
        var createDate: String = ""
    }
}
