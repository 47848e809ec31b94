package com.sw.chargingbox.testing

import apistub.State
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser

/** An account on the server, cached in the app as the signed-in user (type 2 WeChat, 3 tourist). */
fun ServerTest.signedIn(wxId: String, type: Int, name: String = "用户1"): State.Account {
    val account = server.state.create(wxId, type, name, "")
    if (type == 2) account.boundWxId = wxId
    SpUser.setUserInfo(UserInfoEntity(wxId, name, "", type))
    SpUser.setToken(account.token)
    return account
}
