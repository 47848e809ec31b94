/*
 * Fills in the exchange forms for a goods prize and a money voucher. It checks what the server
 * recorded, the user's coin balance, which local sign-in status was set, and that the ranking
 * screen opens with the new order's id. The goods form refuses to submit without an address, takes
 * one from the address picker, a size from the buttons in flButton and a note from the tip dialog.
 * The purchase test submits the same priced product twice, to show that coins are charged on the
 * server and that the second attempt is refused once the balance is too low.
 */
package com.sw.chargingbox.core.info

import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.core.address.adapter.AddressListAdapter
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.EditMoneyExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.SelectAddressActivity
import com.sw.chargingbox.core.info.dialog.ExchangeInfoTipDialog
import com.sw.chargingbox.core.info.dialog.SelectMoneyExchangeWayDialog
import com.sw.chargingbox.core.mine.sign.SpSignIn
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.testing.ShopTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExchangeFormTest : ShopTest() {
    @Test
    fun fillTheFormForASignInPrizeAndLandOnItsRanking() {
        // 5000 coins are set here and are asserted unchanged after the exchange, so this sign-in
        // prize costs nothing.
        account.integral = 5000
        val product = ProductBean().apply { pid = 15; name = "四件套" }
        val form = open<EditExchangeInfoActivity> { EditExchangeInfoActivity.start(it, 3, product, "") }
        // Two children in flButton mean the size options have loaded, and the second one is picked
        // below and recorded as sizeId 152.
        idleUntil { form.binding.flButton.childCount == 2 }
        form.binding.tvExchangeInfoConfirm.performClick()
        idleUntil { toast() != null }
        assertEquals("请选择收货地址", toast())

        address(4, "张三")
        form.binding.clAddress.performClick()
        val select = follow<SelectAddressActivity>(form)
        idleUntil { (select.binding.rvAddress.adapter as AddressListAdapter).data.size == 1 }
        select.binding.rvAddress.row(0).performClick()
        assertEquals("张三  13800000000", form.binding.tvInfoLocationTel.text)

        form.binding.flButton.getChildAt(1).findViewById<RadioButton>(R.id.rb_check).performClick()
        form.binding.etUserTip.performClick()
        idleUntil { form.dialog<ExchangeInfoTipDialog>()?.view != null }
        val tip = form.dialog<ExchangeInfoTipDialog>()!!.requireView()
        tip.findViewById<EditText>(R.id.et_tip_content).setText("周末送")
        tip.findViewById<TextView>(R.id.tv_confirm).performClick()
        form.binding.cbInfoAgree.performClick()
        later()
        form.binding.tvExchangeInfoConfirm.performClick()
        idleUntil { form.isFinishing }

        val q = server.state.queues.single()
        // Expected values, in order: product id, the exchange type passed to start, the chosen
        // size, the address id and the note.
        assertEquals(listOf(15, 3, 152, 4, "周末送"), listOf(q.pid, q.type, q.sizeId, q.addressId, q.remarks))
        assertEquals(5000, account.integral)
        assertEquals("兑换成功", toast())
        // A successful exchange also leaves the local seven-day sign-in status at 2.
        assertEquals(2, SpSignIn.statusReceive7Days)
        val ranking = shadowOf(form).nextStartedActivity
        assertEquals(RankingActivity::class.java.name, ranking.component?.className)
        assertEquals(q.id, ranking.getIntExtra("RANKING_KEY_ID", 0))
    }

    @Test
    fun aBoughtProductCostsItsSizesCoinsAndNeedsThemOnTheServer() {
        address(1, "张三")
        // 70000 coins cover one 65000-coin purchase: 70000 - 65000 = 5000, which is less than
        // 65000, so the second buy must fail.
        account.integral = 70000
        val product = ProductBean().apply { pid = 2; name = "无线蓝牙耳机"; sizeId = 22; sizeName = "黑色"; amount = 65000 }
        // Each call resets the toast record and opens a fresh form, so the toast it returns
        // belongs to that attempt only.
        fun buy(): String? {
            ShadowToast.reset()
            val form = open<EditExchangeInfoActivity> { EditExchangeInfoActivity.start(it, 1, product, "") }
            // A non-empty phone line means address 1 has been loaded into the form, so submitting
            // does not stop at the address check.
            idleUntil { form.binding.tvInfoLocationTel.text.isNotEmpty() }
            form.binding.cbInfoAgree.performClick()
            form.binding.tvExchangeInfoConfirm.performClick()
            idleUntil { toast() != null }
            return toast()
        }
        assertEquals("兑换成功", buy())
        assertEquals(5000, account.integral)
        assertEquals("金币不足", buy())
        assertEquals(5000, account.integral)
        assertEquals(65000, server.state.queues.single().amount)
        // The local score matches the server balance after the single charge.
        assertEquals(5000, SpScore.score)
    }

    @Test
    fun claimTheDaySixVoucherWithAPayoutAccount() {
        val form = launch<EditMoneyExchangeInfoActivity>()
        form.binding.cbInfoAgree.performClick()
        form.binding.tvExchangeInfoConfirm.performClick()
        // The account check comes first, so the first submit fails on it even though the agreement
        // box is ticked.
        assertEquals("请填写兑换账号", toast())

        form.binding.etExchangeInfoUserAccount.setText("wx-666")
        form.binding.clInfoPlatform.performClick()
        idleUntil { form.dialog<SelectMoneyExchangeWayDialog>()?.view != null }
        val way = form.dialog<SelectMoneyExchangeWayDialog>()!!.requireView()
        way.findViewById<TextView>(R.id.tv_item_wx).performClick()
        way.findViewById<TextView>(R.id.tv_confirm).performClick()
        later()
        form.binding.tvExchangeInfoConfirm.performClick()
        idleUntil { form.isFinishing }

        val q = server.state.queues.single()
        // The voucher is product 1 with type 2, picking WeChat stores platform 2, and the order
        // number shown on the form is the one the server saved.
        assertEquals(listOf(1, 2, 2, "wx-666", form.binding.tvInfoOrderNum.text.toString()), listOf(q.pid, q.type, q.platform, q.account, q.num))
        assertEquals("领取成功", toast())
        // Claiming the voucher sets the local six-day sign-in status to 2.
        assertEquals(2, SpSignIn.statusReceive6Days)
        val ranking = shadowOf(form).nextStartedActivity
        // The ranking intent carries both the order id and product id 1.
        assertEquals(listOf(q.id, 1), listOf(ranking.getIntExtra("RANKING_KEY_ID", 0), ranking.getIntExtra("RANKING_KEY_PID", 0)))
    }
}
