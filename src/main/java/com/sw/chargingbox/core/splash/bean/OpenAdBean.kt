/*
 * Data holder for the splash ad switches, the ad list and a cache time that defaults to 120.
 */
package com.sw.chargingbox.core.splash.bean

import com.sw.basiclib.entity.DiyAutoRewardBean

data class OpenAdBean constructor(
    var open: Boolean=false,
    var openTopOn: Boolean=false,
    var adList: List<DiyAutoRewardBean> = ArrayList(),
    var cacheTime: Int = 120

)
