/*
 * Serializable holder for seckill details: rule text, a count, and a list of Goods, each with its
 * own Item and Jackpot lists.
 */
package com.sw.chargingbox.core.seckill.bean

import java.util.ArrayList

class SeckillDetailsBean : java.io.Serializable {
    var rule: String? = null

    var unDrawCount = 0

    var list //商品奖品潮玩奖品列表等

            : ArrayList<Goods>? = null

    /**
     * Declared inner, so every Goods instance keeps a reference to its enclosing
     * SeckillDetailsBean and can only be created through one.
     */
    inner class Goods : java.io.Serializable {
        var time = 0
        var item: ArrayList<Item>? = null
        var jackpot: ArrayList<Jackpot>? = null
        var countdown = 0
    }

    inner class Item : java.io.Serializable {
        var id = 0
        var img_url: String? = null
        var cost_value = 0
        var price = 0
        var num = 0
        var name: String=""
        var allDrawCount = 0
        var drawCount = 0
        var snap_up_id = 0
        var active = 0
    }

    inner class Jackpot : java.io.Serializable {
        var name: String? = null
        var img_url: String? = null
    }
}
