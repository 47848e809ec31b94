package com.sw.chargingbox.core.ranking.bean

/** An ended race's result: the final ranking and the draws it granted. */
class OperateRankingSucceedBean {
    var ranking = 0
    var drawCount = 0
}
