/*
 * Tests the seckill lottery screens under Robolectric against the fake server provided by
 * ServerTest: the session tabs and countdowns, taking tickets, and the seven-day record pages.
 * Each test seeds server.state directly, opens an activity, and advances the paused main looper
 * with idle or idleUntil until the views settle. It then compares what the views show with
 * server.state. Every test shares one signed-in account whose coins are reset beforehand, and the
 * ad plugin is initialised before each test. OPEN_AD is switched back on after each test because
 * it is global and outlives the test that cleared it.
 */
package com.sw.chargingbox.core.seckill

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apistub.Seckill.Session
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.chargingbox.R
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.seckill.activity.SeckillActivity
import com.sw.chargingbox.core.seckill.activity.SeckillRecordActivity
import com.sw.chargingbox.core.seckill.fragment.SeckillFragment
import com.sw.chargingbox.core.seckill.fragment.SeckillRecordFragment
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SeckillTest : ServerTest() {
    /**
     * Lazy, so the catalogue is read on first use inside a test rather than when the test class is
     * constructed.
     */
    private val seckill by lazy { server.state.catalogue.seckill }
    /**
     * Login type 3 is the value the splash and setting tests expect after a tourist sign-in.
     */
    private val account by lazy { signedIn("device-1", 3) }

    @Before
    fun ads() {
        // Starts the account at zero coins so theLastSevenDaysShowWhatEachTicketWon can compare
        // integral with exactly what was won.
        account.integral = 0
        GroMorePlug.getInstance()!!.init(RuntimeEnvironment.getApplication(), "gm_chargingbox")
    }

    @After
    fun adsBackOn() {
        // Undoes withAdsOffThreeTicketsADayAreFree, which clears this static flag.
        AdConfig.OPEN_AD = true
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due; the default
     * is 50 ms.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun RecyclerView.row(i: Int): View {
        // Lets pending layout run first; findViewHolderForAdapterPosition returns null for rows
        // not yet laid out, and the !! then fails the test.
        idle()
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Turns seconds of the day into HH:MM with no seconds part, e.g. 36000 gives "10:00" and 5400
     * gives "01:30".
     */
    private fun hhmm(seconds: Int) = String.format("%02d:%02d", seconds / 3600, seconds % 3600 / 60)

    private fun openSessions(): SeckillActivity {
        val screen = Robolectric.buildActivity(SeckillActivity::class.java).setup().get()
        // Waits for all three session tabs and for the first page's fragment to have a view.
        idleUntil { screen.binding.tabLayout.tabCount == 3 && page(screen, 0) != null }
        return screen
    }

    /**
     * Matches a page by its KEY_POSITION argument and returns null until that fragment's view
     * exists.
     */
    private fun page(screen: SeckillActivity, n: Int) = screen.supportFragmentManager.fragments
        .filterIsInstance<SeckillFragment>().firstOrNull { it.requireArguments().getInt("KEY_POSITION") == n && it.view != null }

    /** Seconds shown by a HH:MM:SS countdown. */
    private fun seconds(text: String) = text.split(":").map { it.toInt() }.let { it[0] * 3600 + it[1] * 60 + it[2] }

    /** Whether a HH:MM:SS countdown shown from an answer given between from and to counts down to end. */
    private fun countsTo(end: LocalDateTime, text: String, from: LocalDateTime, to: LocalDateTime) =
        seconds(text) in Duration.between(to, end).seconds - 3..Duration.between(from, end).seconds + 1

    @Test
    fun theRunningSessionAndTheNextTwoCountDown() {
        // from and to bracket the server call, so a countdown read afterwards must lie within
        // their window.
        val from = LocalDateTime.now()
        val screen = openSessions()
        val to = LocalDateTime.now()
        // The expected sessions are the one that holds from and the two after it, worked out with
        // the same Session helpers the server uses.
        val now = Session.at(seckill.times, from)
        val sessions = listOf(now, now.next(seckill.times), now.next(seckill.times).next(seckill.times))
        for (i in 0..2) {
            val tab = screen.binding.tabLayout.getTabAt(i)!!.customView!!
            assertEquals(hhmm(sessions[i].start), tab.text(R.id.tv_tab_time))
            assertEquals(if (i == 0) "火热抽奖中" else "尚未开始", tab.text(R.id.tv_tab_status))
        }

        val running = page(screen, 0)!!
        assertEquals("距离本场开奖", running.binding.tvTitle.text.toString())
        // The running page counts down to the next session's start, which is the end of this
        // round.
        assertTrue(countsTo(sessions[1].startAt(), running.binding.tvTime.text.toString(), from, to))
        val row = running.binding.rvList.row(0)
        assertEquals(server.state.catalogue.product(seckill.items[0]).name, row.text(R.id.tv_goods_title))
        assertEquals("立即抽奖", row.text(R.id.tv_btn))
        assertEquals(seckill.items.size, running.binding.rvList.adapter!!.itemCount)
        val shown = running.binding.tvTime.text.toString()
        idle(1000)
        // One simulated second takes exactly one second off the display, so the countdown ticks on
        // the looper's clock.
        assertEquals(seconds(shown) - 1, seconds(running.binding.tvTime.text.toString()))

        screen.binding.tabLayout.getTabAt(2)!!.select()
        // The third page's fragment is only waited for after its tab has been selected.
        idleUntil { page(screen, 2) != null }
        val later = page(screen, 2)!!
        assertEquals("距离本场开始", later.binding.tvTitle.text.toString())
        assertTrue(countsTo(sessions[2].startAt(), later.binding.tvTime.text.toString(), from, to))
        assertEquals("尚未开始", later.binding.rvList.row(0).text(R.id.tv_btn))
    }

    @Test
    fun anEmptyPrizePoolShowsNoPrizes() {
        // Clears the reward pool before the screen opens, so the very first response is already
        // empty.
        seckill.rewards.clear()
        val screen = openSessions()
        idleUntil { page(screen, 0)!!.binding.rvGiftPool.adapter != null }
        // An extra second lets any late adapter update land before the item count is read.
        idle(1000)
        assertEquals(0, page(screen, 0)!!.binding.rvGiftPool.adapter!!.itemCount)
    }

    @Test
    fun aRewardVideoTakesATicketAndTheCountsRise() {
        val other = server.state.create("device-2", 3, "用户2", "")
        val session = Session.at(seckill.times, LocalDateTime.now())
        // Another account takes three tickets in the current session on the first item, so the
        // round total starts at 3 while this account's own count is 0.
        repeat(3) { server.state.seckill.take(session, seckill.items[0], other.id) }
        val running = page(openSessions(), 0)!!
        var row = running.binding.rvList.row(0)
        assertEquals("本轮共3人次参与抽奖", row.text(R.id.tv_num_all_part_in))
        assertEquals("本轮参与：0", row.text(R.id.tv_num_part_in))

        // Ads stay on here, so the test first waits for the server to record the ticket and only
        // then waits for the row to show it.
        row.findViewById<View>(R.id.rl_btn).performClick()
        idleUntil { server.state.seckill.holders(session, seckill.items[0])[account.id] == 1 }
        idleUntil { running.binding.rvList.row(0).text(R.id.tv_num_part_in) == "本轮参与：1" }
        // The row is looked up again because the holder read before the tap may have been rebound.
        row = running.binding.rvList.row(0)
        assertEquals("本轮共4人次参与抽奖", row.text(R.id.tv_num_all_part_in))
        assertEquals("追加奖券", row.text(R.id.tv_btn))

        idle(600)
        row.findViewById<View>(R.id.rl_btn).performClick()
        idleUntil { running.binding.rvList.row(0).text(R.id.tv_num_part_in) == "本轮参与：2" }
        assertEquals(2, server.state.seckill.holders(session, seckill.items[0])[account.id])
    }

    @Test
    fun withAdsOffThreeTicketsADayAreFree() {
        // With ads off, a tap takes a ticket directly; the second item is used throughout this
        // test.
        AdConfig.OPEN_AD = false
        val running = page(openSessions(), 0)!!
        for (n in 1..3) {
            running.binding.rvList.row(1).findViewById<View>(R.id.rl_btn).performClick()
            idleUntil { running.binding.rvList.row(1).text(R.id.tv_num_part_in) == "本轮参与：$n" }
            idle(600)
        }
        // A fourth tap on the same day is refused with a toast, and the server count stays at 3.
        running.binding.rvList.row(1).findViewById<View>(R.id.rl_btn).performClick()
        assertEquals("抽奖机会用完了，明天再来哦", ShadowToast.getTextOfLatestToast())
        // Gives any request sent by the fourth tap time to reach the server before the holders are
        // checked.
        idle(200)
        val session = Session.at(seckill.times, LocalDateTime.now())
        assertEquals(3, server.state.seckill.holders(session, seckill.items[1])[account.id])
    }

    private fun openRecords(): SeckillRecordActivity {
        val screen = Robolectric.buildActivity(SeckillRecordActivity::class.java).setup().get()
        // Seven tabs stand for the last seven days: tab 6 is today and tab 5 is yesterday.
        idleUntil { screen.binding.tabLayout.tabCount == 7 }
        return screen
    }

    private fun recordPage(screen: SeckillRecordActivity, n: Int): SeckillRecordFragment {
        screen.binding.tabLayout.getTabAt(n)!!.select()
        // Each round idles 50 ms and then looks for a resumed fragment with the wanted
        // KEY_POSITION.
        idleUntil {
            idle()
            screen.supportFragmentManager.fragments.filterIsInstance<SeckillRecordFragment>()
                .any { it.requireArguments().getInt("KEY_POSITION") == n && it.isResumed }
        }
        return screen.supportFragmentManager.fragments.filterIsInstance<SeckillRecordFragment>()
            .first { it.requireArguments().getInt("KEY_POSITION") == n }
    }

    /** Two tickets yesterday on the first product (held alone, so it is won) and one on the second by someone else. */
    private fun ticketsYesterday(): Session {
        // The session is dated yesterday and uses the second configured session time.
        val yesterday = Session(LocalDate.now().minusDays(1), seckill.times[1])
        val other = server.state.create("device-2", 3, "用户2", "")
        repeat(2) { server.state.seckill.take(yesterday, seckill.items[0], account.id) }
        server.state.seckill.take(yesterday, seckill.items[1], other.id)
        return yesterday
    }

    @Test
    fun theLastSevenDaysShowWhatEachTicketWon() {
        val yesterday = ticketsYesterday()
        val screen = openRecords()
        assertEquals("今", screen.binding.tabLayout.getTabAt(6)!!.customView!!.text(R.id.tab_text))
        assertEquals(LocalDate.now().minusDays(1).dayOfMonth.toString(), screen.binding.tabLayout.getTabAt(5)!!.customView!!.text(R.id.tab_text))
        // Returns the resource id the tab background was inflated from; the tab for a day with
        // tickets uses a different drawable from an empty day.
        val style = { n: Int -> shadowOf(screen.binding.tabLayout.getTabAt(n)!!.customView!!.findViewById<View>(R.id.tab_text).background).createdFromResId }
        assertEquals(R.drawable.shape_seckill_record_has, style(5))
        assertEquals(R.drawable.shape_seckill_record_un_select, style(4))
        val today = recordPage(screen, 6)
        // Today has no tickets, so its page shows the empty view.
        idleUntil { today.binding.rlEmptyRecord.visibility == View.VISIBLE }

        val page = recordPage(screen, 5)
        idleUntil { page.binding.llMain.childCount > 0 }
        val section = page.binding.llMain.getChildAt(0)
        assertEquals("${hhmm(yesterday.start)}场次", section.text(R.id.tv_session))
        val rewards = section.findViewById<RecyclerView>(R.id.rv_miaosha_record)
        // Two reward rows, one per ticket, plus one prize row for the product won.
        assertEquals(2, rewards.adapter!!.itemCount)
        assertEquals(1, section.findViewById<RecyclerView>(R.id.rv_prize).adapter!!.itemCount)
        // The confirm button is shown because a prize was won.
        assertEquals(View.VISIBLE, section.findViewById<View>(R.id.tv_confirm).visibility)

        // The server keeps one record per ticket, and each record's "type" selects the amount;
        // type 0 records have no reward row, so they are filtered out before rows are matched by
        // index.
        val won = server.state.seckill.records[account.id]!![yesterday]!!
        val amounts = mapOf(1 to 66, 3 to 128, 6 to 488, 2 to 2, 4 to 5, 5 to 20, 7 to 1)
        won.filter { it["type"] != 0 }.forEachIndexed { i, rec ->
            assertEquals(amounts[rec["type"]].toString(), rewards.row(i).text(R.id.tv_count))
        }
        // Only types 1, 3 and 6 are coins; e.g. records of types 1 and 3 give 66 + 128 = 194,
        // which is compared against integral that started at 0.
        val coins = won.sumOf { mapOf(1 to 66, 3 to 128, 6 to 488)[it["type"]] ?: 0 }
        assertEquals(coins, account.integral)
        // Each type 7 record should have produced one piece card for the account.
        assertEquals(won.count { it["type"] == 7 }, server.state.pieces.cards.count { it.user == account.id })
    }

    @Test
    fun aWonProductIsRedeemedThroughTheExchangeFormOnce() {
        ticketsYesterday()
        val screen = openRecords()
        val page = recordPage(screen, 5)
        idleUntil { page.binding.llMain.childCount > 0 }
        val section = page.binding.llMain.getChildAt(0)
        // Selects the won product and confirms, which opens the exchange form.
        section.findViewById<RecyclerView>(R.id.rv_prize).row(0).performClick()
        section.findViewById<View>(R.id.tv_confirm).performClick()
        val form = run {
            var next: android.content.Intent? = null
            // Reading nextStartedActivity removes the intent from the queue, so the first non-null
            // one is kept here.
            idleUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
            next!!
        }
        assertEquals(EditExchangeInfoActivity::class.java.name, form.component!!.className)
        // The form is opened with type 8, the same type the queue entry below uses.
        assertEquals(8, form.getIntExtra("KEY_TYPE", 0))
        assertEquals(seckill.items[0], (form.getSerializableExtra("PRODUCT_INFO") as ProductBean).pid)

        // Puts an exchange entry for this product on the server, so a second confirm is refused
        // with a toast.
        server.state.newQueue(account, seckill.items[0], 8, "0123456789")
        idle(600)
        section.findViewById<View>(R.id.tv_confirm).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "已存在兑换记录" }
    }
}
