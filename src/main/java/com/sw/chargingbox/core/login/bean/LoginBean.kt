package com.sw.chargingbox.core.login.bean

class LoginBean {
    /** 使用记录： 活动 */
    var activity = 0
        /**
         * Setters are private, so only this class can change these counts.
         */
        private set
    /** 使用记录：抵扣积分 */
    var integral = 0
        private set
    /** 使用记录：时长 */
    var time = 0
        private set

    /** 微信id */
    val wxId = ""

    val name = ""
    val imgUrl = ""

    /** 1:手机号 2:密码 3:微信 */
    val type = 3

    val token = ""
}
