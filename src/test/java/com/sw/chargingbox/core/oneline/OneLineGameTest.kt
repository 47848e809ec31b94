/*
 * Exercises the one-line drawing game. It covers choosing a level and a road, and drawing a road
 * with touch events sent to GridYibi. It also covers the coins, energy and progress stored in
 * UserInfo and on the fake server, the time limit, hints, running out of energy and the welfare
 * offer after the last road. Each test logs in as "device-1" with 1000 coins and sets the GroMore
 * app id. Activities are built through launch(), which records each controller so noAds() can
 * clear the id and tear them all down. Game dialogs are read by their fragment tags "GameDialog",
 * "game_dialog" and "tip_dialog".
 */
package com.sw.chargingbox.core.oneline

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.chargingbox.R
import com.sw.chargingbox.core.mine.dialog.ChoiceWelfareDialog
import com.sw.chargingbox.core.mine.dialog.GiveUpDialog
import com.sw.chargingbox.core.oneline.dialog.GameDialog
import com.sw.chargingbox.core.oneline.game.util.RoadValuesUtil
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.core.user.cache.UserInfo
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.util.FastClickUtil
import com.sw.chargingbox.view.oneline.GridYibi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OneLineGameTest : ServerTest() {
    /**
     * The lazy account is created on the fake server the first time it is read, which is in logIn.
     */
    private val account by lazy { server.state.create("device-1", 3, "用户1", "") }

    @Before
    fun logIn() {
        account.integral = 1000
        // The stored user id and token are those of the server account created above.
        SpUser.setUserInfo(UserInfoEntity("device-1"))
        SpUser.setToken(account.token)
        GroMorePlug.getInstance()!!.appId = "gm_test"
        // The fake clock starts again in every test: forget the last tap of the one before.
        FastClickUtil::class.java.getDeclaredField("lastId").apply { isAccessible = true }.setInt(null, 0)
    }

    /**
     * Every controller built through launch, or added by hand, is kept here so noAds can end its
     * lifecycle after the test.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun noAds() {
        GroMorePlug.getInstance()!!.appId = null
        // Each controller goes through pause, stop and destroy in lifecycle order.
        screens.forEach { it.pause().stop().destroy() }
    }

    private inline fun <reified T : Activity> launch(intent: Intent = Intent()): T =
        Robolectric.buildActivity(T::class.java, intent).also { screens += it }.setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Both extras are zero-based: road(0, 0) shows as "1-1" in the road hint, and the road after
     * it shows as "1-2".
     */
    private fun road(level: Int, road: Int): RoadActivity = launch(Intent().putExtra("level", level).putExtra("level_detail", road))

    /** Drags a finger over the cells, as a player draws the line. */
    private fun draw(grid: GridYibi, cells: List<Int>) {
        // The first cell gets ACTION_DOWN and every later one gets ACTION_MOVE at the cell's
        // centre. No ACTION_UP is sent. A child spanning left 0 to right 100 is touched at x 50,
        // which is relative to the grid because child bounds are in parent coordinates.
        cells.forEachIndexed { i, cell ->
            val v = grid.getChildAt(cell)
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (v.left + v.right) / 2f, (v.top + v.bottom) / 2f, 0))
        }
    }

    /**
     * The nullable cast returns null when no fragment has that tag, so tests can assert a dialog
     * is absent.
     */
    private fun dialog(screen: FragmentActivity, tag: String) = screen.supportFragmentManager.findFragmentByTag(tag) as GameDialog?

    private fun GameDialog.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun GameDialog.background() = shadowOf(requireView().findViewById<ImageView>(R.id.img_bg).drawable).createdFromResId

    private fun RecyclerView.click(position: Int, id: Int) {
        // The holder must already be laid out; otherwise the !! fails the test.
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun choosingALevelAndARoadOpensThatRoad() {
        val screen = launch<SelectLevelActivity>()
        val list = screen.binding.recyclerView
        // Three levels are listed. Tapping the second one only opens the locked notice.
        assertEquals(3, list.adapter!!.itemCount)
        list.click(1, R.id.itemdifficulty)
        assertEquals("您还未解锁该关卡哦", dialog(screen, "GameDialog")!!.text(R.id.tv_gold))

        list.click(0, R.id.itemdifficulty)
        assertEquals("难度1", screen.binding.difficultyHint.text.toString())
        idle()
        // Picking a level switches the list to its nine roads, and road 2 shows the lock icon.
        assertEquals(9, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.img_suo).visibility)
        list.click(0, R.id.itemDifficultyDetail)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val started = shadowOf(screen).nextStartedActivity
        assertEquals(RoadActivity::class.java.name, started.component!!.className)
        assertEquals(0, started.getIntExtra("level", -1))
        assertEquals(0, started.getIntExtra("level_detail", -1))
    }

    @Test
    fun drawingTheRoadWinsCoinsSavesProgressAndUnlocksTheNextRoad() {
        val screen = road(0, 0)
        // The account starts with 5 energy (minus 5 leaves 0 in the energy tests), and starting
        // the road takes one, so 4 shows.
        assertEquals("4", screen.binding.tvEnergy.text.toString())
        draw(screen.binding.gridYibi, RoadValuesUtil.roadValuesList[0][0].roadList)
        idleUntil { dialog(screen, "game_dialog") != null }

        // The coins won are the rise over the 1000 set in logIn. The dialog prints them with one
        // decimal, so 10 would show as 金币10.0.
        val won = account.integral - 1000
        assertTrue(won > 0)
        assertEquals("金币$won.0", dialog(screen, "game_dialog")!!.text(R.id.tv_gold))
        // Saved progress for level 0 moves from 0 to 1, and the next road then shows as 1-2 and
        // takes another energy, 4 to 3.
        assertEquals(1, UserInfo.getGameLevelDetail(0))
        dialog(screen, "game_dialog")!!.requireView().findViewById<View>(R.id.tv_btn1).performClick()
        idle()
        assertEquals("1-2", screen.binding.roadHint.text.toString())
        assertEquals("3", screen.binding.tvEnergy.text.toString())
    }

    @Test
    fun aRoadIsPassedOnlyByALineThroughEveryRoadCell() {
        val screen = road(0, 0)
        val path = RoadValuesUtil.roadValuesList[0][0].roadList
        // A jump over a cell, a step back and a partial line leave the road unpassed.
        draw(screen.binding.gridYibi, listOf(path[0], path[2], path[1], path[2], path[1], path[2], path[3]))
        // The whole path without its last cell, then only the last two cells. The dialog appears
        // only after that final short draw, so the test expects the line to carry over across
        // draws.
        draw(screen.binding.gridYibi, path.dropLast(1))
        idle()
        assertNull(dialog(screen, "game_dialog"))
        draw(screen.binding.gridYibi, path.takeLast(2))
        idleUntil { dialog(screen, "game_dialog") != null }
    }

    @Test
    fun theLastRoadOfALevelPaysEnergyAndUnlocksTheNextLevelAndAReplayPaysNothing() {
        // Progress 8 on level 0 leaves only road index 8, the ninth and last.
        UserInfo.setGameLevelDetail(0, 8)
        var screen = road(0, 8)
        draw(screen.binding.gridYibi, RoadValuesUtil.roadValuesList[0][8].roadList)
        // The last road pays 2 energy (activity on the server) and unlocks level 1.
        idleUntil { dialog(screen, "game_dialog") != null && account.activity == 2 }
        assertEquals("电能 +2", dialog(screen, "game_dialog")!!.text(R.id.tv_active))
        assertEquals(1, UserInfo.getGameLevel())
        val coins = account.integral

        // Replaying road 3 of the finished level pays 0 coins and leaves the level at 1 and level
        // 0's progress at 9.
        screen = road(0, 3)
        draw(screen.binding.gridYibi, RoadValuesUtil.roadValuesList[0][3].roadList)
        idle()
        assertEquals("金币0.0", dialog(screen, "game_dialog")!!.text(R.id.tv_gold))
        assertEquals(coins, account.integral)
        assertEquals(1, UserInfo.getGameLevel())
        assertEquals(9, UserInfo.getGameLevelDetail(0))
    }

    @Test
    fun aWinWhoseCoinRequestFailsStillShowsTheDialogAndSavesProgress() {
        val screen = road(0, 0)
        // With the server stopped the coin request fails, yet the dialog shows 0.0 and progress
        // still moves to 1.
        server.stop()
        draw(screen.binding.gridYibi, RoadValuesUtil.roadValuesList[0][0].roadList)
        idleUntil { dialog(screen, "game_dialog") != null }
        assertEquals("金币0.0", dialog(screen, "game_dialog")!!.text(R.id.tv_gold))
        assertEquals(1, UserInfo.getGameLevelDetail(0))
    }

    @Test
    fun theRoadFailsWhenTimeRunsOutAndARetryCostsEnergy() {
        val screen = road(0, 0)
        // No dialog after 27 seconds, but one after 31, with the timer at 0, matching the 30
        // seconds shown after a retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(27))
        assertNull(dialog(screen, "game_dialog"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("0", screen.binding.tvTime.text.toString())
        val timeout = dialog(screen, "game_dialog")!!
        assertEquals(R.mipmap.game_dialog1, timeout.background())

        // Retry on the timeout dialog resets the timer to 30 and takes one energy, 4 to 3.
        timeout.requireView().findViewById<View>(R.id.tv_btn1).performClick()
        idle()
        assertEquals("30", screen.binding.tvTime.text.toString())
        assertEquals("3", screen.binding.tvEnergy.text.toString())
    }

    @Test
    fun aHintAfterAVideoOrForEnergyDrawsTheSolution() {
        val screen = road(0, 0)
        val help = screen.binding.helpButton
        help.performClick()
        idle()
        // The first button takes the video route, so energy stays at 4. The shown solution lasts
        // under two seconds, and the help icon then switches to game_tishi_no.
        dialog(screen, "tip_dialog")!!.requireView().findViewById<View>(R.id.tv_btn1).performClick()
        idle()
        assertTrue(screen.isHelping)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(screen.isHelping)
        assertEquals(R.mipmap.game_tishi_no, shadowOf(help.background).createdFromResId)
        assertEquals("4", screen.binding.tvEnergy.text.toString())

        help.performClick()
        idle()
        // The second button pays for the hint with energy, 4 to 3.
        dialog(screen, "tip_dialog")!!.requireView().findViewById<View>(R.id.tv_btn2).performClick()
        idle()
        assertTrue(screen.isHelping)
        assertEquals("3", screen.binding.tvEnergy.text.toString())
    }

    @Test
    fun aGameDialogOpenWhenTheScreenIsRebuiltCloses() {
        val controller = Robolectric.buildActivity(RoadActivity::class.java, Intent().putExtra("level", 0).putExtra("level_detail", 0))
            .also { screens += it }.setup()
        idle()
        controller.get().binding.helpButton.performClick()
        idle()
        assertEquals(R.mipmap.game_dialog5, dialog(controller.get(), "tip_dialog")!!.background())

        // The tip dialog that the fragment manager restores on recreate is closed by the rebuilt
        // screen. The road, read again from the intent extras, is still 1-1.
        controller.recreate()
        idle()
        assertNull(dialog(controller.get(), "tip_dialog"))
        assertEquals("1-1", controller.get().binding.roadHint.text.toString())
    }

    @Test
    fun withoutEnergyTheGameDoesNotStartUntilAVideoGrantsSomeAtMostThriceADay() {
        // Minus 5 empties the starting energy.
        UserInfo.addGameEnergy("device-1", -5)
        val home = launch<OneLineActivity>()
        assertEquals("0", home.binding.tvEnergy.text.toString())
        home.binding.btPrimary.performClick()
        idle()
        // With no energy nothing is started, and the refusal dialog with background game_dialog2
        // shows instead.
        assertNull(shadowOf(home).nextStartedActivity)
        val refused = dialog(home, "game_dialog")!!
        assertEquals(R.mipmap.game_dialog2, refused.background())

        // Each video grants 5, so 0 becomes 5 here and then 10 and 15 through rlEnergy. The third
        // rlEnergy round is refused with the daily-limit toast, which leaves 15 after three
        // grants.
        refused.requireView().findViewById<View>(R.id.tv_btn1).performClick()
        idle()
        assertEquals("5", home.binding.tvEnergy.text.toString())
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            home.binding.rlEnergy.performClick()
            idle()
            dialog(home, "game_dialog")!!.requireView().findViewById<View>(R.id.tv_btn1).performClick()
            idle()
        }
        assertEquals("15", home.binding.tvEnergy.text.toString())
        assertEquals("今日获得体力已达上限", ShadowToast.getTextOfLatestToast())

        // The 600 ms advance spaces this tap from the last click before the game starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        home.binding.btPrimary.performClick()
        assertEquals(SelectLevelActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun clearingTheLastRoadOffersTheFreeWelfareAndGivingItUpStartsTheGameAgain() {
        // Level 2 with progress 8 is the last road of the third and last level.
        UserInfo.setGameLevel(2)
        UserInfo.setGameLevelDetail(2, 8)
        val home = launch<OneLineActivity>()
        val screen = road(2, 8)
        screen.binding.nextButton.performClick()
        idle()
        assertEquals("恭喜您成功通关", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)

        // The welfare offer opens on the home screen, not on the finishing road screen, and cannot
        // be cancelled.
        val choice = home.supportFragmentManager.fragments.filterIsInstance<ChoiceWelfareDialog>().single()
        val giveUp = choice.requireView().findViewById<TextView>(R.id.tv_give_up)
        assertFalse(choice.isCancelable)
        // The give-up text reads 放弃奖励 only after three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("放弃奖励", giveUp.text.toString())
        giveUp.performClick()
        idle()
        // Confirming in GiveUpDialog resets the level and level 2's progress to 0, restarting the
        // game.
        choice.childFragmentManager.fragments.filterIsInstance<GiveUpDialog>().single()
            .requireView().findViewById<View>(R.id.tv_close).performClick()
        idle()
        assertEquals(0, UserInfo.getGameLevel())
        assertEquals(0, UserInfo.getGameLevelDetail(2))
    }

    @Test
    fun withoutEnergyARoadIsRefused() {
        UserInfo.addGameEnergy("device-1", -5)
        // The road screen refuses the road without building any cells, and energy stays at 0.
        val screen = road(0, 0)
        assertEquals(R.mipmap.game_dialog2, dialog(screen, "game_dialog")!!.background())
        assertEquals(0, screen.binding.gridYibi.childCount)
        assertEquals(0, UserInfo.getGameEnergy("device-1"))
    }
}
