/*
 * Tests SettingActivity: the three agreement rows each open H5Activity on a given address, ten
 * logo taps show a channel toast, and logout replaces the stored user with a tourist account for
 * this device. Each started intent is used to build a real H5Activity, whose WebView's last loaded
 * URL is compared with the expected address.
 */
package com.sw.chargingbox.core.setting

import android.os.Looper
import android.view.View
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import com.sw.chargingbox.util.DeviceUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : ServerTest() {
    private fun launch() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    @Test
    fun agreementPagesOpenInTheWebPage() {
        val screen = launch()
        val pages = listOf(
            screen.binding.tvUserAgreement to "http://www.app-host.example/static/html/mzsm.html",
            screen.binding.tvPrivacyPolicy to ConfigManager.getInstance().PRIVACY_POLICY_URL,
            screen.binding.tvWelfareRule to "http://www.app-host.example/static/html/product_rule_charging_jb_phone.html"
        )
        for ((row, url) in pages) {
            // Each click queues one intent, which nextStartedActivity then removes, so the loop
            // checks every row's intent separately.
            row.performClick()
            val intent = shadowOf(screen).nextStartedActivity
            assertEquals(H5Activity::class.java.name, intent.component!!.className)
            val page = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
            assertEquals(url, shadowOf(page.binding.webView).lastLoadedUrl)
        }
    }

    @Test
    fun tenTapsOnTheLogoToastTheChannel() {
        val screen = launch()
        // No toast may appear before the tenth tap; a second of looper time passes before each
        // tap.
        repeat(10) {
            assertNull(ShadowToast.getTextOfLatestToast())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screen.binding.ivAppLogo.performClick()
        }
        assertEquals("official ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoutSignsInAgainAsATourist() {
        // A login-type-2 account is signed in first so that the logout row is visible.
        signedIn("wx_1", 2)
        val screen = launch()
        assertEquals(View.VISIBLE, screen.binding.tvLogout.visibility)
        screen.binding.tvLogout.performClick()
        idleUntil { screen.isFinishing }

        val deviceId = DeviceUtils.getDeviceId(screen)
        // After logout the stored user has login type 3, and its wxId is the device id.
        assertEquals(3, SpUser.getUserInfo().loginType)
        assertEquals(deviceId, SpUser.getUserInfo().wxId)
        // The stored token belongs to the server account whose wxId is this device's id.
        assertEquals(server.state.find { it.wxId == deviceId }!!.token, SpUser.getToken())
    }
}
