/*
 * Tests account recovery. FindBackAccountActivity runs a timed search and then shows either a list
 * of accounts recorded with this device's ANDROID_ID or a not-found panel with a binding option. A
 * recovered account replaces the user stored in SpUser, after which UserInfoActivity offers WeChat
 * binding. The server accounts are set up so that the recovery list contains only the one expected
 * account.
 */
package com.sw.chargingbox.core.user.activity

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import org.robolectric.RuntimeEnvironment.getApplication
import com.sw.chargingbox.R
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.core.user.dialog.BindingAlertDialog
import com.sw.chargingbox.core.user.dialog.BindingDialog
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FindBackAccountActivityTest : ServerTest() {
    /**
     * A getter, so every use takes the main looper's shadow afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Taps start and lets the search countdown run out. */
    private fun search(screen: FindBackAccountActivity, panel: View) {
        screen.binding.tvStartFindBack.performClick()
        // The search runs as a countdown; five seconds of looper time let it finish before the
        // result panel is awaited.
        looper.idleFor(Duration.ofSeconds(5))
        idleUntil { panel.visibility == View.VISIBLE }
    }

    @Test
    fun recoversAnAccountUsedBeforeOnThisDevice() {
        // Sets the device's ANDROID_ID to the value recorded on the old account.
        Settings.Secure.putString(getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val old = server.state.create("old-device", 3, "老用户", "").apply { deviceCodes["androidId"] = "a1b2c3" }
        // Of these accounts, one has a different id and one shares the id but has a bound WeChat
        // id; only the old account is listed.
        server.state.create("other-device", 3, "别人", "").deviceCodes["androidId"] = "ffff"
        server.state.create("bound-device", 3, "已绑定", "").apply { deviceCodes["androidId"] = "a1b2c3"; boundWxId = "wx-9" }
        signedIn("a1b2c3", 3)
        val userInfo = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        userInfo.binding.tvFindBackAccount.performClick()
        // The recovery screen is built from the intent UserInfoActivity started when the row was
        // tapped.
        val screen = Robolectric.buildActivity(FindBackAccountActivity::class.java, shadowOf(userInfo).nextStartedActivity).setup().get()
        search(screen, screen.binding.clFindBackList)
        looper.idleFor(Duration.ofMillis(100))

        val rows = screen.binding.rvFindBack
        assertEquals(1, rows.childCount)
        assertEquals("老用户", rows.getChildAt(0).findViewById<TextView>(R.id.tv_name).text.toString())
        rows.getChildAt(0).performClick()
        screen.binding.tvConfirmFindBack.performClick()
        idleUntil { screen.isFinishing }
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast())
        // The old account's wxId and token now replace the stored user.
        assertEquals("old-device", SpUser.getUserInfo().wxId)
        assertEquals(old.token, SpUser.getToken())

        // The user-info screen then offers to bind WeChat; its confirm opens the binding dialog.
        looper.idle()
        // After recovery the user-info screen shows BindingAlertDialog, and confirming it opens
        // BindingDialog.
        val alert = userInfo.supportFragmentManager.findFragmentByTag("BindingAlertDialog") as BindingAlertDialog
        alert.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        looper.idle()
        assertNotNull(userInfo.supportFragmentManager.findFragmentByTag("BindingDialog"))
    }

    @Test
    fun bindingFromTheNotFoundPanelSignsInWithWeChatAndCloses() {
        val account = signedIn("device-1", 3)
        val screen = Robolectric.buildActivity(FindBackAccountActivity::class.java).setup().get()
        // Waits for the account info to load before starting the search.
        idleUntil { screen.viewModel.accountInfoResult.value != null }
        // No other account shares this device, so the not-found panel appears.
        search(screen, screen.binding.clFindFail)

        screen.binding.tvGoBinding.performClick()
        looper.idle()
        val dialog = (screen.supportFragmentManager.findFragmentByTag("BindingDialog") as BindingDialog).requireView()
        // The agreement box is ticked before confirming so that binding goes ahead.
        dialog.findViewById<CheckBox>(R.id.cb_agree_binding).isChecked = true
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { screen.isFinishing }

        // Binding signs in with the account's boundWxId and login type 2, then closes the screen.
        assertEquals(account.boundWxId, SpUser.getUserInfo().wxId)
        assertEquals(2, SpUser.getUserInfo().loginType)
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
    }
}
