package com.sw.chargingbox.testing

import android.os.Looper
import apistub.ApiServer
import com.sw.chargingbox.http.HttpConfig
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Starts the API stand-in for each test and points the app's HTTP client at it. */
abstract class ServerTest {
    lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer.start(0)
        System.setProperty("chargingbox.api", server.baseUrl())
        HttpConfig().initHttp()
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("chargingbox.api")
    }

    /** Runs the paused main looper until done holds (requests answer on other threads). */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
