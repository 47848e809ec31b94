package com.sw.chargingbox.core.main.bean

/**
 * Fields keep these starting values until assigned: 1000, 0 and 100.
 */
class CommonConfigBean {


    /**
     * CPM 上报周期
     */
    var cpmUploadPeriod: Int = 1000

    /**
     * CPM 上报天数
     */
    var cpmUploadDay: Int = 0

    /**
     * 新人引导活动激活点数
     */
    var activityLimit: Int = 100
}
