package com.sw.chargingbox.core.login.activity

import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.time.SpTime
import com.sw.chargingbox.base.MyApplication
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.util.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest : ServerTest() {
    private val context = MyApplication.getAppContext()
    private val deviceId get() = DeviceUtils.getDeviceId(context)

    /** The tourist login SplashActivity starts; the answer's code lands in isLogin(). */
    private fun touristLogin(): Int {
        val vm = LoginViewModel()
        vm.login(context, ThreePlatformUserInfoEntity(deviceId, DeviceUtils.genUid(), "http://www.static-host.example/static/head/black_head.png", 3))
        idleUntil { vm.isLogin().value != null }
        return vm.isLogin().value!!
    }

    @Test
    fun loginStoresTheAccountAndItsTotals() {
        val account = server.state.create(deviceId, 3, "用户1", "")
        account.integral = 1200
        account.activity = 35
        account.time = 48

        assertEquals(1, touristLogin())
        assertEquals(deviceId, SpUser.getUserInfo().wxId)
        assertEquals("用户1", SpUser.getUserInfo().name)
        assertEquals(3, SpUser.getUserInfo().loginType)
        assertEquals(account.token, SpUser.getToken())
        assertEquals(1200, SpScore.score)
        assertEquals(35, SpActive.active)
        assertEquals(48, SpTime.time)
    }

    private fun cacheOldUser() {
        SpUser.setUserInfo(UserInfoEntity(deviceId, "用户1", "", 3))
        SpUser.setToken("old-token")
        SpScore.saveScore(500)
        SpActive.saveActive(20)
        SpTime.saveTime(30)
    }

    @Test
    fun minusTwoClearsUserTokenCoinsAndEnergy() {
        server.state.create(deviceId, 3, "用户1", "").boundWxId = "wx-1"
        cacheOldUser()

        assertEquals(-2, touristLogin())
        assertEquals("", SpUser.getUserInfo().wxId)
        assertEquals("", SpUser.getToken())
        assertEquals(0, SpScore.score)
        assertEquals(0, SpActive.active)
        assertEquals(30, SpTime.time)
    }

    @Test
    fun noAnswerIsAnOrdinaryFailureThatKeepsTheUser() {
        cacheOldUser()
        server.stop()

        assertEquals(0, touristLogin())
        assertEquals(deviceId, SpUser.getUserInfo().wxId)
        assertEquals("old-token", SpUser.getToken())
        assertEquals(500, SpScore.score)
    }
}
