package com.strategyapp.core.user.entity

/** Tourist accounts used before on this device. */
class FindBackAccountBean {
    var list: List<Item>? = null

    class Item {
        var wxId: String? = null
        var name: String? = null
        var imgUrl: String? = null
    }
}
