package com.sw.chargingbox.core.record.bean

class ExchangeRecordBean {
    var list: List<Item>? = null

    class Item {
        /** The queue (and order) id. */
        var id: Int = 0
        var pid: Int = 0
        var name: String? = null
        var img: String? = null
        /** The exchange type; 2 a money prize. */
        var type: Int = 0
        /** Ranking status, see RankingStatus. */
        var status: Int = 0
        var createDate: String? = null
    }
}
