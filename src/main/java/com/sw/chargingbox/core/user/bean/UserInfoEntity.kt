/*
 * A mutable user record whose empty defaults are what SpUser reads as no logged-in user.
 */
package com.sw.chargingbox.core.user.bean

class UserInfoEntity(
        var wxId: String = "", //唯一id
        var name: String = "", //昵称
        var imgUrl: String = "", //头像
        var loginType: Int = 0
)
