/*
 * Opens RankingActivity for a race that RaceTest creates on the server, and checks the race
 * screen. It covers the podium, list and own row, building floors after a reward video, a rush
 * card, the prize at 20 floors, the end-of-race result dialogs and the leave dialog. launch passes
 * the race id and pid as extras, and loaded() treats any own-rank text other than "-" as proof
 * that race data arrived. Tests that wait on animations or timers use runUntil, which also moves
 * the main looper clock. Race id 99 is never created, so loading fails.
 */
package com.sw.chargingbox.core.ranking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.opensource.svgaplayer.SVGADrawable
import com.sw.chargingbox.R
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.piece.activity.DrawPieceActivity
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.ranking.adapter.RankingListAdapter
import com.sw.chargingbox.core.ranking.dialog.Ranking20Dialog
import com.sw.chargingbox.core.ranking.dialog.RankingDetainmentDialog
import com.sw.chargingbox.core.ranking.dialog.RankingOutTenResultDialog
import com.sw.chargingbox.core.ranking.dialog.RankingUseRushCardDialog
import com.sw.chargingbox.core.ranking.dialog.SvgaFloorUpDialog
import com.sw.chargingbox.core.ranking.dialog.SvgaRankingInTenDialog
import com.sw.chargingbox.core.ranking.dialog.SvgaRankingUpDialog
import com.sw.chargingbox.core.ranking.dialog.SvgaRushCardDialog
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

@RunWith(RobolectricTestRunner::class)
class RankingActivityTest : RaceTest() {

    private fun launch(id: Int, pid: Int = 3) = Robolectric.buildActivity(RankingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RankingActivity::class.java)
            .putExtra("RANKING_KEY_ID", id).putExtra("RANKING_KEY_PID", pid)).setup()

    private fun open(id: Int) = launch(id).get()

    /**
     * The own-rank text reads "-" until the race data is bound.
     */
    private fun RankingActivity.loaded() = binding.tvMyRankNum.text != "-"

    private fun View.text() = (this as TextView).text.toString()

    @Test
    fun theRaceShowsThePodiumTheListAndMyRow() {
        val q = queue()
        val activity = open(q.id)
        idleUntil { activity.loaded() }

        val b = activity.binding
        assertEquals("000001", b.tvSessionNum.text.toString())
        assertEquals("奖品:保温杯", b.tvRankingName.text.toString())
        // The top three take the podium, so the list starts at position 4; with 0 floors the user
        // sits 13th.
        assertEquals(listOf("18", "16", "14"), listOf(b.tvFirstCount, b.tvSecondCount, b.tvThirdCount).map { it.text.toString() })
        val rows = (b.rvRankingList.adapter as RankingListAdapter).data
        assertEquals((4..10).toList(), rows.map { it.position })
        assertEquals(12, rows[0].count)
        assertEquals(listOf("13", "0", "玩家"), listOf(b.tvMyRankNum, b.tvMyRankCount, b.tvMyRankName).map { it.text.toString() })
        // A fresh race allows 10 floors.
        assertEquals("本轮剩余次数 10", b.tvAddRankingCount.text.toString())
    }

    @Test
    fun aFloorBuiltAfterARewardVideoRaisesMyFloorsAndRank() {
        val q = queue()
        val activity = open(q.id)
        idleUntil { activity.loaded() }

        activity.binding.clAddRanking.performClick()
        // The floor-up animation dialog must appear and then close before the new numbers are
        // read.
        runUntil { activity.dialog<SvgaFloorUpDialog>() != null }
        runUntil { activity.dialog<SvgaFloorUpDialog>() == null }

        assertEquals("1", activity.binding.tvMyRankCount.text.toString())
        assertEquals("12", activity.binding.tvMyRankNum.text.toString())
        assertEquals("1/20", activity.binding.tvPrizeNum.text.toString())
        assertEquals(1, q.count)
        // One floor used: 10 - 1 = 9 left, rank 13 moves to 12.
        assertEquals(9, q.limit)
    }

    @Test
    fun aRankUpWhoseAvatarFailsToLoadStillClosesAndCounts() {
        // The avatar URL points at a path the server does not serve, so the image load fails.
        account.imgUrl = server.baseUrl() + "missing.png"
        val q = queue(count = 5)
        val activity = open(q.id)
        // runUntil is used because the text changes only after loading and layout settle.
        runUntil { activity.binding.tvPrizeNum.text.toString() == "5/20" }

        activity.binding.clAddRanking.performClick()
        runUntil { activity.binding.tvPrizeNum.text.toString() == "6/20" }

        // The rank-up dialog has closed even though its avatar failed.
        assertNull(activity.dialog<SvgaRankingUpDialog>())
        assertEquals("8", activity.binding.tvMyRankNum.text.toString())
    }

    @Test
    fun addingAFloorBeforeTheRaceLoadsSaysThereAreNone() {
        val activity = open(99)
        runUntil { ShadowToast.getTextOfLatestToast() == "垒楼数据获取失败，请稍后重试" }

        activity.binding.clAddRanking.performClick()
        // Without loaded race data the button reports no floors left instead of asking for a
        // video.
        assertEquals("本场次没垒楼次数啦", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRushCardAddsFloorsOnceAfterAVideo() {
        val q = queue()
        val card = server.state.pieces.addCard(account)
        val controller = launch(q.id)
        val activity = controller.get()
        idleUntil { activity.loaded() }

        // The click is repeated on each step until the dialog shows, since the first clicks may
        // land before the screen is ready.
        runUntil { activity.binding.tvMyRankRush.performClick(); activity.dialog<RankingUseRushCardDialog>() != null }
        activity.dialog<RankingUseRushCardDialog>()!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // A real video covers the screen: the race is back in front right after the reward.
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().resume()
        runUntil { activity.dialog<SvgaRushCardDialog>() != null }
        runUntil { activity.dialog<SvgaRushCardDialog>() == null }

        // The rush card adds 5 floors in one go: count 0 to 5, and rank 13 to 9.
        assertEquals("5", activity.binding.tvMyRankCount.text.toString())
        assertEquals("9", activity.binding.tvMyRankNum.text.toString())
        assertEquals(5, q.count)
        // The card is bound to this race on the server.
        assertEquals(q.id, card.queueId)
        // A second use in the same race is refused.
        runUntil { activity.binding.tvMyRankRush.performClick(); ShadowToast.getTextOfLatestToast() == "本场已使用冲刺卡" }
    }

    @Test
    fun reachingTwentyFloorsOffersThePrizeOnce() {
        // Starting at 19, a single floor reaches 20.
        val q = queue(count = 19)
        val activity = open(q.id)
        runUntil { activity.binding.tvPrizeNum.text.toString() == "19/20" }

        activity.binding.clAddRanking.performClick()
        // The prize dialog is checked only after the floor animation has closed.
        runUntil { activity.dialog<Ranking20Dialog>() != null && activity.dialog<SvgaFloorUpDialog>() == null }
        // The prize is offered once, not once per update.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is Ranking20Dialog })
        val prize = activity.dialog<Ranking20Dialog>()!!.requireView()
        // The prize name is filled in after the dialog opens.
        runUntil { prize.findViewById<View>(R.id.tv_content).text().contains("保温杯") }
        prize.findViewById<View>(R.id.tv_confirm).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EditExchangeInfoActivity::class.java.name, next.component!!.className)
        assertEquals(6, next.getIntExtra("KEY_TYPE", 0))
        assertEquals(3, (next.getSerializableExtra("PRODUCT_INFO") as ProductBean).pid)
        // The 20th floor reached the server.
        assertEquals(20, q.count)
    }

    private fun endTheRace(count: Int): Pair<RankingActivity, apistub.State.Queue> {
        val q = queue(count = count)
        // The race ends 1.5 s of wall-clock time after creation.
        q.endAt = System.currentTimeMillis() + 1500
        val activity = open(q.id)
        idleUntil { activity.loaded() }
        // Looper idling does not move System.currentTimeMillis, so the test sleeps in real time
        // until the end has passed.
        while (System.currentTimeMillis() <= q.endAt) Thread.sleep(20)
        return activity to q
    }

    @Test
    fun aRaceEndingInTheTopTenGrantsDrawsAndLeadsToDrawing() {
        // 17 floors lies between the podium's 18 and 16, so the user finishes 2nd.
        val (activity, q) = endTheRace(count = 17)
        runUntil { activity.dialog<SvgaRankingInTenDialog>() != null }

        val dialog = activity.dialog<SvgaRankingInTenDialog>()!!.requireView()
        assertEquals("恭喜进入前十！本场排名第2名\n获得2次抽奖机会", dialog.findViewById<View>(R.id.tv_content).text())
        // Status 3 marks the race as ended on the server.
        assertEquals(3, q.status)
        // Both draws from the dialog text exist on the server.
        assertEquals(2, server.state.pieces.of(account, 3).draws.size)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(DrawPieceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // After the race ends, the add-floor button hides and the go-draw animation gets its
        // drawable.
        runUntil { activity.binding.clAddRanking.visibility == View.GONE && activity.binding.svgaGoDraw.drawable is SVGADrawable }
    }

    @Test
    fun aRaceEndingOutsideTheTopTenShowsTheFinalPlace() {
        // With 0 floors the user stays 13th, outside the top ten.
        val (activity, q) = endTheRace(count = 0)
        runUntil { activity.dialog<RankingOutTenResultDialog>() != null }

        assertTrue(activity.dialog<RankingOutTenResultDialog>()!!.requireView().findViewById<View>(R.id.tv_content).text().contains("第13名"))
        assertEquals(3, q.status)
        // No draws are granted outside the top ten.
        assertTrue(server.state.pieces.of(account, 3).draws.isEmpty())
    }

    @Test
    fun leavingAsksFirstAndTheSecondButtonLeaves() {
        val q = queue()
        val activity = open(q.id)
        idleUntil { activity.loaded() }

        activity.binding.ivBack.performClick()
        runUntil { activity.dialog<RankingDetainmentDialog>() != null }
        val dialog = activity.dialog<RankingDetainmentDialog>()!!.requireView()
        assertEquals("再垒2层100%必进入前十", dialog.findViewById<View>(R.id.tv_content).text())
        // The cancel button is the one that leaves.
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leavingBeforeTheRaceLoadsStillAsksAndTheOnlyButtonLeaves() {
        val activity = open(99)
        runUntil { ShadowToast.getTextOfLatestToast() == "垒楼数据获取失败，请稍后重试" }

        activity.binding.ivBack.performClick()
        runUntil { activity.dialog<RankingDetainmentDialog>() != null }
        val dialog = activity.dialog<RankingDetainmentDialog>()!!.requireView()
        // With no race loaded, the dialog shows only its confirm button, and that button leaves.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(activity.isFinishing)
    }
}
