/*
 * Exercises the product screens against ShopTest's server: the welfare tab's paged list, choosing
 * a size on the detail screen and seeing it reflected in the list, the redeem button's checks of
 * coins and energy, and the critical-coin count of reward videos. welfarePage opens MainActivity
 * and walks down to the first type's page. detail opens ProductInfoActivity through its own start
 * helper, and pickSize waits for the two sizes to load before clicking one. controller holds a
 * MainActivity only when welfarePage ran, and closeMain tears it down.
 */
package com.sw.chargingbox.core.product

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.utils.SPUtils
import com.sw.chargingbox.R
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.main.MainActivity
import com.sw.chargingbox.core.product.activity.ProductInfoActivity
import com.sw.chargingbox.core.product.adapter.ProductAdapter
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.product.dialog.CriticalCoinDialog
import com.sw.chargingbox.core.product.dialog.GetActiveDialog
import com.sw.chargingbox.core.product.dialog.GetCoinDialog
import com.sw.chargingbox.core.product.dialog.GetCriticalCoinDialog
import com.sw.chargingbox.core.welfare.WelfareFragment
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.SwitchMainTabEvent
import com.sw.chargingbox.testing.ShopTest
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ProductTest : ShopTest() {
    /**
     * Stays null in tests that open only the detail screen, so the ?. chain in closeMain skips
     * teardown there.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun closeMain() {
        controller?.pause()?.stop()?.destroy()
    }

    /** The first type's product list, as the main screen's 福利 tab shows it. */
    private fun welfarePage(): RecyclerView {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Tab 1 is the welfare tab; clicking its view selects it.
        controller!!.get().binding.tabLayout.getTabAt(1)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Pager fragments are tagged "f" plus their position, so "f1" is the main pager's second
        // page and "f0" below is the welfare page's first child.
        val welfare = controller!!.get().supportFragmentManager.findFragmentByTag("f1") as WelfareFragment
        // The child page is created after the pager settles, so its view may not exist yet.
        idleUntil { welfare.childFragmentManager.findFragmentByTag("f0")?.view != null }
        return welfare.childFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById(R.id.rv_product)
    }

    private fun detail(pid: Int, amount: Int) = open<ProductInfoActivity> {
        // Only pid and amount vary per test; the name is fixed.
        ProductInfoActivity.start(it, ProductBean().apply { this.pid = pid; name = "无线蓝牙耳机"; this.amount = amount })
    }

    private fun ProductInfoActivity.pickSize(i: Int) {
        // The products used here each have exactly two sizes, which load after the screen opens.
        idleUntil { binding.rvSize.adapter?.itemCount == 2 }
        binding.rvSize.row(i).findViewById<TextView>(R.id.tv_type).performClick()
    }

    @Test
    fun aTypesPageListsItsProductsAndLoadsMore() {
        val list = welfarePage()
        val adapter = list.adapter as ProductAdapter
        // The first page holds 10 items.
        idleUntil { adapter.data.size == 10 }
        assertEquals("无线蓝牙耳机", list.row(0).text(R.id.tv_name))
        assertEquals("60000", list.row(0).text(R.id.tv_prize))
        assertEquals("选择规格", list.row(0).text(R.id.tv_size))

        // Binding row 9, the last of the first page, makes the adapter ask for the next page,
        // which adds one item.
        list.row(9)
        idleUntil { adapter.data.size == 11 }
        assertEquals("大米5kg", adapter.data[10].name)
    }

    @Test
    fun pickASizeAndTheListShowsIt() {
        val list = welfarePage()
        idleUntil { (list.adapter as ProductAdapter).data.isNotEmpty() }
        list.row(0).findViewById<TextView>(R.id.tv_size).performClick()
        val detail = follow<ProductInfoActivity>(controller!!.get())
        detail.pickSize(1)
        // Size 1 carries its own price, 65000, replacing the list's 60000.
        assertEquals("65000", detail.binding.tvProductAmount.text)

        detail.binding.toolbar.tvRight.performClick()
        idleUntil { detail.binding.toolbar.tvRight.text == "已收藏" }
        // The collect button posts to the server, and the account's collects then hold product 2.
        assertEquals(setOf(2), account.collects)

        // Pausing and resuming the main activity lets the list pick up the size and price chosen
        // on the detail screen.
        controller!!.pause().resume()
        assertEquals("黑色", list.row(0).text(R.id.tv_size))
        assertEquals("65000", list.row(0).text(R.id.tv_prize))
    }

    @Test
    fun redeemWithEnoughCoinsAndEnergyElseTheirDialogs() {
        val detail = detail(3, 20000)
        detail.binding.tvExchange.performClick()
        // Exchange is refused with a toast until a size is chosen.
        assertEquals("请选择商品尺寸", toast())
        detail.pickSize(0)

        // 1000 coins against a price of 20000 is too few, so the coin dialog opens.
        SpScore.saveScore(1000)
        later()
        detail.binding.tvExchange.performClick()
        idleUntil { detail.dialog<GetCoinDialog>()?.view != null }
        assertEquals("再观看10次将获得“超暴击”金币", detail.dialog<GetCoinDialog>()!!.requireView().text(R.id.tv_content))
        detail.dialog<GetCoinDialog>()!!.requireView().findViewById<TextView>(R.id.tv_cancel).performClick()

        // With 30000 coins the price is covered, but 40 energy is not: the tip says 60 are
        // missing, which means 100 are needed.
        SpScore.saveScore(30000)
        SpActive.saveActive(40)
        later()
        detail.binding.tvExchange.performClick()
        idleUntil { detail.dialog<GetActiveDialog>()?.view != null }
        val active = detail.dialog<GetActiveDialog>()!!.requireView()
        assertEquals("还差60电能免运费包邮到家", active.text(R.id.tv_tip))
        val tabs = mutableListOf<Int>()
        // A throwaway subscriber records every SwitchMainTabEvent posted while it is registered.
        val recorder = object { @Subscribe fun on(e: SwitchMainTabEvent) { tabs += e.position } }
        EventBusHelper.register(recorder)
        active.findViewById<TextView>(R.id.tv_get_active).performClick()
        // Unregistered before asserting, so the subscriber does not outlive the click.
        EventBusHelper.unregister(recorder)
        // The get-energy button asks the main screen to switch to tab 2.
        assertEquals(listOf(2), tabs)

        // 100 energy meets the need, so exchange now opens the form instead of a dialog.
        SpActive.saveActive(100)
        later()
        detail.binding.tvExchange.performClick()
        val form = shadowOf(detail).nextStartedActivity
        assertEquals(EditExchangeInfoActivity::class.java.name, form.component?.className)
        assertEquals(1, form.getIntExtra("KEY_TYPE", 0))
        // Size 0, picked above, has sizeId 31 and travels to the form inside the product.
        assertEquals(31, (form.getSerializableExtra("PRODUCT_INFO") as ProductBean).sizeId)
    }

    @Test
    fun everyTenthRewardVideoGivesTripleCriticalCoins() {
        // A counter of 8 makes the next video the ninth, which gives a normal reward; the one
        // after is the tenth, which is critical.
        SPUtils.put("critical_time", 8L)
        SpScore.saveScore(1000)
        account.integral = 1000
        val detail = detail(2, 60000)
        detail.pickSize(0)
        detail.binding.tvExchange.performClick()
        idleUntil { detail.dialog<GetCoinDialog>()?.view != null }
        detail.dialog<GetCoinDialog>()!!.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()

        idleUntil { detail.dialog<GetCriticalCoinDialog>()?.view != null }
        val ninth = detail.dialog<GetCriticalCoinDialog>()!!
        assertEquals(500, ninth.coin)
        // 1000 + 500 = 1500 on the server after the ninth video.
        assertEquals(1500, account.integral)
        ninth.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()

        idleUntil { detail.dialog<CriticalCoinDialog>() != null }
        val tenth = detail.dialog<CriticalCoinDialog>()!!.coin
        // Three times a base of 100 to 250 gives a multiple of 3 in 300..750.
        assertTrue(tenth % 3 == 0 && tenth in 300..750)
        assertEquals(1500 + tenth, account.integral)
        assertEquals(account.integral, SpScore.score)
        // The counter ends at 10 after the two videos.
        assertEquals(10L, SPUtils.get("critical_time", 0L))
    }
}
