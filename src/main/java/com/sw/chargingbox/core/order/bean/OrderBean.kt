/*
 * Holds one order's data plus an optional nested OrderInfo detail record. Every property except
 * status has a private setter, so other code can read them but can reassign only status.
 */
package com.sw.chargingbox.core.order.bean

class OrderBean {
    var createDate: Long = 0
        private set
    var img: String? = null
        private set
    var name: String? = null
        private set
    var pid = 0
        private set
    var num: String? = null
        private set
    var uid: String? = null
        private set
    var userId: String? = null
        private set
    /**
     * The one field outside code can change, so an order's status can be updated in place. It is
     * zero until assigned.
     */
    var status = 0
    var ranking = 0
        private set
    var count = 0
        private set
    var id = 0
        private set
    var closeDate: Long = 0
        private set
    var orderInfo: OrderInfo? = null
        private set
    var type = 0
        private set
    var screenshot: String? = null
        private set

    /**
     * Nested detail record. Unlike the outer class, its createDate is a String and its userId is
     * an Int.
     */
    class OrderInfo {
        var id = 0
            private set
        var queueId = 0
            private set
        var pid = 0
            private set
        var account: String? = null
            private set
        var num: String? = null
            private set
        var platform = 0
            private set
        var type = 0
            private set
        var createDate: String? = null
            private set
        var userId = 0
            private set
    }


}
