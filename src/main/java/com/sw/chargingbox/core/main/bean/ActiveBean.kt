package com.sw.chargingbox.core.main.bean

/**
 * 新人引导任务
 */
class ActiveBean {

    /**
     * 谁点击了那个按钮
     */
    var viewTag: String = ""

    /**
     * 活动点数
     */
    var activity: Int = 0

    /**
     * 当前点数
     */
    var getActive: Int = 0
}
