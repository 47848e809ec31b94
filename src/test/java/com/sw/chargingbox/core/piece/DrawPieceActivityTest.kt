/*
 * Covers a race's puzzle-piece screen and its compose screen against the fake server. Draws are
 * granted on the server and drawn for pieces, including the magic box and the exchange of a full
 * set. Expired pieces fail to compose, and the draw records, the countdown, another race paid with
 * coins or after ten videos, and composing in PuzzleComposeActivity are checked. Each test seeds
 * server.state.pieces for the account and product 3, opens DrawPieceActivity with the id, pid and
 * type extras, and waits with idleUntil or runUntil. Held pieces are checked as a four-slot array,
 * slot 0 being piece 1.
 */
package com.sw.chargingbox.core.piece

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.core.info.activity.ExchangeViewModel
import com.sw.chargingbox.core.order.OrderActivity
import com.sw.chargingbox.core.piece.activity.DrawPieceActivity
import com.sw.chargingbox.core.piece.activity.DrawRecordDialog
import com.sw.chargingbox.core.piece.dialog.CompoundFailDialog
import com.sw.chargingbox.core.piece.dialog.DrawPieceResultDialog
import com.sw.chargingbox.core.piece.dialog.SvgaDrawResultDialog
import com.sw.chargingbox.core.puzzle.PuzzleComposeActivity
import com.sw.chargingbox.core.ranking.RaceTest
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.ranking.cache.SpRanking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawPieceActivityTest : RaceTest() {
    /**
     * The product id put in every intent and used to key the account's piece state on the server.
     */
    private val pid = 3

    private fun open(id: Int, type: Int = 1): DrawPieceActivity = screen(id, type).get()

    private fun screen(id: Int, type: Int = 1): ActivityController<DrawPieceActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), DrawPieceActivity::class.java)
            .putExtra("DRAW_KEY_ID", id).putExtra("DRAW_KEY_PID", pid).putExtra("DRAW_KEY_TYPE", type)
        // setup() runs the activity through its lifecycle to resumed, and the controller is
        // returned so tests can recreate or destroy it.
        return Robolectric.buildActivity(DrawPieceActivity::class.java, intent).setup()
    }

    /**
     * Each draw is a pair of queue id and draw value. In these tests a value of 1 gives one piece
     * 1, and a value of 2 gives pieces 1 and 4 plus a card.
     */
    private fun grant(q: apistub.State.Queue, vararg pieces: Int) =
        pieces.forEach { server.state.pieces.of(account, pid).draws.add(intArrayOf(q.id, it)) }

    private fun DrawPieceResultDialog.rows() = requireView().findViewById<RecyclerView>(R.id.rv_result).let { rv ->
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 1000)
        (0 until rv.childCount).map { (rv.getChildAt(it).findViewById<TextView>(R.id.tv_name)).text.toString() }
    }

    /** The order and the product's sizes that another round needs have arrived. */
    private fun DrawPieceActivity.ordersLoaded() = ViewModelProvider(this).get(ExchangeViewModel::class.java)
        .run { getEntityOrderDataResult.value != null && getProductSizeResult.value != null }

    /** A click past the half-second guard against repeated clicks. */
    private fun clickLater(view: View) {
        // The fake clock moves 600 ms before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /** The user's finished race whose order gives the next round, with a delivery address. */
    private fun finishedRace(): apistub.State.Queue {
        // The address id 1 matches addressId in the queue below.
        account.addresses.add(hashMapOf<String, Any>("id" to 1, "name" to "张三"))
        return queue().apply {
            // In these tests status 3 marks the race finished. The amount of 20000 is what another
            // round paid with coins takes: 30000 becomes 10000.
            status = 3
            sizeId = 31
            amount = 20000
            addressId = 1
        }
    }

    @Test
    fun drawingUsesADrawAndShowsThePieceGot() {
        val q = queue().apply { status = 3 }
        grant(q, 1, 1)
        val activity = open(q.id)
        // Two granted draws show as two remaining.
        idleUntil { activity.binding.tvDrawCount.text == "剩余抽奖次数:2" }

        activity.binding.flGoDraw.performClick()
        runUntil { activity.dialog<DrawPieceResultDialog>() != null }

        assertEquals(listOf("拼图碎片1*1"), activity.dialog<DrawPieceResultDialog>()!!.rows())
        runUntil { activity.binding.tvDrawCount.text == "剩余抽奖次数:1" }
        assertEquals("剩余天数:2天", activity.binding.tvFragmentTime.text.toString())
        // One draw used out of two. Piece 1 sits in slot 0, and one record is stored.
        assertArrayEquals(intArrayOf(1, 0, 0, 0), server.state.pieces.of(account, pid).held)
        assertEquals(1, server.state.pieces.records.size)
    }

    @Test
    fun aMagicBoxGivesTwoPiecesAndACardAndAFullSetIsExchangedByTheNextDraw() {
        val q = queue().apply { status = 3 }
        grant(q, 2, 1)
        // Pieces 2 and 3 are already held. The box adds 1 and 4, completing the set, and the next
        // draw exchanges it.
        server.state.pieces.of(account, pid).apply { held[1] = 1; held[2] = 1; expireAt = System.currentTimeMillis() + 60_000 }
        val activity = open(q.id)
        idleUntil { activity.binding.tvDrawCount.text == "剩余抽奖次数:2" }

        activity.binding.flGoDraw.performClick()
        runUntil { activity.dialog<DrawPieceResultDialog>() != null }
        assertEquals(listOf("拼图碎片1*1", "拼图碎片4*1"), activity.dialog<DrawPieceResultDialog>()!!.rows())
        assertEquals(1, server.state.pieces.cards.size)

        runUntil { activity.binding.tvDrawCount.text == "剩余抽奖次数:1" }
        activity.binding.flGoDraw.performClick()
        runUntil { activity.dialog<SvgaDrawResultDialog>() != null }
        runUntil { activity.isFinishing }
        val order = shadowOf(activity).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, order.component!!.className)
        // The exchange finishes the screen, opens the order with status 4 and clears every held
        // piece.
        assertEquals(4, q.orderStatus)
        assertArrayEquals(intArrayOf(0, 0, 0, 0), server.state.pieces.of(account, pid).held)
    }

    @Test
    fun aDrawOnExpiredPiecesFailsTheComposeAndLeaves() {
        val q = queue().apply { status = 3 }
        grant(q, 1)
        // The pieces expired one millisecond ago, so the draw fails to compose.
        server.state.pieces.of(account, pid).apply { held[0] = 1; expireAt = System.currentTimeMillis() - 1 }
        val activity = open(q.id)
        idleUntil { activity.binding.tvDrawCount.text == "剩余抽奖次数:1" }

        activity.binding.flGoDraw.performClick()
        runUntil { activity.dialog<CompoundFailDialog>() != null }
        activity.dialog<CompoundFailDialog>()!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()

        assertTrue(activity.isFinishing)
        assertArrayEquals(intArrayOf(0, 0, 0, 0), server.state.pieces.of(account, pid).held)
        // Confirming closes the screen and clears the pieces, while the granted draw stays listed
        // on the server.
        assertEquals(1, server.state.pieces.of(account, pid).draws.size)
    }

    @Test
    fun theRecordsListThePiecesDrawn() {
        val q = queue().apply { status = 3 }
        grant(q, 1)
        val screen = screen(q.id)
        val activity = screen.get()
        idleUntil { activity.binding.tvDrawCount.text == "剩余抽奖次数:1" }

        activity.binding.tvDrawRecord.performClick()
        // Before any draw, the records only show the empty toast.
        runUntil { ShadowToast.getTextOfLatestToast() == "暂无抽奖记录" }
        activity.binding.flGoDraw.performClick()
        runUntil { activity.dialog<DrawPieceResultDialog>() != null }
        activity.binding.tvDrawRecord.performClick()
        runUntil { activity.dialog<DrawRecordDialog>() != null }

        val rv = activity.dialog<DrawRecordDialog>()!!.requireView().findViewById<RecyclerView>(R.id.rv_record)
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 1000)
        assertEquals(1, rv.childCount)
        assertEquals("拼图碎片1*1", rv.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())

        // Rebuilt (rotation, a process brought back), the screen stays; the restored dialog closes
        // and the records' last result opens a new one.
        screen.recreate()
        idleUntil { screen.get().binding.tvDrawCount.text == "剩余抽奖次数:0" }
        assertEquals(1, screen.get().supportFragmentManager.fragments.filterIsInstance<DrawRecordDialog>().size)
    }

    @Test
    fun payingWithCoinsForAnOrderThatFailedToLoadStartsNothing() {
        finishedRace()
        // Id 99 matches no queue on the server. The coin tap then finishes nothing and adds no
        // queue, leaving only the finished race's.
        val activity = open(99)
        idleUntil { ViewModelProvider(activity).get(ExchangeViewModel::class.java).getProductSizeResult.value != null }

        activity.binding.rlPayCoin.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(1, server.state.queues.size)
    }

    @Test
    fun thePiecesCountdownStopsWhenTheScreenCloses() {
        val q = queue().apply { status = 3 }
        server.state.pieces.of(account, pid).apply { held[0] = 1; expireAt = System.currentTimeMillis() + 60_000 }
        val screen = screen(q.id)
        val time = screen.get().binding.tvFragmentTime
        // With 60 seconds left, the countdown is shown in a form starting 00:00:.
        runUntil { time.text.startsWith("00:00:") }
        screen.pause().stop().destroy()
        val shown = time.text.toString()
        // After destroy the text must stay unchanged through three more seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(shown, time.text.toString())
    }

    @Test
    fun anotherRoundPaidWithCoinsOpensTheNewRace() {
        val q = finishedRace()
        account.integral = 30000
        // 30000 coins on the server and in the local score. The round costs the queue's 20000,
        // leaving 10000.
        SpScore.saveScore(30000)
        val activity = open(q.id)
        idleUntil { activity.binding.rlPayCoin.visibility == View.VISIBLE && activity.ordersLoaded() }

        activity.binding.rlPayCoin.performClick()
        runUntil { activity.isFinishing }

        assertEquals("成功再开一场", ShadowToast.getTextOfLatestToast())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RankingActivity::class.java.name, next.component!!.className)
        // The new race is the server's second queue, and its id 2 is passed to the ranking screen.
        assertEquals(2, next.getIntExtra("RANKING_KEY_ID", 0))
        assertEquals(10000, account.integral)
        assertEquals(2, server.state.queues.size)
    }

    @Test
    fun anotherRoundAfterTenVideosIsFree() {
        val q = finishedRace()
        // Nine videos counted for product 3 show as 9/10. One more turns the label to 立即兑换, and
        // the next tap starts the race without taking coins.
        repeat(9) { SpRanking.addTime(pid) }
        val activity = open(q.id)
        idleUntil { activity.binding.tvWatchTime.text == "看视频（9/10）" && activity.ordersLoaded() }

        activity.binding.rlWatchVideo.performClick()
        runUntil { activity.binding.tvWatchTime.text == "立即兑换" }
        clickLater(activity.binding.rlWatchVideo)
        runUntil { activity.isFinishing }

        assertEquals(RankingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(0, account.integral)
        assertEquals(2, server.state.queues.size)
    }

    @Test
    fun aFullSetComposesTheProductAndOpensItsOrder() {
        val q = queue().apply { status = 3 }
        server.state.pieces.of(account, pid).apply {
            // Three of four pieces are held (slot 0 empty) and tied to this queue, so the tip
            // reads 3/4.
            held.fill(1)
            held[0] = 0
            expireAt = System.currentTimeMillis() + 60_000
            queueId = q.id
        }
        val activity = open(q.id)
        idleUntil { activity.binding.svgaPuzzlePiece.visibility == View.VISIBLE }
        activity.binding.svgaPuzzlePiece.performClick()
        val puzzle = Robolectric.buildActivity(PuzzleComposeActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        idleUntil { puzzle.binding.tvTip.text.startsWith("已集齐3/4块") && puzzle.binding.tvName.text == "保温杯" }

        puzzle.binding.tvCompose.performClick()
        // The first compose fails with the not-enough-pieces toast. Slot 0 is then filled on the
        // server, and a later tap composes.
        runUntil { ShadowToast.getTextOfLatestToast() == "碎片不足，无法合成" }
        server.state.pieces.of(account, pid).held[0] = 1
        clickLater(puzzle.binding.tvCompose)
        runUntil { puzzle.isFinishing }

        assertEquals("合成成功", ShadowToast.getTextOfLatestToast())
        val order = shadowOf(puzzle).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, order.component!!.className)
        assertEquals(4, q.orderStatus)
        // Composing finishes the puzzle screen, opens the order with status 4 and clears every
        // held piece.
        assertArrayEquals(intArrayOf(0, 0, 0, 0), server.state.pieces.of(account, pid).held)
    }
}
