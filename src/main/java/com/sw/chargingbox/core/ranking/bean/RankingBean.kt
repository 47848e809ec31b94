package com.sw.chargingbox.core.ranking.bean

/** One race: status 1 running, 2 ended awaiting its reward, 3 finished; countDown in ms. */
class RankingBean {
    var status = 0
    var num: String? = null
    var type = 0
    var name: String? = null
    var img: String? = null
    var countDown = 0L
    var limit = 0
    var takeCount = 0
    var jumpInfo: JumpInfo? = null
    var list: ArrayList<Item>? = null

    class JumpInfo {
        var img: String? = null
        var name: String? = null
        var count = 0
        var position = 0
    }

    class Item {
        var id = 0
        var img: String? = null
        var name: String? = null
        var count = 0
        var position = 0
        /** Shown as online; the app works it out itself, the server sends none. */
        private var online = false
        val isOnline: Boolean get() = online
        fun setOnline(online: Boolean) {
            this.online = online
        }
    }
}
