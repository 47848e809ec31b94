package com.sw.chargingbox.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.State
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.chargingbox.core.main.MainActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** A WeChat user signed in with reward videos on, and the main screen (destroyed after the test, so it leaves EventBus). */
abstract class MainScreenTest : ServerTest() {
    lateinit var account: State.Account
    private var controller: ActivityController<MainActivity>? = null
    val main: MainActivity get() = controller!!.get()

    @Before
    fun signIn() {
        account = signedIn("wx-main", 2, "小明")
        GroMorePlug.getInstance()!!.init(RuntimeEnvironment.getApplication(), "gm_test")
    }

    @After
    fun closeMain() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        GroMorePlug.getInstance()!!.appId = null
    }

    fun launchMain(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return main
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The user leaves the main screen and comes back to it. */
    fun pauseAndResume() {
        controller!!.pause().resume()
        idle()
    }

    /** Lets the app's clock run as well as its requests until done holds. */
    fun runUntil(done: () -> Boolean) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    fun tab(i: Int) {
        main.binding.tabLayout.getTabAt(i)!!.view.performClick()
        idle()
    }

    /** The texts the user sees under v. */
    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The class name of the screen the last tap opened. */
    fun opened(): String? {
        idle()
        return shadowOf(main).nextStartedActivity?.component?.className
    }
}
