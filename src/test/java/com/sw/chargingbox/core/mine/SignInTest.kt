/*
 * Drives the sign-in panel on the 我的 tab against the fake server. Each test seeds account.signDays
 * through signed() and may seed video counts through SpSignIn. It then opens the tab and taps
 * through reward videos with watch(). idleUntil waits on the button label, the dialogs and the
 * account's signed days, coins and activity. The cases cover an ordinary day, making up a missed
 * day, giving one up, the day-6 voucher, the day-7 welfare choice and the welfare picker's tabs.
 */
package com.sw.chargingbox.core.mine

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sw.chargingbox.R
import com.google.android.material.tabs.TabLayout
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.EditMoneyExchangeInfoActivity
import com.sw.chargingbox.core.mine.dialog.ChoiceWelfareDialog
import com.sw.chargingbox.core.mine.dialog.GiveUpDialog
import com.sw.chargingbox.core.mine.dialog.SignResultDialog
import com.sw.chargingbox.core.mine.fragment.ChoiceWelfareFragment
import com.sw.chargingbox.core.mine.sign.SpSignIn
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.testing.MainScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class SignInTest : MainScreenTest() {
    /**
     * Read once per test instance, so the seeded days and the assertions on them use the same
     * date.
     */
    private val today = LocalDate.now()

    @Before
    fun coins() {
        // Every test starts from 1000 coins, so a reward shows as the rise over 1000: a 250-coin
        // sign-in leaves 1250.
        account.integral = 1000
    }

    /** The days signed so far: n days, the last one daysAgo days before today. */
    private fun signed(n: Int, daysAgo: Long) = (n - 1 downTo 0).forEach { account.signDays += today.minusDays(daysAgo + it) }

    /** The main screen's 我的 tab. */
    private fun open(): MineFragment {
        launchMain()
        tab(3)
        return main.supportFragmentManager.findFragmentByTag("f3") as MineFragment
    }

    /**
     * The label doubles as the panel's state in these tests: 立即签到, 立即补签, 已签到, 去领点券 or 去选福利.
     */
    private fun MineFragment.button() = binding.tvSignInConfirm.text.toString()

    /**
     * Returns the resource id the icon's drawable was created from, as Robolectric's shadow
     * drawable records it, so it can be compared with R.mipmap ids.
     */
    private fun MineFragment.icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** Taps the sign-in button and watches the reward video it plays. */
    private fun MineFragment.watch() {
        // The fake clock moves 600 ms before each tap, so taps made by repeated watch() calls are
        // spaced apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        binding.tvSignInConfirm.performClick()
        // Runs what the tap posted to the main looper before the caller reads any state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the first child dialog of type T, or null when none is shown. The tests use this
     * both to wait for a dialog and to read its views.
     */
    private inline fun <reified T> MineFragment.dialog() = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun signingInTodayTakesTheVideosTheDayAsksFor() {
        // Four days ending yesterday (today-4 to today-1), so today is the fifth day and slot 4
        // already shows as done.
        signed(4, 1)
        val screen = open()
        idleUntil { screen.binding.ivSignInStatus4.visibility == View.VISIBLE }
        assertEquals(R.mipmap.ic_sign_in_done, screen.icon(screen.binding.ivSignInStatus4))
        assertEquals("立即签到", screen.button())

        // After nine videos the toast asks for one more, and the signed list is still at four
        // days, so this day takes ten videos in all.
        repeat(9) { screen.watch() }
        assertEquals("再看1次视频签到成功", ShadowToast.getTextOfLatestToast().toString())
        assertEquals(4, account.signDays.size)
        screen.watch()
        // The test waits for both the 已签到 label and the server's activity reaching 5, the 电能
        // amount shown in the result dialog.
        idleUntil { screen.button() == "已签到" && account.activity == 5 }

        val result = screen.dialog<SignResultDialog>()!!.requireView()
        assertEquals("金币250.0", result.findViewById<TextView>(R.id.tv_coin).text.toString())
        assertEquals("电能5", result.findViewById<TextView>(R.id.tv_active).text.toString())
        // 1000 starting coins plus the 250 shown in the dialog.
        assertEquals(1250, account.integral)
        assertEquals(today, account.signDays.last())
        assertEquals(R.mipmap.ic_sign_in_done, screen.icon(screen.binding.ivSignInStatus5))
    }

    @Test
    fun aMissedDayIsMadeUpAfterItsVideos() {
        // Two days, today-3 and today-2, so yesterday is missing and the button offers a make-up.
        signed(2, 2)
        val screen = open()
        idleUntil { screen.button() == "立即补签" }
        // Slot 3 is the missed day after the two seeded ones, and it shows the make-up icon.
        assertEquals(R.mipmap.ic_sign_in_sup, screen.icon(screen.binding.ivSignInStatus3))

        // Five videos make up the missed day, after which the label returns to 立即签到 for today.
        repeat(5) { screen.watch() }
        idleUntil { screen.button() == "立即签到" && screen.dialog<SignResultDialog>() != null }
        val title = screen.dialog<SignResultDialog>()!!.requireView().findViewById<ImageView>(R.id.iv_title)
        assertEquals(R.mipmap.ic_sup_sign_in_title, shadowOf(title.drawable).createdFromResId)
        // The made-up day, today-1, is appended after the two seeded days, keeping date order.
        assertEquals(listOf(today.minusDays(3), today.minusDays(2), today.minusDays(1)), account.signDays)
        // The make-up pays 150 over the 1000 start.
        assertEquals(1150, account.integral)
    }

    @Test
    fun givingUpAMissedDayStartsTheWeekAgain() {
        // Three days ending two days ago, so yesterday is missed.
        signed(3, 2)
        val screen = open()
        idleUntil { screen.button() == "立即补签" }
        screen.binding.tvSignInGiveUp.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // tv_close in GiveUpDialog confirms giving up. After it the signed days are cleared and
        // the give-up link is hidden.
        screen.dialog<GiveUpDialog>()!!.requireView().findViewById<TextView>(R.id.tv_close).performClick()
        idleUntil { screen.button() == "立即签到" }

        assertTrue(account.signDays.isEmpty())
        assertEquals(View.GONE, screen.binding.tvSignInGiveUp.visibility)
    }

    @Test
    fun theSixthDayOpensTheCashVoucherForm() {
        signed(5, 1)
        // With 11 videos already counted, one watch is enough to sign day 6 here.
        repeat(11) { SpSignIn.addSignInVideosTimes() }
        val screen = open()
        idleUntil { screen.binding.ivSignInStatus5.visibility == View.VISIBLE }
        screen.watch()
        idleUntil { screen.button() == "去领点券" }
        // The first watch signs the day and starts the voucher form. The second watch, with the
        // label now 去领点券, starts the form again without adding a seventh day.
        assertEquals(EditMoneyExchangeInfoActivity::class.java.name, shadowOf(screen.requireActivity()).nextStartedActivity.component!!.className)

        screen.watch()
        assertEquals(EditMoneyExchangeInfoActivity::class.java.name, shadowOf(screen.requireActivity()).nextStartedActivity.component!!.className)
        assertEquals(6, account.signDays.size)

        // Once the voucher is claimed (its money queue), day 6 shows a gift.
        server.state.newQueue(account, 1, 2, "1")
        // Closing and reopening the main screen makes the panel load again, so it sees the queue
        // just added.
        closeMain()
        val again = open()
        idleUntil { again.icon(again.binding.ivSignInContent6) == R.mipmap.ic_sign_in_gift }
    }

    @Test
    fun theSeventhDayOpensTheWelfareChoice() {
        signed(6, 1)
        // With 19 videos already counted, a single watch signs day 7.
        repeat(19) { SpSignIn.addSignInVideosTimes() }
        val screen = open()
        idleUntil { screen.binding.ivSignInStatus6.visibility == View.VISIBLE }
        screen.watch()
        idleUntil { screen.button() == "去选福利" && screen.dialog<ChoiceWelfareDialog>() != null }
        assertEquals(7, account.signDays.size)
    }

    @Test
    fun aProductPickedInTheWelfareChoiceOpensItsExchangeForm() {
        // A full week ending today. Together with the stored status set to 1, the panel opens on
        // 去选福利.
        signed(7, 0)
        SpSignIn.setStatusReceive7Days(1)
        val screen = open()
        idleUntil { screen.button() == "去选福利" }
        screen.watch()
        val choice = screen.dialog<ChoiceWelfareDialog>()!!
        val tabs = choice.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // The tabs are filled from the server's catalogue after the dialog opens, so the test
        // waits for their count.
        idleUntil { tabs.tabCount == 2 }
        assertEquals("数码", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tv_tab).text.toString())
        choice.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Confirming with no product picked only shows a toast; the same dialog is used again
        // below.
        assertEquals("请选择一种奖品", ShadowToast.getTextOfLatestToast())

        // The welfare page is searched for in the activity's fragment manager, not in the
        // dialog's.
        val page = screen.requireActivity().supportFragmentManager.fragments.filterIsInstance<ChoiceWelfareFragment>().first()
        idleUntil { page.binding.rvChoiceWelfare.childCount == 2 }
        // Picks the second product. The 600 ms advance then spaces the confirm tap from this
        // click.
        page.binding.rvChoiceWelfare.getChildAt(1).findViewById<View>(R.id.cl_root).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        choice.requireView().findViewById<View>(R.id.tv_confirm).performClick()

        val form = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(EditExchangeInfoActivity::class.java.name, form.component!!.className)
        // The form gets KEY_TYPE 3 and the picked ProductBean as the extra PRODUCT_INFO.
        assertEquals(3, form.getIntExtra("KEY_TYPE", 0))
        assertEquals("蓝牙音箱", (form.getSerializableExtra("PRODUCT_INFO") as ProductBean).name)
    }

    @Test
    fun theWelfareChoiceOpensWithASingleType() {
        // With the catalogue's type at index 2 removed, the dialog is expected to show a single
        // tab.
        server.state.catalogue.types.removeAt(2)
        signed(7, 0)
        SpSignIn.setStatusReceive7Days(1)
        val screen = open()
        idleUntil { screen.button() == "去选福利" }
        screen.watch()
        val tabs = screen.dialog<ChoiceWelfareDialog>()!!.requireView().findViewById<TabLayout>(R.id.tab_layout)
        idleUntil { tabs.tabCount == 1 }
        assertEquals("数码", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tv_tab).text.toString())
    }
}
