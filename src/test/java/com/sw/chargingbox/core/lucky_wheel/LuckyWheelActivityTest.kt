/*
 * Spins the lucky wheel against the test server and checks the spin counter, the reward dialogs
 * and the server ledger. Before each test, logIn gives the account 2000 coins and 10 energy and
 * starts the ad plugin, so reward videos can play. Each user gets one free spin, and extra spins
 * come from reward videos unless AdConfig.OPEN_AD is off. spinToTheEnd works out which sector the
 * wheel stopped on from its final rotation, so the first test can choose the expected reward per
 * sector.
 */
package com.sw.chargingbox.core.lucky_wheel

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.core.lucky_wheel.cache.SpLuckyWheelTimes
import com.sw.chargingbox.core.lucky_wheel.dialog.FreeDialog
import com.sw.chargingbox.core.lucky_wheel.dialog.RuleTipDialog
import com.sw.chargingbox.core.product.dialog.GetCriticalActiveDialog
import com.sw.chargingbox.core.product.dialog.GetCriticalCoinDialog
import com.sw.chargingbox.core.user.bean.UserInfoEntity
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LuckyWheelActivityTest : ServerTest() {
    /**
     * Lazy, so the account is added to the server state when logIn first touches it.
     */
    private val account by lazy { server.state.create("device-1", 3, "用户1", "") }

    @Before
    fun logIn() {
        account.integral = 2000
        account.activity = 10
        SpUser.setToken(account.token)
        // Starting the ad plugin with an app id lets reward videos play in these tests.
        GroMorePlug.getInstance()!!.init(RuntimeEnvironment.getApplication(), "gm_chargingbox")
    }

    @After
    fun adsBackOn() {
        // Tests that switch ads off would otherwise leave AdConfig.OPEN_AD false for the tests
        // that run after them.
        AdConfig.OPEN_AD = true
    }

    private fun open() = Robolectric.buildActivity(LuckyWheelActivity::class.java).setup().get()

    private fun LuckyWheelActivity.times() = binding.tvTimes.text.toString()

    /**
     * Idles the main looper first so pending fragment transactions are committed, and the last
     * match is the newest dialog of that type.
     */
    private inline fun <reified T : DialogFragment> LuckyWheelActivity.shown(): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
    }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun DialogFragment.tap(id: Int) = requireView().findViewById<TextView>(id).performClick()

    /** Lets the wheel spin until the activity draws the sector, then slow down onto it. */
    private fun LuckyWheelActivity.spinToTheEnd(): Int {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        // The stop angle is the rotation left over within one turn: for a rotation of 1500, 1500 %
        // 360 = 60, 360 - 60 = 300, 300 / 45 = 6.67, which gives sector 7. A rotation of exactly 0
        // becomes 360 and then 0 through the outer % 360, which gives sector 1, and eight
        // 45-degree sectors cover the circle.
        val turned = (360 - binding.luckyWheel.rotation % 360) % 360
        return (turned / 45).toInt() + 1
    }

    /**
     * Synchronized on the server state because the server thread may be appending to the ledger
     * while the test reads it.
     */
    private fun ledger() = synchronized(server.state) { server.state.ledger.filter { it.user() == account.id } }

    @Test
    fun theFreeSpinStopsOnTheDrawnSectorPaysItAndAVideoPaysMore() {
        val screen = open()
        assertEquals("剩余次数：1", screen.times())

        screen.binding.tvRotate.performClick()
        val sector = screen.spinToTheEnd()

        assertEquals("剩余次数：0", screen.times())
        val dialog: DialogFragment
        // Sector 6 pays 8 energy and sectors 3, 5 and 8 pay coins, so the map lookup with !! fails
        // the test if the wheel stops anywhere else.
        if (sector == 6) {
            idleUntil { screen.shown<GetCriticalActiveDialog>() != null }
            dialog = screen.shown<GetCriticalActiveDialog>()!!
            assertEquals("电能+8", dialog.text(R.id.tv_active))
            assertEquals(18, account.activity)
        } else {
            val coins = mapOf(3 to 100, 5 to 288, 8 to 188)[sector]!!
            idleUntil { screen.shown<GetCriticalCoinDialog>() != null }
            dialog = screen.shown<GetCriticalCoinDialog>()!!
            assertEquals("+$coins", dialog.text(R.id.tv_coin))
            assertEquals(2000 + coins, account.integral)
            assertEquals(account.integral, SpScore.score)
        }

        dialog.tap(R.id.tv_confirm)
        // Confirming plays a video that pays the reward a second time, and two ledger entries show
        // that both payouts reached the server.
        idleUntil { ledger().size == 2 }
        // Waits for a new dialog of the same class, distinct from the first one, which shows the
        // second payout.
        idleUntil { screen.supportFragmentManager.fragments.any { it.javaClass == dialog.javaClass && it !== dialog } }
        val again = screen.shown<DialogFragment>()!!
        // Both payouts are of the same kind, and the new dialog's text ends with the amount the
        // server recorded for the second one.
        assertEquals(ledger()[0].kind(), ledger()[1].kind())
        assertTrue(again.text(if (sector == 6) R.id.tv_active else R.id.tv_coin).endsWith("+${ledger()[1].amount()}"))
    }

    @Test
    fun aSecondSpinTheSameDayNeedsARewardVideo() {
        // Uses up the free spin before the screen opens, so the counter starts at zero.
        SpLuckyWheelTimes.reduceTimes()
        val screen = open()
        assertEquals("剩余次数：0", screen.times())

        screen.binding.ivRotate.performClick()
        val offer = screen.shown<FreeDialog>()!!
        assertEquals("次数不足，赶紧看广告赚次数吧", offer.text(R.id.tv_content))
        assertEquals("立即领取", offer.text(R.id.tv_confirm))
        assertTrue(ledger().isEmpty())

        // Taking the offer plays a video, which adds one spin and opens a second dialog confirming
        // it.
        offer.tap(R.id.tv_confirm)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("剩余次数：1", screen.times())
        val more = screen.shown<FreeDialog>()!!
        assertEquals("次数+1", more.text(R.id.tv_content))

        more.tap(R.id.tv_confirm)
        // The extra spin is used up, and exactly one payout is recorded for it.
        screen.spinToTheEnd()
        idleUntil { ledger().size == 1 }
        assertEquals("剩余次数：0", screen.times())
    }

    @Test
    fun watchingAVideoFromTheAddButtonAddsASpin() {
        val screen = open()

        screen.binding.rlAddTime.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("剩余次数：2", screen.times())
        assertEquals("立即转起来", screen.shown<FreeDialog>()!!.text(R.id.tv_confirm))
    }

    @Test
    fun anotherUserOnTheSamePhoneHasItsOwnFreeSpin() {
        // The counter is kept per user, so using device-1's spin leaves device-2 with its own.
        SpUser.setUserInfo(UserInfoEntity("device-1"))
        SpLuckyWheelTimes.reduceTimes()
        assertEquals("剩余次数：0", open().times())

        SpUser.setUserInfo(UserInfoEntity("device-2"))
        assertEquals("剩余次数：1", open().times())
    }

    @Test
    fun withAdsOffThereIsNoSecondSpin() {
        // With ads off, the add button is hidden, the offer dialog only says to come back another
        // day, and confirming it starts no spin and pays nothing.
        AdConfig.OPEN_AD = false
        SpLuckyWheelTimes.reduceTimes()
        val screen = open()
        assertEquals(android.view.View.GONE, screen.binding.rlAddTime.visibility)

        screen.binding.ivRotate.performClick()
        val dialog = screen.shown<FreeDialog>()!!
        assertEquals("次数不足，明天再来吧", dialog.text(R.id.tv_content))
        dialog.tap(R.id.tv_confirm)
        screen.spinToTheEnd()
        assertEquals("剩余次数：0", screen.times())
        assertTrue(ledger().isEmpty())
    }

    @Test
    fun theRulesOpenFromTheToolbarAndClose() {
        val screen = open()

        screen.binding.toolbar.tvRight.performClick()
        val rules = screen.shown<RuleTipDialog>()!!
        assertTrue(rules.text(R.id.tv_content).startsWith("用户参与本活动，即表示已理解并同意活动规则"))

        rules.tap(R.id.tv_confirm)
        // Confirming dismisses the rules, so no RuleTipDialog fragment remains after the looper
        // idles.
        assertEquals(null, screen.shown<RuleTipDialog>())
    }
}
