/*
 * Changes existing orders through the two order-edit screens. A goods order gets a new address
 * from the address picker and a note from the tip dialog, and a money order gets a new payout
 * platform and account. Each test seeds an order in the server state and opens the screen with its
 * id. It waits for the order number to load, edits the fields and confirms. It then reads the
 * changed fields straight off the server's order object.
 */
package com.sw.chargingbox.core.info

import com.sw.chargingbox.R
import com.sw.chargingbox.core.info.activity.SelectAddressActivity
import com.sw.chargingbox.core.info.activity.UpdateExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.UpdateMoneyExchangeInfoActivity
import com.sw.chargingbox.core.info.dialog.ExchangeInfoTipDialog
import com.sw.chargingbox.core.info.dialog.SelectMoneyExchangeWayDialog
import com.sw.chargingbox.testing.ShopTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangeOrderTest : ShopTest() {
    @Test
    fun changeAGoodsOrdersAddressAndNote() {
        address(1, "张三")
        address(2, "李四")
        // Starts the order on address 1, so that picking the second row (address 2) shows up as a
        // change in addressId.
        val q = server.state.newQueue(account, 3, 3, "A1B2C3D4E5").apply { addressId = 1; sizeName = "price" }
        val screen = open<UpdateExchangeInfoActivity> { UpdateExchangeInfoActivity.start(it, q.id) }
        // Waiting for the order number ensures the order details have loaded from the server
        // before the other fields are read.
        idleUntil { screen.binding.tvInfoOrderNum.text == "A1B2C3D4E5" }
        assertEquals("保温杯", screen.binding.tvInfoGoodsName.text)
        assertEquals("图片同款", screen.binding.tvInfoGoodsSize.text)
        assertEquals("张三  13800000000", screen.binding.tvInfoLocationTel.text)

        screen.binding.clAddress.performClick()
        val select = follow<SelectAddressActivity>(screen)
        idleUntil { select.binding.rvAddress.adapter!!.itemCount == 2 }
        // Row 1 is the address created with id 2, and selecting it finishes the picker and sends
        // that address back into the edit screen.
        select.binding.rvAddress.row(1).performClick()
        assertEquals(true, select.isFinishing)
        assertEquals("北京市  李四家", screen.binding.tvInfoLocationStr.text)

        screen.binding.etUserTip.performClick()
        idleUntil { screen.dialog<ExchangeInfoTipDialog>()?.view != null }
        val tip = screen.dialog<ExchangeInfoTipDialog>()!!.requireView()
        tip.findViewById<android.widget.EditText>(R.id.et_tip_content).setText("放门口")
        tip.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        screen.binding.tvConfirmUpdate.performClick()
        idleUntil { toast() == "修改成功" }
        assertEquals(2, q.addressId)
        assertEquals("放门口", q.remarks)
    }

    @Test
    fun changeAMoneyOrdersAccountAfterAVideo() {
        // Inside apply, account is the order's own field, not the test's account.
        val q = server.state.newQueue(account, 1, 2, "Q1W2E3R4T5").apply { account = "12345" }
        val screen = open<UpdateMoneyExchangeInfoActivity> { UpdateMoneyExchangeInfoActivity.start(it, q.id) }
        idleUntil { screen.binding.tvInfoOrderNum.text == "Q1W2E3R4T5" }
        assertEquals("QQ", screen.binding.tvExchangeInfoPlatform.text)
        assertEquals("12345", screen.binding.etExchangeInfoUserAccount.text.toString())

        screen.binding.etExchangeInfoUserAccount.setText("")
        screen.binding.tvConfirmUpdate.performClick()
        // An empty account is refused with a toast before any request is made.
        assertEquals("请填写兑换账号", toast())

        screen.binding.etExchangeInfoUserAccount.setText("pay@example.com")
        screen.binding.clInfoPlatform.performClick()
        idleUntil { screen.dialog<SelectMoneyExchangeWayDialog>()?.view != null }
        val way = screen.dialog<SelectMoneyExchangeWayDialog>()!!.requireView()
        way.findViewById<android.view.View>(R.id.tv_item_zhifubao).performClick()
        way.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        assertEquals("支付宝", screen.binding.tvExchangeInfoPlatform.text)
        later()
        screen.binding.tvConfirmUpdate.performClick()
        idleUntil { toast() == "修改成功" }
        // The Alipay choice is saved on the server order as platform 3, together with the new
        // account.
        assertEquals(3, q.platform)
        assertEquals("pay@example.com", q.account)
    }
}
