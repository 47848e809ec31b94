/*
 * Tests the customer-service flow. A question is submitted from EditServiceInfoActivity, listed in
 * ServiceRecordListActivity, and its thread shown in ServiceReplyActivity, with
 * server.state.serviceRecords as the store all three read. Screens are chained by taking the
 * intent each one started and building the next activity from it. The second test checks that form
 * validation rejects a missing type or a blank description and leaves nothing on the server.
 */
package com.sw.chargingbox.core.service

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sw.chargingbox.R
import com.sw.chargingbox.core.service.activity.EditServiceInfoActivity
import com.sw.chargingbox.core.service.activity.ServiceRecordListActivity
import com.sw.chargingbox.core.service.activity.ServiceReplyActivity
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServiceRecordTest : ServerTest() {
    private fun RecyclerView.row(i: Int): View {
        // Idles 50 ms so pending layout has run before a holder is looked up, because the lookup
        // returns null for rows not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aSubmittedQuestionIsListedAndItsReplyShown() {
        signedIn("device-1", 3)
        val form = Robolectric.buildActivity(EditServiceInfoActivity::class.java).setup().get()
        // The fourth entry in the type list is stored as type 4, one more than its position.
        form.binding.rvServiceType.row(3).performClick()
        form.binding.etContent.setText("好友分享的奖励没有到账")
        form.binding.tvSubmit.performClick()
        // After a successful submit the form finishes and starts the record list.
        idleUntil { form.isFinishing }
        assertEquals("提交成功，请耐心等待客服回复", ShadowToast.getTextOfLatestToast())
        val sent = server.state.serviceRecords.single()
        assertEquals(4, sent.type)
        assertEquals("好友分享的奖励没有到账", sent.content)
        val listIntent = shadowOf(form).nextStartedActivity
        assertEquals(ServiceRecordListActivity::class.java.name, listIntent.component!!.className)

        // Adds a staff reply of type 1 and sets status 3 on the server before the list loads, so
        // the list fetches the replied state.
        sent.messages.add(mapOf("type" to 1, "content" to "已为您补发", "createDate" to "2024-05-02T09:30:00"))
        sent.status = 3
        val list = Robolectric.buildActivity(ServiceRecordListActivity::class.java, listIntent).setup().get()
        idleUntil { list.binding.rvRecord.adapter!!.itemCount == 1 }
        val row = list.binding.rvRecord.row(0)
        assertEquals("好友分享", row.text(R.id.tv_type))
        assertEquals("已回复", row.text(R.id.tv_state))
        assertEquals("好友分享的奖励没有到账", row.text(R.id.tv_content))
        // The list shows createDate with "T" replaced by two spaces and dashes replaced by
        // slashes.
        assertEquals(sent.createDate.replace("T", "  ").replace("-", "/"), row.text(R.id.tv_time))

        row.performClick()
        val replyIntent = shadowOf(list).nextStartedActivity
        val reply = Robolectric.buildActivity(ServiceReplyActivity::class.java, replyIntent).setup().get()
        // Two entries: the question itself first, then the single reply.
        idleUntil { reply.binding.rvReply.adapter!!.itemCount == 2 }
        val mine = reply.binding.rvReply.row(0)
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.rl_service_reply_user).visibility)
        assertEquals("好友分享的奖励没有到账", mine.text(R.id.tv_reply_user))
        val staff = reply.binding.rvReply.row(1)
        // A staff reply hides the user bubble, and its time is formatted like the list's time.
        assertEquals(View.GONE, staff.findViewById<View>(R.id.rl_service_reply_user).visibility)
        assertEquals("已为您补发", staff.text(R.id.tv_reply_npc))
        assertEquals("2024-05-02  09:30:00", staff.text(R.id.tv_service_reply_time))
    }

    @Test
    fun aQuestionNeedsATypeAndADescription() {
        signedIn("device-1", 3)
        val form = Robolectric.buildActivity(EditServiceInfoActivity::class.java).setup().get()
        // With content filled but no type selected, the type check runs first.
        form.binding.etContent.setText("金币少了")
        form.binding.tvSubmit.performClick()
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast())

        form.binding.rvServiceType.row(1).performClick()
        // A single space counts as no description.
        form.binding.etContent.setText(" ")
        // A second of looper time passes before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        form.binding.tvSubmit.performClick()
        assertEquals("请描述您遇到的问题", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(server.state.serviceRecords.isEmpty())

        // A list opened with no intent extras shows its empty view because no record was stored.
        val list = Robolectric.buildActivity(ServiceRecordListActivity::class.java).setup().get()
        idleUntil { list.binding.tvEmpty.visibility == View.VISIBLE }
    }
}
