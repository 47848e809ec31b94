/*
 * Tests the welfare page, which is tab 1 of the main screen, using the signed-in WeChat user and
 * main screen that MainScreenTest provides. They check that product tabs follow the server's
 * catalogue and that the search, flash-sale and share buttons open their screens. They also cover
 * the race and puzzle-piece shortcuts, the error page with its reload, and that only the latest
 * piece answer drives the piece. Server state is set before welfare() launches the screen, because
 * the page reads it on its first requests.
 */
package com.sw.chargingbox.core.welfare

import android.os.Looper
import android.view.View
import com.sw.chargingbox.core.puzzle.PuzzleComposeActivity
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.search.activity.SearchActivity
import com.sw.chargingbox.core.seckill.activity.SeckillActivity
import com.sw.chargingbox.core.share.ShareOrderActivity
import com.sw.chargingbox.http.HttpConfig
import com.sw.chargingbox.testing.MainScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WelfareFragmentTest : MainScreenTest() {

    private fun welfare(): WelfareFragment {
        launchMain()
        tab(1)
        // The tag "f1" is the one paired here with tab 1.
        return main.supportFragmentManager.findFragmentByTag("f1") as WelfareFragment
    }

    @Test
    fun productsAreListedByTypeAndTheFlashSaleSearchAndShareOrdersOpen() {
        val page = welfare()
        idleUntil { page.binding.tabLayout.tabCount > 0 }
        val types = server.state.catalogue.types.map { it["title"] }
        // Tab titles must match the catalogue types' "title" values in the same order.
        assertEquals(types, (0 until page.binding.tabLayout.tabCount).map { page.binding.tabLayout.getTabAt(it)!!.text })
        val products = server.state.catalogue.products.filter { it.typeId == 2 }.map { it.name }
        // Tab index 1 is checked against products of typeId 2, while a typeId 3 product must not
        // be among the shown texts.
        page.binding.tabLayout.getTabAt(1)!!.select()
        idleUntil { texts(page.binding.viewPagerWelfare).containsAll(products) }
        assertTrue(texts(page.binding.viewPagerWelfare).none { it == server.state.catalogue.products.first { p -> p.typeId == 3 }.name })

        page.binding.clWelfareSearch.performClick()
        // opened() idles and then reads the activity started from main, so each button is checked
        // right after its own tap.
        assertEquals(SearchActivity::class.java.name, opened())
        page.binding.ivSeckillPool.performClick()
        assertEquals(SeckillActivity::class.java.name, opened())
        page.binding.ivSharePrize.performClick()
        assertEquals(ShareOrderActivity::class.java.name, opened())
    }

    @Test
    fun theLatestRaceAndTheLatestPiecesLeadToTheirScreens() {
        // The returned queue's id is what the ranking intent must carry.
        val queue = server.state.newQueue(account, 3, 1, "N000000001")
        server.state.pieces.records.add(mutableMapOf("userId" to account.id, "pid" to 3))
        // One piece is held, expiring 7,200,000 ms (two hours) from now.
        server.state.pieces.of(account, 3).apply { held[0] = 1; expireAt = System.currentTimeMillis() + 2 * 3600_000 }
        val page = welfare()
        idleUntil { page.binding.svgaGoDraw.visibility == View.VISIBLE && page.binding.svgaPuzzlePiece.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After the looper advances one second, a two-hour expiry reads 01:59:59. The pattern
        // allows a few minutes of real time that passed before the answer arrived.
        assertTrue(page.binding.tvFragmentTime.text.matches(Regex("01:5\\d:\\d\\d")))

        page.binding.svgaGoDraw.performClick()
        val ranking = shadowOf(main).nextStartedActivity
        assertEquals(RankingActivity::class.java.name, ranking.component!!.className)
        // A missing extra would read as the default 0, not the queue id.
        assertEquals(queue.id, ranking.getIntExtra("RANKING_KEY_ID", 0))
        page.binding.svgaPuzzlePiece.performClick()
        assertEquals(PuzzleComposeActivity::class.java.name, opened())
    }

    @Test
    fun failedTypesShowTheErrorPageAndReloadTriesAgain() {
        // The client is pointed at an address the test expects to fail, so the type request errors
        // and the error page shows.
        System.setProperty("chargingbox.api", "http://127.0.0.1:1/")
        HttpConfig().initHttp()
        val page = welfare()
        idleUntil { page.binding.error404.rlError.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.binding.viewPagerWelfare.visibility)
        // The property only takes effect through initHttp, so the real base is restored and the
        // client rebuilt before the reload tap.
        System.setProperty("chargingbox.api", server.baseUrl())
        HttpConfig().initHttp()
        page.binding.error404.tvReload.performClick()
        idleUntil { page.binding.error404.rlError.visibility == View.GONE }
        assertTrue(page.binding.tabLayout.tabCount > 0)
    }

    @Test
    fun thePieceFollowsTheLatestAnswerOnly() {
        server.state.pieces.records.add(mutableMapOf("userId" to account.id, "pid" to 3))
        // The first answer expires in 20 seconds, but the server is then changed to two hours
        // before the page asks again.
        val pieces = server.state.pieces.of(account, 3).apply { held[0] = 1; expireAt = System.currentTimeMillis() + 20_000 }
        val page = welfare()
        idleUntil { page.binding.svgaPuzzlePiece.visibility == View.VISIBLE }
        pieces.expireAt = System.currentTimeMillis() + 2 * 3600_000
        tab(0)
        // runUntil also moves the looper clock 100 ms a step, so the page can actually leave the
        // resumed state.
        runUntil { !page.isResumed }
        tab(1)
        idleUntil { page.binding.tvFragmentTime.text.startsWith("01:5") }
        // If the first answer's 20-second countdown were still running, these 30 seconds would end
        // it and hide the piece.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(View.VISIBLE, page.binding.svgaPuzzlePiece.visibility)

        // With no pieces left, the piece still shown opens nothing.
        pieces.held[0] = 0
        tab(0)
        runUntil { !page.isResumed }
        tab(1)
        // A null result is the answer for zero held pieces.
        idleUntil { page.viewModel.getLastExchangeFragmentResult.value == null }
        page.binding.svgaPuzzlePiece.performClick()
        assertEquals(null, opened())
    }
}
