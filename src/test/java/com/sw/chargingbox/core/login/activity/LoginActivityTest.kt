/*
 * Exercises the login screen's two paths against the test server, the WeChat button and the
 * tourist button, and checks the user and token stored locally. If the agreement box is unchecked,
 * a tourist login first opens a disclaimer dialog. That dialog's agree button ticks the box,
 * records that the user has seen it, and continues the login. A failed login shows the same toast
 * whether the server refuses a tourist account already bound to WeChat or does not answer at all,
 * and it leaves any stored login untouched.
 */
package com.sw.chargingbox.core.login.activity

import android.os.Looper
import android.view.View
import com.sw.chargingbox.R
import com.sw.chargingbox.chache.SpFirst
import com.sw.chargingbox.core.login.dialog.LoginDisclaimerDialog
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import com.sw.chargingbox.util.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : ServerTest() {

    @Test
    fun weChatLoginSignsInWithTheWeChatAccount() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Ticking the agreement box first lets the login go ahead without the disclaimer dialog.
        login.binding.cbInfoAgreeLogin.isChecked = true
        login.binding.ivWx.performClick()
        idleUntil { login.isFinishing }

        val user = SpUser.getUserInfo()
        assertEquals(2, user.loginType)
        // The WeChat id is expected to be wx_ plus the device id, and the saved token must belong
        // to the server account bound to that id.
        assertEquals("wx_" + DeviceUtils.getDeviceId(login), user.wxId)
        assertEquals(server.state.find { it.boundWxId == user.wxId }!!.token, SpUser.getToken())
    }

    @Test
    fun touristLoginAsksForTheAgreementFirst() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.ivTourist.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = login.supportFragmentManager.findFragmentByTag("LoginDisclaimerDialog") as LoginDisclaimerDialog
        dialog.requireView().findViewById<View>(R.id.tv_agree).performClick()
        idleUntil { login.isFinishing }

        assertTrue(SpFirst.getIsKnow())
        assertTrue(login.binding.cbInfoAgreeLogin.isChecked)
        val deviceId = DeviceUtils.getDeviceId(login)
        // Login type 3 is a tourist login, and its stored id is the device id itself.
        assertEquals(3, SpUser.getUserInfo().loginType)
        assertEquals(deviceId, SpUser.getUserInfo().wxId)
        assertEquals(server.state.find { it.wxId == deviceId }!!.token, SpUser.getToken())
    }

    @Test
    fun aTouristAccountMovedToWeChatCannotSignInAsTourist() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Binding this device's tourist account to a WeChat id makes the server refuse the tourist
        // login.
        server.state.create(DeviceUtils.getDeviceId(login), 3, "用户1", "").boundWxId = "wx-1"
        login.binding.cbInfoAgreeLogin.isChecked = true
        login.binding.ivTourist.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("登录失败,请重试", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertFalse(SpUser.checkLogin())
    }

    @Test
    fun aLoginWithNoAnswerKeepsTheSignedInUser() {
        val account = signedIn("wx-1", 2)
        // With the server stopped, the login request gets no answer, and the earlier sign-in must
        // survive.
        server.stop()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.cbInfoAgreeLogin.isChecked = true
        login.binding.ivTourist.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("登录失败,请重试", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("wx-1", account.token), listOf(SpUser.getUserInfo().wxId, SpUser.getToken()))
    }
}
