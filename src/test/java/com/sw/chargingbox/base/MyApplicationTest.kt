/*
 * Checks that MyApplication.initSDK starts none of the ad, statistics and browser SDKs, and
 * installs no crash handler, until the disclaimer is accepted through SpFirst, and that it starts
 * all of them afterwards. A local ApiServer on a free port runs for each test, and its base URL is
 * passed in the chargingbox.api system property. The default exception handler, the server and the
 * property are all put back after each test.
 */
package com.sw.chargingbox.base

import android.os.Looper
import apistub.ApiServer
import com.anythink.core.api.ATSDK
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.chargingbox.chache.SpFirst
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    /**
     * The handler in place before the test, restored afterwards so the one installed by initSDK
     * does not carry into later tests.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
    private lateinit var server: ApiServer

    // Bugly starts with the consent; its reports go to the stand-in server.
    @Before
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("chargingbox.api", server.baseUrl())
    }

    @After
    fun stopServer() {
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
        server.stop()
        System.clearProperty("chargingbox.api")
    }

    @Test
    fun initSdkStartsNothingUntilTheDisclaimerIsAccepted() {
        // These markers are static, so each one is cleared first to make the before-consent checks
        // meaningful.
        GroMorePlug.getInstance()!!.appId = null
        ATSDK.appId = null
        UMConfigure.initialized = false
        QbSdk.x5Initialized = false

        MyApplication.initSDK()
        assertNull(GroMorePlug.getInstance()!!.appId)
        assertNull(ATSDK.appId)
        assertFalse(UMConfigure.initialized || QbSdk.x5Initialized)
        // An unchanged default handler shows the crash guard has not been installed yet.
        assertSame(crashHandler, Thread.getDefaultUncaughtExceptionHandler())

        SpFirst.saveIKnow(true)
        MyApplication.initSDK()
        // NeverCrash's main-loop guard runs here and must leave the paused looper to the test.
        shadowOf(Looper.getMainLooper()).idle()
        // After consent each SDK holds the app id that initSDK gave it.
        assertEquals("gm_chargingbox", GroMorePlug.getInstance()!!.appId)
        assertEquals("a_chargingbox", ATSDK.appId)
        assertTrue(UMConfigure.initialized && QbSdk.x5Initialized)
        assertNotSame(crashHandler, Thread.getDefaultUncaughtExceptionHandler())
    }
}
