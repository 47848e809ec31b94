/*
 * Tests SplashActivity's start paths: first-time consent and permissions followed by a splash ad
 * and a tourist sign-in, a repeat start going straight to MainActivity, and a tourist login that
 * returns type 2 and asks for WeChat binding. Helpers idle the main looper after each tap and read
 * the next started screen. Global state touched by these tests is restored after each one: the
 * default uncaught-exception handler, the ad plugin's appId and OPEN_AD.
 */
package com.sw.chargingbox.core.splash

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.chargingbox.R
import com.sw.chargingbox.base.MyApplication
import com.sw.chargingbox.chache.SpFirst
import com.sw.chargingbox.chache.permission.SpPermission
import com.sw.chargingbox.core.main.MainActivity
import com.sw.chargingbox.core.splash.dialog.BindWxDialog
import com.sw.chargingbox.core.splash.dialog.DisclaimerDialog
import com.sw.chargingbox.core.splash.dialog.ExitAppTipDialog
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import com.sw.chargingbox.util.DeviceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : ServerTest() {
    /**
     * Captured when the test instance is created, so restore can put it back if the app replaced
     * it.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        GroMorePlug.getInstance()!!.appId = null
        AdConfig.OPEN_AD = true
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the last fragment of type T whose dialog is showing, or null if none is.
     */
    private inline fun <reified T : DialogFragment> SplashActivity.shown(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.dialog?.isShowing == true }

    private fun DialogFragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** The consent given and the permissions asked for on an earlier start. */
    private fun startedBefore() {
        // Stores what an earlier start would have left behind: consent given, the permission
        // prompt's time, and SDK initialisation.
        SpFirst.saveIKnow(true)
        SpPermission.saveShowPermissionTime()
        MyApplication.initSDK()
    }

    /** The screen the launch screen goes on to. */
    private fun SplashActivity.next(): String {
        var screen: String? = null
        idleUntil {
            // Reads queued intents until one names a component; generateSequence stops at the
            // first null, so an empty queue leaves screen null and the loop retries.
            screen = generateSequence { shadowOf(this).nextStartedActivity }.firstNotNullOfOrNull { it.component?.className }
            screen != null
        }
        // The launch screen finishes itself when it moves on.
        assertTrue(isFinishing)
        return screen!!
    }

    @Test
    fun firstStartAsksForConsentThenShowsTheAdAndSignsInAsTourist() {
        val splash = launch()
        // Disagreeing opens the exit tip; "think again" reopens the disclaimer, and consent stays
        // unsaved until agree is tapped.
        splash.shown<DisclaimerDialog>()!!.tap(R.id.tv_disagree)
        splash.shown<ExitAppTipDialog>()!!.tap(R.id.tv_think_again)
        assertFalse(SpFirst.getIsKnow())
        splash.shown<DisclaimerDialog>()!!.tap(R.id.tv_agree)
        assertTrue(SpFirst.getIsKnow())

        val asked = shadowOf(splash).lastRequestedPermission
        // An all-zero result array means every permission was granted, since PERMISSION_GRANTED is
        // 0.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // The splash ad shows, one main-looper task at a time, before the ad closes and the login runs.
        val looper = shadowOf(Looper.getMainLooper())
        // Runs on real time with a ten-second limit; the loop sleeps while the looper is idle so
        // work arriving from other threads can post tasks.
        val end = System.currentTimeMillis() + 10_000
        while (splash.binding.flContainer.childCount == 0) {
            check(System.currentTimeMillis() < end) { "no splash ad" }
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        assertEquals("广告", (splash.binding.flContainer.getChildAt(0) as TextView).text)

        assertEquals(MainActivity::class.java.name, splash.next())
        val deviceId = DeviceUtils.getDeviceId(splash)
        // The tourist sign-in stores the token of the server account whose wxId is this device's
        // id.
        assertEquals(server.state.find { it.wxId == deviceId }!!.token, SpUser.getToken())
        assertEquals(3, SpUser.getUserInfo().loginType)
    }

    @Test
    fun theNextStartGoesStraightToTheMainScreen() {
        val account = signedIn("wx-1", 2)
        startedBefore()
        val splash = launch()
        assertNull(splash.shown<DisclaimerDialog>())
        assertNull(shadowOf(splash).lastRequestedPermission)
        assertEquals(MainActivity::class.java.name, splash.next())
        assertEquals(account.token, SpUser.getToken())
        // No second account is created on a repeat start.
        assertEquals(1, server.state.accounts.size)
    }

    @Test
    fun aTouristLoginAnswered2AsksToSignInWithWeChat() {
        startedBefore()
        val deviceId = DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication())
        // The server account for this device has login type 2 and a bound WeChat id, which leads
        // to BindWxDialog.
        val account = server.state.create(deviceId, 2, "用户1", "").apply { boundWxId = "wx_$deviceId" }
        val splash = launch()
        idleUntil { splash.shown<BindWxDialog>() != null }
        val bind = splash.shown<BindWxDialog>()!!
        bind.tap(R.id.tv_confirm)
        // Confirming without ticking the agreement box only shows a toast.
        assertEquals("请先勾选《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast())
        bind.requireView().findViewById<CheckBox>(R.id.cb_agree_binding).isChecked = true
        // A second of looper time passes before the dialog is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        bind.tap(R.id.tv_confirm)

        assertEquals(MainActivity::class.java.name, splash.next())
        assertEquals(account.token, SpUser.getToken())
        assertEquals(2, SpUser.getUserInfo().loginType)
    }
}
