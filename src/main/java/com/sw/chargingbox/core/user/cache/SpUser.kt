/*
 * Stores the user record as Gson JSON and the token as a plain string through SPUtils, under two
 * fixed keys. Each read builds a new object, so editing a returned UserInfoEntity changes nothing
 * until setUserInfo saves it again. Login state depends only on the stored record's wxId, not on
 * the token.
 */
package com.sw.chargingbox.core.user.cache

import android.text.TextUtils
import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import kotlin.jvm.JvmStatic

object SpUser {
    private const val USER_INFO = "user_info"
    private const val TOKEN = "user_token"

    private val mGson = Gson()

    @JvmStatic
    fun checkLogin(): Boolean {
        // With no stored record, getUserInfo returns defaults with an empty wxId, so clearUserInfo
        // alone makes this false.
        return !TextUtils.isEmpty(getUserInfo().wxId)
    }

    @JvmStatic
    fun setUserInfo(userEntity: UserInfoEntity?) {
        SPUtils.put(USER_INFO, mGson.toJson(userEntity))
    }

    @JvmStatic
    fun getUserInfo(): UserInfoEntity {
        val json = SPUtils.get(USER_INFO, "") as String
        return if (!TextUtils.isEmpty(json)) {
            mGson.fromJson(json, UserInfoEntity::class.java)
        } else {
            UserInfoEntity()
        }
    }

    @JvmStatic
    fun clearUserInfo() {
        SPUtils.remove(USER_INFO)
    }

    @JvmStatic
    fun setToken(token: String) {
        SPUtils.put(TOKEN, token)
    }

    @JvmStatic
    fun getToken(): String = SPUtils.get(TOKEN, "") as String

    /** Kotlin callers' property forms of getUserInfo() and getToken(). */
    val userInfo: UserInfoEntity
        @JvmName("userInfo") get() = getUserInfo()
    val token: String
        @JvmName("token") get() = getToken()

    @JvmStatic
    fun clearToken() {
        SPUtils.remove(TOKEN)
    }
}
