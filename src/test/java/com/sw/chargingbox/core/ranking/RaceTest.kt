package com.sw.chargingbox.core.ranking

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import apistub.State
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.testing.ServerTest
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A logged-in user with reward videos on, and a race (queue) of theirs on the API stand-in. */
abstract class RaceTest : ServerTest() {
    lateinit var account: State.Account

    @Before
    fun logIn() {
        account = server.state.create("device-1", 3, "玩家", "")
        SpUser.setToken(account.token)
        GroMorePlug.getInstance()!!.init(RuntimeEnvironment.getApplication(), "gm_test")
    }

    fun queue(pid: Int = 3, type: Int = 1, count: Int = 0): State.Queue =
        server.state.newQueue(account, pid, type, "N000000001").also { it.count = count }

    /** Lets the app's clock run (animations, timers) as well as its requests until done holds. */
    fun runUntil(done: () -> Boolean) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    inline fun <reified T> FragmentActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
}
