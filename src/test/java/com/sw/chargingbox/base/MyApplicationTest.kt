package com.sw.chargingbox.base

import android.app.Activity
import android.os.Looper
import apistub.ApiServer
import com.anythink.core.api.ATSDK
import com.silas.advertisement.gromore.GroMorePlug
import com.silas.umeng.statistics.StatisticsHelper
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.chache.SpFirst
import com.sw.chargingbox.chache.config.SpConfig
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.OnBackEvent
import com.sw.chargingbox.event.OnFrontEvent
import com.sw.chargingbox.util.DeviceUtils
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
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
        GroMorePlug.getInstance()!!.appId = null
        ATSDK.appId = null
        UMConfigure.initialized = false
        QbSdk.x5Initialized = false
        StatisticsHelper.deviceId = null

        MyApplication.initSDK()
        assertNull(GroMorePlug.getInstance()!!.appId)
        assertNull(ATSDK.appId)
        assertFalse(UMConfigure.initialized || QbSdk.x5Initialized)
        assertSame(crashHandler, Thread.getDefaultUncaughtExceptionHandler())

        SpFirst.saveIKnow(true)
        MyApplication.initSDK()
        // NeverCrash's main-loop guard runs here and must leave the paused looper to the test.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("gm_chargingbox", GroMorePlug.getInstance()!!.appId)
        assertEquals("a_chargingbox", ATSDK.appId)
        assertTrue(UMConfigure.initialized && QbSdk.x5Initialized)
        assertEquals(DeviceUtils.getDeviceId(MyApplication.getAppContext()), StatisticsHelper.deviceId)
        assertNotSame(crashHandler, Thread.getDefaultUncaughtExceptionHandler())
    }

    @Test
    fun topOnRewardVideoShowsRewardsAndCompletes() {
        SpFirst.saveIKnow(true)
        MyApplication.initSDK()
        SpInitConfig.saveInitConfig(OpenAdBean().apply { isOpenTopOn = true })
        val events = mutableListOf<String>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        AdManage.getInstance().showRewardVideoAd(activity, object : RewardVideoAdCallBack {
            override fun onReward() { events += "reward" }
            override fun onAdClicked() { events += "click" }
            override fun onAdShow() { events += "show" }
            override fun onAdComplete() { events += "complete" }
            override fun onError(errorMessage: String) { events += errorMessage }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("show", "reward", "complete"), events)
    }

    @Test
    fun goingToTheBackgroundAndBackPostsBackThenFront() {
        val recorder = Recorder()
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        EventBusHelper.register(recorder)

        controller.pause().stop()
        controller.restart().start().resume()
        EventBusHelper.unregister(recorder)
        assertEquals(listOf(OnBackEvent::class, OnFrontEvent::class), recorder.events.map { it::class })
    }

    @Test
    fun spUtilsKeepsAValueAcrossANewRead() {
        SpScore.saveScore(1234)
        SPUtils.initContext(RuntimeEnvironment.getApplication())
        assertEquals(1234, SpScore.score)
        assertEquals(100, SpConfig.getNeedActive())
    }

    class Recorder {
        val events = mutableListOf<Any>()

        @Subscribe
        fun onFront(event: OnFrontEvent) {
            events += event
        }

        @Subscribe
        fun onBack(event: OnBackEvent) {
            events += event
        }
    }
}
