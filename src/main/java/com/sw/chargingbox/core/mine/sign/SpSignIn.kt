/*
 * Keeps per-user, per-day sign-in state in shared preferences through SPUtils. Every key is a
 * fixed prefix plus the current user's wxId plus today's date as yyyyMMdd. Each value therefore
 * starts again from its default, false or 0, on a new day and stays apart for each user. It stores
 * the signed-in flag, the normal and supplementary video counters that SignActionHelper increments
 * and compares, and two status values for the 6-day and 7-day rewards.
 */
package com.sw.chargingbox.core.mine.sign

import android.app.Activity
import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.util.DateUtil
import java.util.Date

/**
 * desc:   签到
 */
object SpSignIn {
    /** Kotlin callers' property forms of the getters below. */
    val signInVideosTimes: Int @JvmName("signInVideosTimes") get() = getSignInVideosTimes()
    /**
     * Like the others, this property re-reads the store on every access; nothing is cached.
     */
    val supSignInVideosTimes: Int @JvmName("supSignInVideosTimes") get() = getSupSignInVideosTimes()
    val statusReceive6Days: Int @JvmName("statusReceive6Days") get() = getStatusReceive6Days()
    val statusReceive7Days: Int @JvmName("statusReceive7Days") get() = getStatusReceive7Days()

    // 判断今日是否签到
    @JvmStatic
    fun isSignIn(activity: Activity): Boolean {
        // The key carries the user's wxId and the formatted date, so the flag is per user per day.
        // It reads as a new, false entry once the date changes.
        return SPUtils.get(activity, "signIn" + SpUser.getUserInfo().wxId + DateUtil.format("yyyyMMdd", Date()), false) as Boolean
    }

    // 设置已签到
    @JvmStatic
    fun setSignIn(activity: Activity, signIn: Boolean) {
        // Uses the same key as isSignIn, so a value written here is read back the same day. Both
        // methods use the Activity-taking SPUtils overload, while the counters use the one without
        // a context.
        SPUtils.put(activity, "signIn" + SpUser.getUserInfo().wxId + DateUtil.format(
            "yyyyMMdd",
            Date()
        ), signIn)
    }

    // 获取看视频的次数
    @JvmStatic
    fun getSignInVideosTimes(): Int {
        // Yields 0 when nothing is stored under today's key; the cast expects an Int to have been
        // stored.
        return SPUtils.get(
            "videos_sign_in_times" + SpUser.getUserInfo().wxId + DateUtil.format(
                "yyyyMMdd",
                Date()
            ), 0
        ) as Int
    }

    // 添加看视频的次数
    @JvmStatic
    fun addSignInVideosTimes() {
        // The key is built once and reused for both the read and the write, so both touch the same
        // day's entry; for example, 2 stored becomes 3.
        val key = "videos_sign_in_times" + SpUser.getUserInfo().wxId + DateUtil.format(
            "yyyyMMdd",
            Date()
        )
        val count = SPUtils.get(
            key, 0
        ) as Int
        SPUtils.put(key, count + 1)
    }

    // 清空看视频的次数
    @JvmStatic
    fun clearSignInVideosTimes() {
        // Resets only today's entry; keys for earlier days are left as they are.
        SPUtils.put(
                "videos_sign_in_times" + SpUser.getUserInfo().wxId + DateUtil.format(
                    "yyyyMMdd",
                    Date()
                ), 0)
    }


    // 获取看视频的次数
    @JvmStatic
    fun getSupSignInVideosTimes(): Int {
        // The separate prefix keeps supplementary watches apart from the normal count, even for
        // the same user and day.
        return SPUtils.get(
            "videos_sup_sign_in_times" + SpUser.getUserInfo().wxId + DateUtil.format(
                "yyyyMMdd",
                Date()
            ), 0
        ) as Int
    }

    // 清空看视频的次数
    @JvmStatic
    fun clearSupSignInVideosTimes() {
        // Resets only today's supplementary entry.
        SPUtils.put(
                "videos_sup_sign_in_times" + SpUser.getUserInfo().wxId + DateUtil.format(
                    "yyyyMMdd",
                    Date()
                ), 0)
    }

    // 添加看视频的次数
    @JvmStatic
    fun addSupSignInVideosTimes() {
        // Same single-key read-then-write as the normal counter, on the supplementary prefix.
        val key = "videos_sup_sign_in_times" + SpUser.getUserInfo().wxId + DateUtil.format(
            "yyyyMMdd",
            Date()
        )
        val count = SPUtils.get(
            key, 0
        ) as Int
        SPUtils.put(key, count + 1)
    }

    // 获取领取7天
    @JvmStatic
    fun getStatusReceive7Days(): Int {
        // Yields 0 when unset today; what other values mean is decided by the callers.
        return SPUtils.get(
            "status_receive_7days" + SpUser.getUserInfo().wxId + DateUtil.format(
                "yyyyMMdd",
                Date()
            ), 0
        ) as Int
    }

    // 设置领取7天
    @JvmStatic
    fun setStatusReceive7Days(status: Int) {
        // Written under today's key, so the next day reads 0 again.
        SPUtils.put(
                "status_receive_7days" + SpUser.getUserInfo().wxId + DateUtil.format(
                    "yyyyMMdd",
                    Date()
                ), status)
    }

    // 获取6天
    @JvmStatic
    fun getStatusReceive6Days(): Int {
        // Same default of 0 and same daily key scheme as the 7-day status.
        return SPUtils.get(
            "status_receive_6days" + SpUser.getUserInfo().wxId + DateUtil.format(
                "yyyyMMdd",
                Date()
            ), 0
        ) as Int
    }

    // 设置6天
    @JvmStatic
    fun setStatusReceive6Days(status: Int) {
        // Overwrites today's 6-day status with whatever value is passed.
        SPUtils.put(
                "status_receive_6days" + SpUser.getUserInfo().wxId + DateUtil.format(
                    "yyyyMMdd",
                    Date()
                ), status)
    }

}
