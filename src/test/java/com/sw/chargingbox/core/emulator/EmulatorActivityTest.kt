/*
 * Runs the splash screen under a build fingerprint that the app treats as an emulator, accepts the
 * disclaimer and grants the requested permissions. It then checks that splash hands over to
 * EmulatorActivity, and that confirming that screen's dialog finishes it. The steps must run in
 * this order, because each screen appears only after the previous one has finished or the main
 * looper has idled.
 */
package com.sw.chargingbox.core.emulator

import android.os.Looper
import android.view.View
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.chargingbox.R
import com.sw.chargingbox.core.splash.SplashActivity
import com.sw.chargingbox.core.splash.dialog.DisclaimerDialog
import com.sw.chargingbox.testing.ServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class EmulatorActivityTest : ServerTest() {
    /**
     * Captured when the test is constructed, so the handler that was installed before the test can
     * be put back after it.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        // Resets the ad plugin's app id to null after each test, so later tests do not inherit it.
        GroMorePlug.getInstance()!!.appId = null
    }

    @Test
    fun onAnEmulatorTheDialogClosesTheApp() {
        ShadowBuild.setFingerprint("generic/sdk/generic:13/TE1A/1:userdebug/test-keys")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val disclaimer = splash.supportFragmentManager.fragments.filterIsInstance<DisclaimerDialog>().single()
        disclaimer.requireView().findViewById<View>(R.id.tv_agree).performClick()
        val asked = shadowOf(splash).lastRequestedPermission
        // A zero-filled IntArray reports every requested permission as granted, since
        // PackageManager.PERMISSION_GRANTED is 0.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // Splash finishes asynchronously after the grant, so the test waits for that before it
        // reads the next started activity.
        idleUntil { splash.isFinishing }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(EmulatorActivity::class.java.name, next.component!!.className)

        // The emulator screen is built from the captured intent, so it gets any extras that splash
        // put in it.
        val screen = Robolectric.buildActivity(EmulatorActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("EmulatorDialog") as EmulatorDialog
        assertTrue(dialog.dialog!!.isShowing)

        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(screen.isFinishing)
    }
}
