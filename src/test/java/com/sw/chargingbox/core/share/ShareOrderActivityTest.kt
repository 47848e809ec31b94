/*
 * Tests the share-order list. The first page of 20 posts loads, later pages load as the user
 * scrolls, pull-to-refresh resets to page one, and tapping a picture opens PhotoViewActivity. The
 * list is a BaseQuickAdapter with a header at position 0 and a load-more module whose status is
 * asserted after each step. One test swaps the server's "app/getPraisies" route to make a page
 * fail and then return empty.
 */
package com.sw.chargingbox.core.share

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.sw.chargingbox.R
import com.sw.chargingbox.core.share.bean.ShareBean
import com.sw.chargingbox.testing.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ShareOrderActivityTest : ServerTest() {
    private fun open(): Pair<ShareOrderActivity, BaseQuickAdapter<ShareBean, *>> {
        val screen = Robolectric.buildActivity(ShareOrderActivity::class.java).setup().get()
        @Suppress("UNCHECKED_CAST")
        val adapter = screen.binding.rvShareList.adapter as BaseQuickAdapter<ShareBean, *>
        // A page holds 20 posts; opening waits until the first one has been applied.
        idleUntil { adapter.data.size == 20 }
        return screen to adapter
    }

    /** The row of the post at index (the header comes first), scrolled to. */
    private fun ShareOrderActivity.row(index: Int): View {
        // Post index i sits at adapter position i + 1 because of the header, so index -1 scrolls
        // to the header itself.
        binding.rvShareList.scrollToPosition(index + 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return binding.rvShareList.findViewHolderForAdapterPosition(index + 1)!!.itemView
    }

    @Test
    fun theListLoadsRefreshesAndLoadsTheNextPage() {
        val (screen, adapter) = open()
        val first = screen.row(0)
        assertEquals("热门晒单", screen.binding.toolbar.toolbarTitle.text.toString())
        assertEquals("小*明", first.findViewById<TextView>(R.id.tv_exchange_user_name).text.toString())
        assertEquals(LocalDate.now().toString(), first.findViewById<TextView>(R.id.tv_exchange_date).text.toString())
        assertEquals(2, first.findViewById<RecyclerView>(R.id.rv_exchange_detail_picture).adapter!!.itemCount)
        // A post with no pictures hides its picture list.
        assertEquals(View.GONE, screen.row(3).findViewById<View>(R.id.rv_exchange_detail_picture).visibility)

        // Index itemCount - 2 maps to position itemCount - 1, the last adapter item, and reaching
        // it starts loading the next page.
        screen.row(adapter.itemCount - 2)
        idleUntil { adapter.data.size == 30 }
        // Posts are dated one day apart back from today, so the thirtieth is 29 days ago.
        assertEquals(LocalDate.now().minusDays(29).toString(), adapter.data[29].day)
        // The second page brings only 10 posts and the module reports End.
        assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)

        screen.row(-1)
        screen.binding.refreshLayout.autoRefresh()
        // Refresh is complete once the first page is back to 20 posts and the layout has returned
        // to RefreshState.None; load-more is then ready again.
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            adapter.data.size == 20 && screen.binding.refreshLayout.state == RefreshState.None
        }
        assertEquals(LoadMoreStatus.Complete, adapter.loadMoreModule.loadMoreStatus)

        adapter.headerLayout!!.findViewById<View>(R.id.tv_share).performClick()
        // With no exchange record the header's share button only shows a toast.
        assertEquals("无兑换记录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFailedNextPageIsAskedAgainAndAnEmptyOneEndsTheList() {
        val (screen, adapter) = open()
        // Every page request now throws, so the next load-more ends in Fail.
        server.route("app/getPraisies") { throw IllegalStateException("down") }
        screen.row(adapter.itemCount - 2)
        idleUntil { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }

        val asked = mutableListOf<Int>()
        server.route("app/getPraisies") { r ->
            asked += r.integer("page")
            mapOf("resultCode" to 1, "errMsg" to "成功", "resultBody" to mapOf("list" to emptyList<Any>()))
        }
        // Retrying asks for page 2 again rather than skipping past it, and an empty list ends
        // loading without changing the data.
        adapter.loadMoreModule.loadMoreToLoading()
        idleUntil { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(listOf(2), asked)
        assertEquals(20, adapter.data.size)
    }

    @Test
    fun tappingAPictureOpensItFullScreen() {
        val (screen, adapter) = open()
        val pictures = screen.row(2).findViewById<RecyclerView>(R.id.rv_exchange_detail_picture)

        // Taps the second picture of the third post.
        pictures.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val started = shadowOf(screen).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, started.component!!.className)
        assertEquals(adapter.data[2].getImgList(), started.getStringExtra("imgList"))
        // The whole post's imgList, three addresses, is passed along with the tapped position 1.
        assertEquals(3, started.getStringExtra("imgList")!!.split(",").size)
        assertEquals(1, started.getIntExtra("position", -1))
    }
}
