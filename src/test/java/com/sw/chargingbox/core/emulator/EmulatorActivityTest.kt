package com.sw.chargingbox.core.emulator

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment.getApplication
import com.sw.basiclib.utils.EmulatorUtil
import com.sw.chargingbox.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class EmulatorActivityTest {

    @Test
    fun onAnEmulatorTheDialogClosesTheApp() {
        ShadowBuild.setFingerprint("generic/sdk/generic:13/TE1A/1:userdebug/test-keys")
        assertTrue(EmulatorUtil.isEmulator(getApplication()))
        val screen = Robolectric.buildActivity(EmulatorActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("EmulatorDialog") as EmulatorDialog
        assertTrue(dialog.dialog!!.isShowing)

        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(screen.isFinishing)
    }
}
