/*
 * Drives PowerFragment inside a bare AppCompatActivity against the test server. Before each test,
 * the account's activity and the local cache both start at 10 and its token is stored, so requests
 * run as that account. The first test collects the five balls in turn and checks that the server's
 * activity and ledger grew to match. It then checks that a refresh brings the balls back without
 * paying again. The second test follows the rule link to ActiveStrategyActivity and closes it from
 * its toolbar.
 */
package com.sw.chargingbox.core.power

import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.basiclib.cache.active.SpActive
import com.sw.chargingbox.R
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.testing.ServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PowerFragmentTest : ServerTest() {
    /**
     * Evaluated on first access in open(); JUnit builds a new test instance per test, so every
     * test gets a fresh account.
     */
    private val account by lazy { server.state.create("device-1", 3, "用户1", "") }
    private lateinit var host: ActivityController<AppCompatActivity>
    private lateinit var tab: PowerFragment

    @Before
    fun open() {
        // Server and cache must agree, otherwise the first assertion of "10" could read either
        // value.
        account.activity = 10
        SpActive.saveActive(10)
        SpUser.setToken(account.token)
        // Initialised before the fragment is added, since the ball clicks are expected to pay only
        // after a video.
        GroMorePlug.getInstance()!!.init(RuntimeEnvironment.getApplication(), "gm_chargingbox")
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        tab = PowerFragment()
        // commitNow makes the fragment's view and binding exist before any test reads tab.binding.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    }

    @After
    fun close() {
        host.pause().stop().destroy()
    }

    /**
     * The order here is the click order, which the ledger assertion relies on.
     */
    private fun balls() = with(tab.binding) { listOf(clPowerBall1, clPowerBall2, clPowerBall3, clPowerBall4, clPowerBall5) }

    @Test
    fun eachOfTheFiveBallsPaysItsEnergyAfterAVideoAndARefreshBringsThemBack() {
        assertEquals("10", tab.binding.tvNowPower.text.toString())
        balls().forEach { ball ->
            ball.performClick()
            // Waiting for each ball to hide before the next click keeps the ledger entries in
            // click order.
            idleUntil { ball.visibility == View.GONE }
        }

        // 10 + 2 + 3 + 2 + 3 + 4 = 24, the start value plus the five ledger amounts below.
        assertEquals(24, account.activity)
        assertEquals(listOf(2, 3, 2, 3, 4), server.state.ledger.map { it.amount() })
        assertEquals("24", tab.binding.tvNowPower.text.toString())
        assertEquals(View.VISIBLE, tab.binding.svgaActiveAdd.visibility)

        tab.binding.ivRefreshBall.performClick()
        // Runs the work posted by the refresh click so the balls' visibility is updated.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(balls().all { it.visibility == View.VISIBLE })
        // The ledger stays at 5 entries, so showing the balls again pays nothing.
        assertEquals(5, server.state.ledger.size)
    }

    @Test
    fun theRuleOpensTheEnergyGuide() {
        tab.binding.tvRule.performClick()
        // Reads the intent the host was asked to start, without launching it.
        val next = shadowOf(host.get()).nextStartedActivity
        assertEquals(ActiveStrategyActivity::class.java.name, next.component!!.className)

        // Built from that same intent so the guide sees whatever extras the fragment put in it.
        val guide = Robolectric.buildActivity(ActiveStrategyActivity::class.java, next).setup().get()
        assertEquals("电能攻略", guide.findViewById<TextView>(R.id.toolbar_title).text.toString())
        val bar = guide.findViewById<Toolbar>(R.id.toolbar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(guide.isFinishing)
    }
}
