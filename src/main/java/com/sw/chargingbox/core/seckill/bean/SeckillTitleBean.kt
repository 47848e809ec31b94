/*
 * Holds a date string paired with a mutable boolean status flag.
 */
package com.sw.chargingbox.core.seckill.bean

class SeckillTitleBean(
    var date: String,
    var status: Boolean
) {

}
