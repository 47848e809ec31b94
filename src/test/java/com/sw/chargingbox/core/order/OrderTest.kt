/*
 * Checks OrderActivity on a won cash order held by the fake server. Confirming needs an account,
 * and moves the queue's orderStatus from 4 to 5 while storing that account. Status 6 shows the
 * payout screenshot. An order without a platform sends Alipay (platform 3), and the platform
 * picker does not come back after the screen is rebuilt.
 */
package com.sw.chargingbox.core.order

import android.app.Activity
import android.view.View
import com.sw.chargingbox.core.info.dialog.SelectMoneyExchangeWayDialog
import com.sw.chargingbox.core.share.PhotoViewActivity
import com.sw.chargingbox.testing.ShopTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderTest : ShopTest() {
    @Test
    fun confirmAWonCashOrdersPayoutThroughItsSteps() {
        // Platform 2 is shown as 微信. The second test shows platform 0 as 支付宝.
        val q = server.state.newQueue(account, 1, 2, "Z9Y8X7W6V5").apply { platform = 2; account = ""; orderStatus = 4 }
        val screen = open<OrderActivity> { OrderActivity.start(it, q.id) }
        idleUntil { screen.binding.tvOrder.text == "订单号:Z9Y8X7W6V5" }
        assertEquals("微信", screen.binding.tvPlatform.text)

        screen.binding.tvConfirm.performClick()
        // With an empty account the tap only shows a toast, and the status stays at 4.
        assertEquals("请输入账号信息", toast())
        assertEquals(4, q.orderStatus)

        screen.binding.etUserAccount.setText("wx-123")
        later()
        screen.binding.tvConfirm.performClick()
        idleUntil { screen.binding.tvConfirm.text == "已确认" }
        assertFalse(screen.binding.tvConfirm.isEnabled)
        assertEquals(5, q.orderStatus)
        assertEquals("wx-123", q.account)

        // Status 6 and a screenshot URL are set directly on the queue. A fresh screen shows the
        // paid section, and tapping the image passes the same URL as "imgList".
        q.orderStatus = 6
        q.screenshot = server.baseUrl() + "img/paid.png"
        val paid = open<OrderActivity> { OrderActivity.start(it, q.id) }
        idleUntil { paid.binding.clStatus3.visibility == View.VISIBLE }
        paid.binding.ivScreenShot.performClick()
        val photo = shadowOf(paid).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, photo.component?.className)
        assertEquals(q.screenshot, photo.getStringExtra("imgList"))
    }

    @Test
    fun anOrderWithoutAPlatformSendsTheAlipayItShowsAndThePickerSurvivesARotation() {
        val q = server.state.newQueue(account, 1, 2, "P0P0P0P0P0").apply { platform = 0; account = ""; orderStatus = 4 }
        val host = launch<Activity>()
        OrderActivity.start(host, q.id)
        // The screen is built from the intent the host started, which gives a controller that can
        // be recreated.
        val controller = Robolectric.buildActivity(OrderActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        idleUntil { controller.get().binding.tvOrder.text == "订单号:P0P0P0P0P0" }
        controller.get().binding.clInfoPlatform.performClick()
        idleUntil { controller.get().dialog<SelectMoneyExchangeWayDialog>()?.view != null }

        // The picker is open when the screen is rebuilt. The rebuilt screen must show the order
        // again with no picker, and sending then stores platform 3.
        controller.recreate()
        val screen = controller.get()
        idleUntil { screen.binding.tvOrder.text == "订单号:P0P0P0P0P0" && screen.dialog<SelectMoneyExchangeWayDialog>() == null }
        assertEquals("支付宝", screen.binding.tvPlatform.text)
        screen.binding.etUserAccount.setText("ali-1")
        screen.binding.tvConfirm.performClick()
        idleUntil { q.orderStatus == 5 }
        assertEquals(3, q.platform)
    }
}
