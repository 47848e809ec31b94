/*
 * Covers GetCashActivity's three withdrawal tiers against the test server: 0.3 yuan, and 50 and
 * 100 yuan, which are gated by missions. open sets coins both on the server and in the local
 * SpScore and logs in as a WeChat user. It then fetches the pay status through SplashViewModel,
 * initialises the ad plug, builds the screen and, unless told not to, waits for both mission
 * beans. Each test checks the progress text, the dialog or toast that appears, and the account's
 * integral, withdrawals and the day's remaining payout.
 */
package com.sw.chargingbox.core.cash

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.time.SpTime
import com.sw.chargingbox.R
import com.sw.chargingbox.config.Config
import com.sw.chargingbox.core.cash.activity.GetCashActivity
import com.sw.chargingbox.core.cash.dialog.GetCashSuccessDialog
import com.sw.chargingbox.core.cash.dialog.MissionNotCompleteDialog
import com.sw.chargingbox.core.cash.dialog.NoEnoughScoreDialog
import com.sw.chargingbox.core.main.MainActivity
import com.sw.chargingbox.core.splash.SplashViewModel
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.testing.ServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class GetCashActivityTest : ServerTest() {
    /**
     * Lazy, so the account is created when a test first uses it, not at construction.
     */
    private val account by lazy { server.state.create("wx-1", 2, "用户1", "") }

    @After
    fun payStatusBack() {
        // Config.PAY_STATUS is static, so it is reset to keep one test's budget state out of the
        // next.
        Config.PAY_STATUS = false
    }

    /** Logged in with WeChat, holding coins, after the launch asked charge/getPayStatus (expecting budgetLeft). */
    private fun open(coins: Int, budgetLeft: Boolean = true, missions: Boolean = true): GetCashActivity {
        account.integral = coins
        SpScore.saveScore(coins)
        SpUser.setToken(account.token)
        SpUser.setUserInfo(UserInfoEntity(account.wxId, account.name, "", 2))
        // Set to the opposite first, so the wait below ends only once getPayStatus has written the
        // server's answer.
        Config.PAY_STATUS = !budgetLeft
        SplashViewModel().getPayStatus()
        idleUntil { Config.PAY_STATUS == budgetLeft }
        GroMorePlug.getInstance()!!.init(RuntimeEnvironment.getApplication(), "gm_chargingbox")
        val screen = Robolectric.buildActivity(GetCashActivity::class.java).setup().get()
        // missions = false is for a test whose mission requests fail, where the beans never
        // arrive.
        if (missions) idleUntil { screen.mission50Bean != null && screen.mission100Bean != null }
        return screen
    }

    private inline fun <reified T : DialogFragment> GetCashActivity.shown(): T? {
        shadowOf(Looper.getMainLooper()).idle()
        // The newest dialog of type T, or null; idling first lets a dialog that has just been
        // asked for get attached.
        return supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
    }

    private fun GetCashActivity.mission() = binding.tvMission.text.toString() to binding.tvPercent.text.toString()

    @Test
    fun withdrawingTheNewUsersPointThreeYuanTakesItsPointsOnce() {
        val screen = open(5000)
        assertEquals("5000", screen.binding.tvNowCoin.text.toString())
        // 5000 coins show as ≈0.50 yuan, which is 10000 coins per yuan.
        assertEquals("≈0.50元", screen.binding.tvAboutCash.text.toString())
        idleUntil { (screen.binding.flGuessYouLike.findViewById<RecyclerView>(R.id.rv_guess_you_like)?.adapter?.itemCount ?: 0) > 0 }

        screen.binding.clGetCash1.performClick()
        // 0.3 yuan needs 3000 coins, which 5000 covers, so the progress reads 100%.
        assertEquals("提现条件：余额满足0.3元" to "100%", screen.mission())
        screen.binding.rlGetCash.performClick()
        idleUntil { screen.shown<GetCashSuccessDialog>() != null }

        // The withdrawal takes exactly 3000 coins, 5000 − 3000 = 2000, and the day's payout falls
        // from 300 to 299.7.
        assertEquals(2000, account.integral)
        assertEquals(listOf(0.3), account.withdrawals.map { it["amount"] })
        assertEquals(299.7, server.state.payoutLeftToday(), 1e-9)
        idleUntil { screen.item1CashHasGet }
        screen.binding.clGetCash1.performClick()
        // Once claimed, the first tier can no longer be selected, so nowItem stays −1.
        assertEquals(-1, screen.nowItem)
    }

    @Test
    fun tooFewPointsAreRefusedWithTheOfferOfAVideo() {
        val screen = open(2000)
        screen.binding.clGetCash1.performClick()
        // 2000 of 3000 coins is 66.7%, shown as 66%, so the percentage is cut off rather than
        // rounded.
        assertEquals("提现条件：余额满足0.3元" to "66%", screen.mission())
        screen.binding.rlGetCash.performClick()

        assertTrue(screen.shown<NoEnoughScoreDialog>() != null)
        assertEquals(2000, account.integral)
        assertTrue(account.withdrawals.isEmpty())
    }

    @Test
    fun aSpentDailyBudgetRefusesTheWithdrawal() {
        // Spends the server's whole remaining budget before the screen opens, so getPayStatus
        // reports none left.
        server.state.spendPayout(server.state.payoutLeftToday())
        val screen = open(5000, budgetLeft = false)
        screen.binding.clGetCash1.performClick()
        screen.binding.rlGetCash.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This refusal ends with a second line, which the server's refusal below does not have.
        assertEquals("今日平台可提现金额已达上限\n请明日再来提现", ShadowToast.getTextOfLatestToast())

        // Spent after the launch had read the pay status: the server refuses.
        Config.PAY_STATUS = true
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.binding.rlGetCash.performClick()
        // This time the tap goes through, and the refusal comes back as a one-line toast.
        idleUntil { ShadowToast.getTextOfLatestToast() == "今日平台可提现金额已达上限" }
        assertNull(screen.shown<GetCashSuccessDialog>())
        assertEquals(5000, account.integral)
        assertTrue(account.withdrawals.isEmpty())
    }

    @Test
    fun theFiftyAndHundredYuanTiersShowTheirMissions() {
        (1L..3L).forEach { account.charged[LocalDate.now().minusDays(it)] = 45 }
        // Three past days of 45 charged minutes against the 50-yuan tier's 10 days gives 30.0%.
        // 600000 coins against the 1,000,000 that 100 yuan needs gives 60%.
        val screen = open(600000)

        screen.binding.clGetCash2.performClick()
        assertEquals("提现条件：连续登录10天，每天充电30分钟" to "30.0%", screen.mission())
        screen.binding.rlGetCash.performClick()
        // The mission dialog's confirm sends the player on to MainActivity.
        screen.shown<MissionNotCompleteDialog>()!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        screen.binding.clGetCash3.performClick()
        // Short of coins, the 100-yuan tier shows its balance condition; with 1,000,000 coins it
        // shows its mission instead, as missionsNotLoadedCountAsNotDone checks.
        assertEquals("提现条件：余额满足100元" to "60%", screen.mission())
        assertTrue(account.withdrawals.isEmpty())
    }

    @Test
    fun theFiftyAndHundredYuanTiersWithdrawOnceTheirMissionsAreDone() {
        (1L..21L).forEach { account.charged[LocalDate.now().minusDays(it)] = 45 }
        SpTime.saveTime(2100000)
        // 21 past charging days meet both missions, and 1,500,000 coins pay exactly 50 + 100 yuan,
        // leaving 0.
        val screen = open(1500000)

        screen.binding.clGetCash2.performClick()
        screen.binding.rlGetCash.performClick()
        // The second tier is tapped only after the first withdrawal has gone through.
        idleUntil { account.withdrawals.size == 1 && screen.item1CashHasGet }
        screen.binding.clGetCash3.performClick()
        screen.binding.rlGetCash.performClick()
        idleUntil { account.withdrawals.size == 2 }

        assertEquals(listOf(50.0, 100.0), account.withdrawals.map { it["amount"] })
        assertEquals(0, account.integral)
        // 300 − 150 = 150 of the day's payout is left.
        assertEquals(150.0, server.state.payoutLeftToday(), 1e-9)
        idleUntil { screen.supportFragmentManager.fragments.filterIsInstance<GetCashSuccessDialog>().size == 2 }
    }

    @Test
    fun missionsNotLoadedCountAsNotDone() {
        // Both mission requests fail, so the beans stay null and both missions read 0.0% even with
        // enough coins.
        server.route("charge/getWithDraw50TaskInfo") { throw IllegalStateException("down") }
        server.route("charge/getWithDraw100TaskInfo") { throw IllegalStateException("down") }
        SpTime.saveTime(2100000)
        val screen = open(1000000, missions = false)

        screen.binding.clGetCash2.performClick()
        assertEquals("提现条件：连续登录10天，每天充电30分钟" to "0.0%", screen.mission())
        screen.binding.rlGetCash.performClick()
        screen.binding.clGetCash3.performClick()
        assertEquals("提现条件：连续登录21天，每天充电40分钟" to "0.0%", screen.mission())
        screen.binding.rlGetCash.performClick()

        shadowOf(Looper.getMainLooper()).idle()
        // Each tier's tap opened its own not-complete dialog, and no withdrawal was made.
        assertEquals(2, screen.supportFragmentManager.fragments.filterIsInstance<MissionNotCompleteDialog>().size)
        assertTrue(account.withdrawals.isEmpty())
    }
}
