package com.sw.chargingbox.core.ranking.bean

/** Floors granted and not yet built. */
class AddRankingSucceedBean {
    var takeCount = 0
}
