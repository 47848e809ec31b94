/*
 * Sends feedback through the feedback screen to the test server and checks what the server stored
 * under the device id. It also checks that blank content, or a contact the screen rejects, is
 * refused locally with a toast and that nothing is sent.
 */
package com.sw.chargingbox.core.feedback

import android.os.Looper
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest : ServerTest() {

    @Test
    fun sentFeedbackIsKeptForTheUser() {
        // Signs in as device-1, which is the key the stored feedback is read back under below.
        signedIn("device-1", 3)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        screen.binding.etContent.setText("签到没有到账")
        screen.binding.etPhone.setText("13800000000")
        screen.binding.tvOk.performClick()
        idleUntil { screen.isFinishing }

        assertEquals("反馈成功，我们会尽快处理", ShadowToast.getTextOfLatestToast())
        // single() also proves that exactly one entry was stored, and the server keeps the content
        // under advise and the contact under qq.
        val sent = server.state.feedback["device-1"]!!.single()
        assertEquals("签到没有到账", sent["advise"])
        assertEquals("13800000000", sent["qq"])
    }

    @Test
    fun emptyContentOrAShortContactIsRefusedBeforeSending() {
        signedIn("device-1", 3)
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        screen.binding.etContent.setText("  ")
        screen.binding.etPhone.setText("13800000000")
        screen.binding.tvOk.performClick()
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())

        screen.binding.etContent.setText("签到没有到账")
        screen.binding.etPhone.setText("123456")
        // Advances the main looper clock by one second before the second click, so any delayed
        // work from the first click runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.tvOk.performClick()
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast())
        // Neither refusal finishes the screen, and the empty feedback map shows that no request
        // reached the server.
        assertFalse(screen.isFinishing)
        assertTrue(server.state.feedback.isEmpty())
    }
}
