/*
 * Checks the 我的 tab of the main screen. Coin and energy counts saved locally must show in the
 * header, and the tip line must be hidden. Each shortcut must open its own screen, and the go-get
 * link must move both the pager and the tab bar to the third tab. Launching, tab switching, the
 * opened screen and idling come from MainScreenTest.
 */
package com.sw.chargingbox.core.mine

import android.view.View
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.core.address.activity.AddressListActivity
import com.sw.chargingbox.core.bag.MyBagActivity
import com.sw.chargingbox.core.cash.activity.GetCashActivity
import com.sw.chargingbox.core.feedback.FeedbackActivity
import com.sw.chargingbox.core.record.ExchangeRecordActivity
import com.sw.chargingbox.core.service.activity.EditServiceInfoActivity
import com.sw.chargingbox.core.setting.SettingActivity
import com.sw.chargingbox.core.user.activity.UserInfoActivity
import com.sw.chargingbox.testing.MainScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : MainScreenTest() {

    @Test
    fun theUserWithCoinsAndEnergyAndTheShortcuts() {
        // Both counts are saved before launch so the fragment has them when its view is first
        // filled; 1234 and 56 come back as the coin and energy text.
        SpScore.saveScore(1234)
        SpActive.saveActive(56)
        launchMain()
        tab(3)
        // The fragment is looked up by the tag "f3", the one the test expects for the page that
        // tab(3) selects.
        val mine = main.supportFragmentManager.findFragmentByTag("f3") as MineFragment
        val b = mine.binding
        assertEquals(listOf("小明", "1234", "56"), listOf(b.tvMineName, b.tvMineCoinCount, b.tvMineActiveCount).map { it.text.toString() })
        assertEquals(View.GONE, b.tvMineTip.visibility)

        val shortcuts = listOf(b.tvMineGetCash to GetCashActivity::class, b.ivMineHead to UserInfoActivity::class,
            b.rlMineAddress to AddressListActivity::class, b.ivCallService to EditServiceInfoActivity::class,
            b.rlExchangeRecord to ExchangeRecordActivity::class, b.rlMineBag to MyBagActivity::class,
            b.ivSetting to SettingActivity::class, b.rlMineFeedback to FeedbackActivity::class)
        // Each click is checked against opened() before the next one. A shortcut that opens
        // nothing, or the wrong screen, fails on its own pair.
        for ((view, screen) in shortcuts) {
            view.performClick()
            assertEquals(screen.java.name, opened())
        }
        b.tvMineGoGet.performClick()
        idle()
        // Index 2 is the third page. The pager and the tab layout are both asserted, so they must
        // agree.
        assertEquals(2, main.binding.mainViewPager.currentItem)
        assertEquals(2, main.binding.tabLayout.selectedTabPosition)
    }
}
