/*
 * Drives the main screen through MainScreenTest. It covers tab switching, the back-press quit
 * dialog and its reward video, the ranking warning for an open order, the update check, the red
 * point for a finished race, and the ad timer. Rewards are read back from the server account, and
 * the tests set the local SpScore and SpActive caches alongside it. Many steps wait with
 * idleUntil, because results come from the server and are posted back to the main looper.
 */
package com.sw.chargingbox.core.main

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.config.Config
import com.sw.chargingbox.core.charging.ChargingFragment
import com.sw.chargingbox.core.main.dialog.QuitDialog
import com.sw.chargingbox.core.main.dialog.WarnRankingStrongDialog
import com.sw.chargingbox.core.mine.MineFragment
import com.sw.chargingbox.core.power.PowerFragment
import com.sw.chargingbox.core.product.dialog.GetCriticalActiveDialog
import com.sw.chargingbox.core.product.dialog.GetCriticalCoinDialog
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.welfare.WelfareFragment
import com.sw.chargingbox.testing.MainScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : MainScreenTest() {

    /**
     * Only dialogs that are actually showing count, so dismissed fragments still in the manager
     * are ignored, and the last match is the most recent one.
     */
    private inline fun <reified T : DialogFragment> shown(): T? =
        main.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.dialog?.isShowing == true }

    private fun DialogFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun theFourTabsSwitch() {
        launchMain()
        assertEquals(listOf("充电", "福利", "电能", "我的"), texts(main.binding.tabLayout))
        val pages = listOf(ChargingFragment::class, WelfareFragment::class, PowerFragment::class, MineFragment::class)
        // Visits every other tab and then returns to the first, and ViewPager2 tags its fragments
        // f plus the page id, which here is the position, so f1 is the second page.
        for (i in listOf(1, 2, 3, 0)) {
            tab(i)
            assertEquals(i, main.binding.mainViewPager.currentItem)
            assertTrue(pages[i].isInstance(main.supportFragmentManager.findFragmentByTag("f$i")))
        }
    }

    @Test
    fun backOffersAVideoForCoinsBelow8500AndForEnergyFrom8500() {
        // Below 8500 coins the quit dialog offers 500 coins, so the video takes the balance from
        // 100 to 600.
        account.integral = 100
        SpScore.saveScore(100)
        launchMain()
        main.onBackPressed()
        idle()
        val quit = shown<QuitDialog>()!!
        assertEquals(listOf("500", "个金币"), listOf(R.id.tv_score_count, R.id.tv_score_type).map { texts(quit.requireView().findViewById(it)).single() })
        quit.tap(R.id.tv_get_score)
        idleUntil { shown<GetCriticalCoinDialog>() != null }
        assertEquals(600, account.integral)
        assertTrue(texts(shown<GetCriticalCoinDialog>()!!.requireView()).containsAll(listOf("恭喜获得金币", "+500")))

        // From 8500 coins the offer turns to energy, so the video leaves the coins at 8500 and the
        // server's energy at 10.
        account.integral = 8500
        SpScore.saveScore(8500)
        SpActive.saveActive(0)
        main.onBackPressed()
        idle()
        val quit2 = shown<QuitDialog>()!!
        assertEquals("50", texts(quit2.requireView().findViewById(R.id.tv_score_count)).single())
        quit2.tap(R.id.tv_get_score)
        idleUntil { shown<GetCriticalActiveDialog>() != null }
        assertEquals(listOf(8500, 10), listOf(account.integral, account.activity))
        // Another energy point is paid only after another reward video: with none to play, none is paid.
        shown<GetCriticalActiveDialog>()!!.tap(R.id.tv_confirm)
        idleUntil { account.activity == 11 && shown<GetCriticalActiveDialog>() != null }
        GroMorePlug.getInstance()!!.appId = null
        shown<GetCriticalActiveDialog>()!!.tap(R.id.tv_confirm)
        // There is no event to wait for, so the looper is drained repeatedly for a short while to
        // give any stray payout a chance to arrive before the check.
        repeat(20) { idle(); Thread.sleep(10) }
        assertEquals(11, account.activity)

        main.onBackPressed()
        idle()
        // Cancelling the quit dialog finishes the main screen.
        shown<QuitDialog>()!!.tap(R.id.tv_cancel)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theRankingWarningOpensTheRankingAndComesBackFiveMinutesLater() {
        // An open order on the server makes the screen show the ranking warning after launch.
        val queue = server.state.newQueue(account, 3, 1, "N000000001")
        launchMain()
        idleUntil { shown<WarnRankingStrongDialog>() != null }
        shown<WarnRankingStrongDialog>()!!.tap(R.id.tv_confirm)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(RankingActivity::class.java.name, intent.component!!.className)
        // The ranking intent carries the order id and product id 3.
        assertEquals(listOf(queue.id, 3), listOf(intent.getIntExtra("RANKING_KEY_ID", 0), intent.getIntExtra("RANKING_KEY_PID", 0)))
        idle()
        assertEquals(null, shown<WarnRankingStrongDialog>())

        // Advancing the main looper clock by 300 seconds is what brings the warning back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        idleUntil { shown<WarnRankingStrongDialog>() != null }
    }

    @Test
    fun theUpdateCheckTellsOfANewerReleaseOnly() {
        launchMain()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        repeat(20) { idle(); Thread.sleep(10) }
        // With the catalogue's default release no update toast appears, and != true also accepts
        // the case where no toast was shown at all.
        assertTrue(ShadowToast.getTextOfLatestToast()?.startsWith("发现新版本") != true)
        closeMain()
        // Raising the release's versionCode to 2 makes the next launch report it, with its
        // versionName in the toast.
        server.state.catalogue.release["versionCode"] = 2
        server.state.catalogue.release["versionName"] = "v1.0.2"
        launchMain()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { ShadowToast.getTextOfLatestToast() == "发现新版本 v1.0.2" }
    }

    @Test
    fun theRedPointShowsWhenARaceHasEndedWithItsReward() {
        // The race ends once the mine tab is there to hear of it, and the user comes back to the screen.
        val queue = server.state.newQueue(account, 3, 1, "N000000001")
        launchMain()
        // Waiting until the red point is known to be off makes the later switch to visible
        // observable.
        idleUntil { main.viewModel.hasRedPoint.value == false }
        tab(3)
        val mine = main.supportFragmentManager.findFragmentByTag("f3") as MineFragment
        // An endAt of 0 puts the race's end in the past.
        queue.endAt = 0
        pauseAndResume()
        idleUntil { main.binding.ivRedPoint.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, mine.binding.tvRedPoint.visibility)
    }

    @Test
    fun closingTheMainScreenStopsItsAdTimer() {
        // A non-zero INSERT_TIME makes the main screen start an ad timer, and the finally block
        // restores 0 for other tests.
        Config.INSERT_TIME = 60
        try {
            val before = Thread.getAllStackTraces().keys
            launchMain()
            // java.util.Timer names its threads Timer-n, so new threads with that prefix are the
            // timers this launch created.
            val timers = Thread.getAllStackTraces().keys.filter { it.name.startsWith("Timer-") && it !in before }
            assertEquals(1, timers.size)
            closeMain()
            // Closing the screen must cancel the timer so that its thread ends.
            idleUntil { timers.none { it.isAlive } }
        } finally {
            Config.INSERT_TIME = 0
        }
    }
}
