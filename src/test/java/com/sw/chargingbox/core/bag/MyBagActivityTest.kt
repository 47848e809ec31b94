/*
 * Checks MyBagActivity's three tabs for a signed-in account against the test server. The tabs are
 * all, pieces and props; the account holds two kinds of puzzle piece for product 2 and one card.
 * The test also checks that giving the card a queueId removes it from the props tab. page selects
 * a tab and returns its fragment once resumed, and names reads each row as its name and count.
 */
package com.sw.chargingbox.core.bag

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.core.bag.fragment.MyBagFragment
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
class MyBagActivityTest : ServerTest() {
    /**
     * Pages appear only as the looper runs, so the looper is run in 50 ms slices until the
     * fragment whose index argument is n is resumed.
     */
    private fun MyBagActivity.page(n: Int): MyBagFragment {
        binding.tabLayout.getTabAt(n)!!.select()
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            supportFragmentManager.fragments.filterIsInstance<MyBagFragment>()
                .any { it.requireArguments().getInt("index") == n && it.isResumed }
        }
        return supportFragmentManager.fragments.filterIsInstance<MyBagFragment>().first { it.requireArguments().getInt("index") == n }
    }

    private fun MyBagFragment.names(): List<String> {
        // Lets the list lay out so a view holder exists for every adapter position before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return (0 until binding.rvBag.adapter!!.itemCount).map {
            binding.rvBag.findViewHolderForAdapterPosition(it)!!.itemView.run {
                findViewById<TextView>(R.id.tv_name).text.toString() + " " + findViewById<TextView>(R.id.tv_count).text
            }
        }
    }

    @Test
    fun theTabsSplitPiecesFromProps() {
        val account = signedIn("device-1", 3)
        val held = server.state.pieces.of(account, 2)
        // Pieces at held[0] and held[2] appear as 拼图碎片1 x2 and 拼图碎片3 x1, numbered from one.
        held.held[0] = 2
        held.held[2] = 1
        held.expireAt = System.currentTimeMillis() + 3_600_000
        server.state.pieces.addCard(account)
        val name = server.state.catalogue.product(2).name
        val screen = Robolectric.buildActivity(MyBagActivity::class.java).setup().get()
        assertEquals(listOf("全部", "碎片", "道具"), (0..2).map {
            screen.binding.tabLayout.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_name).text.toString()
        })

        val all = screen.page(0)
        idleUntil { all.binding.rvBag.adapter!!.itemCount == 3 }
        // The all tab lists pieces first, in held index order, then the card.
        assertEquals(listOf("$name 拼图碎片1 x2", "$name 拼图碎片3 x1", "冲刺卡 x1"), all.names())
        val pieces = screen.page(1)
        idleUntil { pieces.binding.rvBag.adapter!!.itemCount == 2 }
        val props = screen.page(2)
        idleUntil { props.binding.rvBag.adapter!!.itemCount == 1 }
        assertEquals(listOf("冲刺卡 x1"), props.names())

        // After the queue id is set, the test switches to tab 0 and back, and waits for the props
        // tab's empty view.
        server.state.pieces.cards.single().queueId = 7
        screen.page(0)
        idleUntil { screen.page(2).binding.tvEmpty.visibility == View.VISIBLE }
    }
}
