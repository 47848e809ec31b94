/*
 * Hosts ChargingFragment in a bare AppCompatActivity and drives it with BatteryEvents on the event
 * bus and with the clock of the paused main looper. The tests cover the coin meter that grows
 * while charging, claiming it and the red packet through reward videos, and the two video balls
 * with their cooldown. They also cover the three daily missions and how the meter and charged time
 * carry over when the host stops or is rebuilt. Results are read from the fragment's views,
 * dialogs in its child fragment manager, SpCharging, and the server's account and ledger.
 */
package com.sw.chargingbox.core.charging

import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.chache.SpCharging
import com.sw.chargingbox.core.charging.dialog.ChargingPrizeAlertDialog
import com.sw.chargingbox.core.charging.dialog.ChargingPrizeDialog
import com.sw.chargingbox.core.charging.dialog.ChargingPrizeTipDialog
import com.sw.chargingbox.core.charging.mission.MissionManager
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.event.BatteryEvent
import com.sw.chargingbox.event.EventBusHelper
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ChargingFragmentTest : ServerTest() {
    /**
     * Lazy, so the device account is created on first use, after the server is up.
     */
    private val account by lazy { server.state.create("device-1", 3, "用户1", "") }
    private lateinit var host: ActivityController<AppCompatActivity>
    private lateinit var tab: ChargingFragment

    @Before
    fun logIn() {
        SpUser.setToken(account.token)
        // The ad plug is initialised before any screen opens, since the reward-video steps run
        // through it.
        GroMorePlug.getInstance()!!.init(RuntimeEnvironment.getApplication(), "gm_chargingbox")
    }

    @After
    fun close() {
        // Tests that destroy the host themselves are skipped here, so it is never destroyed twice.
        if (!host.get().isDestroyed) host.pause().stop().destroy()
    }

    private fun open() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        tab = ChargingFragment()
        // commitNow attaches the fragment at once, so tab.binding can be used straight after open.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the paused looper's clock forward, running the fragment's timers for that many
     * seconds.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun battery(percent: Int, status: Int) {
        // The battery state reaches the fragment only through this event, and idle delivers it.
        EventBusHelper.post(BatteryEvent(percent, status))
        idle()
    }

    /**
     * Idles first, so a dialog whose showing was posted is in the child fragment manager before it
     * is read.
     */
    private inline fun <reified T : DialogFragment> shown(): T? {
        idle()
        return tab.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
    }

    private inline fun <reified T : DialogFragment> awaitDialog(): T {
        idleUntil { shown<T>() != null }
        return shown<T>()!!
    }

    private fun DialogFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun text(view: TextView) = view.text.toString()

    private fun paid() = synchronized(server.state) { server.state.ledger.filter { it.user() == account.id } }

    @Test
    fun whileChargingCoinsBuildUpAndChargedMinutesAreSent() {
        open()
        battery(56, BatteryManager.BATTERY_STATUS_CHARGING)
        assertEquals("56%", text(tab.binding.tvNowBattery))
        assertEquals(View.VISIBLE, tab.binding.ivCharging.visibility)

        // 60 s of charging shows 40.000 coins, which is 2 coins every 3 s; the first charged
        // minute reaches the server as 1.
        pass(60)
        assertEquals("充电收益+40.000金币", text(tab.binding.tvChargingText))
        assertEquals("点击领取收益", text(tab.binding.tvGetChargingCoin))
        idleUntil { account.charged[LocalDate.now()] == 1 }

        // Once unplugged, the charging icon hides and the meter text gives way to the plug-in
        // prompt.
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING)
        assertEquals(View.GONE, tab.binding.ivCharging.visibility)
        assertEquals("插线充电瓜分10亿金币", text(tab.binding.tvChargingText))
        // Two unplugged minutes add nothing: 30 s more of charging gives 40 + 20 = 60, and today's
        // minutes stay at 1.
        pass(120)
        battery(57, BatteryManager.BATTERY_STATUS_CHARGING)
        pass(30)
        assertEquals("充电收益+60.000金币", text(tab.binding.tvChargingText))
        assertEquals(1, account.charged[LocalDate.now()])
    }

    @Test
    fun theMeterStaysAcrossASessionWithoutChargingAndStopsAt200() {
        // Seeds the saved meter with 180 coins and 600 s of charging.
        SpCharging.saveAccumulatedCoin(180f)
        SpCharging.saveChargingTime(600)
        open()
        battery(80, BatteryManager.BATTERY_STATUS_NOT_CHARGING)
        // Stopping while not charging saves both values unchanged.
        host.pause().stop()
        assertEquals(180f, SpCharging.getAccumulatedCoin())
        assertEquals(600, SpCharging.getChargingTime())

        host.destroy()
        open()
        battery(80, BatteryManager.BATTERY_STATUS_CHARGING)
        // The new fragment resumes the meter from the saved 180.
        assertEquals("充电收益+180.000金币", text(tab.binding.tvChargingText))
        pass(300)
        // 300 s would add 200 coins, but the meter stops at 200, while the charging time still
        // rises 600 + 300 = 900 s.
        assertEquals("充电收益+200.000金币", text(tab.binding.tvChargingText))
        host.pause().stop()
        assertEquals(200f, SpCharging.getAccumulatedCoin())
        assertEquals(900, SpCharging.getChargingTime())
        host.destroy()
    }

    @Test
    fun claimingTheChargingCoinsAfterARewardVideoPaysThem() {
        open()
        battery(80, BatteryManager.BATTERY_STATUS_CHARGING)
        pass(30)
        assertEquals("充电收益+20.000金币", text(tab.binding.tvChargingText))

        // Claiming goes through an offer dialog holding the 20 coins, then a prize dialog once the
        // offer is confirmed.
        tab.binding.rlGetEarnings.performClick()
        val offer = awaitDialog<ChargingPrizeTipDialog>()
        assertEquals(20, offer.coin)
        offer.tap(R.id.rl_confirm)

        val prize = awaitDialog<ChargingPrizeDialog>()
        assertEquals(20, prize.coin)
        assertEquals(R.mipmap.ic_charging_prize_title, prize.title)
        // The payout reaches the server, the coin display, the claim count and mission three's
        // counter.
        assertEquals(20, account.integral)
        assertEquals("20", text(tab.binding.tvCoin))
        assertEquals(1, SpCharging.getChargingCount())
        assertEquals(1, MissionManager.getMissionThreeCount())
        // The meter restarts from 0 and keeps growing, showing 2 after 3 s.
        assertEquals("充电收益+0.000金币", text(tab.binding.tvChargingText))
        pass(3)
        assertEquals("充电收益+2.000金币", text(tab.binding.tvChargingText))
    }

    @Test
    fun theCoinRedPacketWhenNotChargingPaysAfterAVideo() {
        open()
        // Before any battery event the button opens nothing.
        tab.binding.rlGetEarnings.performClick()
        assertEquals(null, shown<ChargingPrizeAlertDialog>())

        battery(15, BatteryManager.BATTERY_STATUS_DISCHARGING)
        // At 15% while discharging, the button offers a coin red packet.
        assertEquals("领取金币红包", text(tab.binding.tvGetChargingCoin))
        pass(1)
        tab.binding.rlGetEarnings.performClick()
        awaitDialog<ChargingPrizeAlertDialog>().tap(R.id.tv_confirm)

        val prize = awaitDialog<ChargingPrizeDialog>()
        assertEquals(R.mipmap.ic_flow_prize_title, prize.title)
        // The red packet pays 500 coins, both to the server and to the local SpScore.
        assertEquals(500, prize.coin)
        assertEquals(500, account.integral)
        assertEquals(500, SpScore.score)
        assertEquals("视频奖励", text(tab.binding.tvFlowPrize1))
    }

    @Test
    fun theTwoVideoBallsPayAndThenCoolDownFor20Seconds() {
        open()
        tab.binding.clPrize1.performClick()
        val prize = awaitDialog<ChargingPrizeDialog>()
        assertEquals(500, prize.coin)
        // The ball shows a 20 s countdown; 19 is also accepted in case a second has already
        // ticked.
        assertTrue(text(tab.binding.tvFlowPrize1).matches(Regex("冷却(20|19)S")))
        assertEquals(View.GONE, tab.binding.ivFinger1.visibility)

        pass(1)
        tab.binding.clPrize1.performClick()
        idle()
        // A tap during the cooldown only shows a toast and pays nothing more.
        assertEquals("还在冷却哦", ShadowToast.getTextOfLatestToast())
        assertEquals(1, paid().size)

        // The second ball has its own cooldown and pays on its own.
        tab.binding.clPrize2.performClick()
        idleUntil { text(tab.binding.tvFlowPrize2).startsWith("冷却") }
        assertEquals(2, paid().size)

        // After 20 s the first ball is ready again and makes the third payout.
        pass(20)
        assertEquals("视频奖励", text(tab.binding.tvFlowPrize1))
        assertEquals(View.VISIBLE, tab.binding.ivFinger1.visibility)
        tab.binding.clPrize1.performClick()
        idleUntil { paid().size == 3 }
    }

    @Test
    fun theThreeDailyMissionsPayOnceEachWhenReached() {
        // Counts three chargings, saves mission two's process as 6, and sets the charging time to
        // 3470 s, 10 s short of 58 minutes, so 10 s of charging later completes mission two.
        repeat(3) { SpCharging.addChargingCount(); MissionManager.addMissionThreeCount() }
        MissionManager.saveMissionTwoProcess(6)
        SpCharging.saveChargingTime(58 * 60 - 10)
        open()
        assertEquals("领取", text(tab.binding.tvConfirm1))
        assertEquals("累计充电58分钟", text(tab.binding.tvMissionTitle2))
        assertEquals("未完成", text(tab.binding.tvConfirm2))
        assertEquals("未完成", text(tab.binding.tvConfirm3))
        // An unfinished mission only shows a toast.
        tab.binding.rlConfirm3.performClick()
        idle()
        assertEquals("完成任务才能领取金币哟", ShadowToast.getTextOfLatestToast())

        battery(90, BatteryManager.BATTERY_STATUS_CHARGING)
        pass(10)
        assertEquals("领取", text(tab.binding.tvConfirm2))
        // The 58 minutes also reach the server as today's charged minutes.
        idleUntil { account.charged[LocalDate.now()] == 58 }

        tab.binding.rlConfirm1.performClick()
        assertEquals(R.mipmap.ic_charging_mission_prize_title, awaitDialog<ChargingPrizeDialog>().title)
        idle()
        assertEquals("已完成", text(tab.binding.tvConfirm1))
        tab.binding.rlConfirm2.performClick()
        idleUntil { text(tab.binding.tvConfirm2) == "已完成" }
        // Mission three turns claimable once one and two have been claimed.
        assertEquals("领取", text(tab.binding.tvConfirm3))
        tab.binding.rlConfirm3.performClick()
        idleUntil { text(tab.binding.tvConfirm3) == "已完成" }
        // The first two missions pay 1000 each, and the account holds the sum of all three
        // payouts.
        assertEquals(listOf(1000, 1000), paid().take(2).map { it.amount() })
        assertEquals(paid().sumOf { it.amount() }, account.integral)

        pass(1)
        tab.binding.rlConfirm1.performClick()
        idle()
        // A claimed mission pays only once: the toast shows and the ledger stays at 3 entries.
        assertEquals("已完成任务", ShadowToast.getTextOfLatestToast())
        assertEquals(3, paid().size)
    }

    @Test
    fun backInTheAppWhileUnpluggedTheMeterStaysStill() {
        open()
        battery(80, BatteryManager.BATTERY_STATUS_CHARGING)
        pass(30)
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING)
        // Stopping and restarting the host while unplugged must not restart the meter; the saved
        // time stays at the 30 s charged before.
        host.pause().stop()
        host.start().resume()
        pass(60)
        assertEquals("插线充电瓜分10亿金币", text(tab.binding.tvChargingText))
        host.pause().stop()
        assertEquals(30, SpCharging.getChargingTime())
        host.destroy()
    }

    @Test
    fun aPrizeShowingWhenTheScreenIsRebuiltClosesAndTheTabGoesOn() {
        open()
        tab.binding.clPrize1.performClick()
        awaitDialog<ChargingPrizeDialog>()
        // recreate rebuilds the activity and its fragment, so tab is looked up again.
        host.recreate()
        tab = host.get().supportFragmentManager.fragments.filterIsInstance<ChargingFragment>().single()
        // The restored dialog (no coins of its own) closed; the tab shows its last prize again.
        idle()
        // After the rebuild exactly one prize dialog is present, carrying the 500 coins.
        assertEquals(listOf(500), tab.childFragmentManager.fragments.filterIsInstance<ChargingPrizeDialog>().map { it.coin })
        battery(80, BatteryManager.BATTERY_STATUS_CHARGING)
        pass(30)
        // The rebuilt fragment's meter works again: 30 s of charging gives 20.
        assertEquals("充电收益+20.000金币", text(tab.binding.tvChargingText))
    }
}
