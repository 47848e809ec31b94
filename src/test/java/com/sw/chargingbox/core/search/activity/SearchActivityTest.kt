/*
 * Searches twice on SearchActivity as a signed-in user. A matching term lists exactly the
 * catalogue products that have a positive typeId and contain the term in their name, and the first
 * row opens ProductInfoActivity. A term with no matches empties the list and shows tvEmpty.
 */
package com.sw.chargingbox.core.search.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.core.product.activity.ProductInfoActivity
import com.sw.chargingbox.testing.ServerTest
import com.sw.chargingbox.testing.signedIn
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : ServerTest() {
    @Test
    fun aSearchListsTheProductsNamedSoAndSaysWhenThereAreNone() {
        signedIn("device-1", 3)
        val screen = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        screen.binding.etSearch.setText("蓝牙")
        screen.binding.tvSearch.performClick()
        // The expected names come from the server's catalogue; products whose typeId is not
        // positive are left out.
        val expected = server.state.catalogue.products.filter { it.typeId > 0 && it.name.contains("蓝牙") }.map { it.name }
        idleUntil { screen.binding.rvSearch.adapter!!.itemCount == expected.size }
        // Lets the list lay out its rows so the view holder at position 0 exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val first = screen.binding.rvSearch.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(expected[0], first.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals(View.GONE, screen.binding.tvEmpty.visibility)
        first.performClick()
        assertEquals(ProductInfoActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        screen.binding.etSearch.setText("冰箱")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.binding.tvSearch.performClick()
        // Results arrive after a request, so the test waits for the empty view to appear.
        idleUntil { screen.binding.tvEmpty.visibility == View.VISIBLE }
        assertEquals(0, screen.binding.rvSearch.adapter!!.itemCount)
    }
}
