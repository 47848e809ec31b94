package com.sw.chargingbox.core.user.activity

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import org.robolectric.RuntimeEnvironment.getApplication
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.core.user.dialog.BindingDialog
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import com.sw.chargingbox.util.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest : ServerTest() {

    @Test
    fun showsTheAccountAndBindsWeChat() {
        // The device id serves as the wxId, and type 3 is the tourist type in signedIn's own
        // comment. The server account gets 1200 integral, 35 activity and 2 exchanges, and SpScore
        // and SpActive cache the same score and activity locally.
        val account = signedIn(DeviceUtils.getDeviceId(getApplication()), 3).apply { integral = 1200; activity = 35; exchangeCount = 2 }
        SpScore.saveScore(1200)
        SpActive.saveActive(35)
        val screen = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        // These checks run right after setup, before any wait, so they only see what the screen
        // shows before a request answers.
        assertEquals("用户1", screen.binding.tvName.text.toString())
        assertEquals("1200", screen.binding.tvCoin.text.toString())
        assertEquals("35", screen.binding.tvActive.text.toString())
        assertEquals("未绑定", screen.binding.tvBindingStatus.text.toString())
        // The binding tap has to wait for the account answer, because the dialog fills its coin
        // and record texts from it.
        idleUntil { screen.viewModel.accountInfoResult.value != null }

        screen.binding.clBindingWx.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("BindingDialog") as BindingDialog
        val view = dialog.requireView()
        assertEquals("1200", view.findViewById<TextView>(R.id.tv_coin).text.toString())
        // An exchangeCount of 2 shows here as "2条".
        assertEquals("2条", view.findViewById<TextView>(R.id.tv_record).text.toString())
        view.findViewById<CheckBox>(R.id.cb_agree_binding).isChecked = true
        view.findViewById<View>(R.id.tv_confirm).performClick()
        // The status changes to 微信 only when the bind answer reaches the screen.
        idleUntil { screen.binding.tvBindingStatus.text.toString() == "微信" }

        // The server stores the bound id as "wx_" followed by the wxId, and both the server
        // account and the cached user switch to type 2.
        assertEquals("wx_" + account.wxId, account.boundWxId)
        assertEquals(2, account.type)
        assertEquals(2, SpUser.getUserInfo().loginType)
        assertEquals(View.GONE, screen.binding.tvFindBackAccount.visibility)
    }

    @Test
    fun theScreenComesBackFromARotationWithTheBindingDialogOpen() {
        signedIn("device-1", 3)
        val controller = Robolectric.buildActivity(UserInfoActivity::class.java).setup()
        idleUntil { controller.get().viewModel.accountInfoResult.value != null }
        controller.get().binding.clBindingWx.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("BindingDialog"))

        // The dialog fragment is still open here, so recreate also restores it along with the
        // rebuilt screen.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("用户1", controller.get().binding.tvName.text.toString())
    }

    @Test
    fun withoutTheAccountTheScreenCloses() {
        signedIn("device-1", 3)
        // With the server stopped before launch, the account request fails, the screen finishes
        // and it toasts the failure text.
        server.stop()
        val screen = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        idleUntil { screen.isFinishing }
        assertEquals("信息获取失败，请稍后重试", ShadowToast.getTextOfLatestToast())
    }
}
