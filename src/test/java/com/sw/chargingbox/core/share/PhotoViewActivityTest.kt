/*
 * Opens PhotoViewActivity with an intent carrying a comma-separated imgList and a start position,
 * then checks the pager's pages and how the screen closes. It builds its own intent and does not
 * extend ServerTest.
 */
package com.sw.chargingbox.core.share

import android.content.Intent
import com.sw.chargingbox.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhotoViewActivityTest {
    private fun open(imgList: String?, position: Int) = Robolectric.buildActivity(
        PhotoViewActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity::class.java)
            .putExtra("imgList", imgList).putExtra("position", position)
    ).setup().get()

    @Test
    fun opensTheTappedPictureAndATapOnItCloses() {
        // The empty entry between the two commas is dropped, so three parts become two pages.
        val screen = open("http://127.0.0.1:9/a.png,,http://127.0.0.1:9/b.png", 1)

        assertEquals(2, screen.binding.vpShow.adapter!!.count)
        assertEquals(1, screen.binding.vpShow.currentItem)
        // Tapping the photo itself finishes the screen.
        screen.binding.vpShow.getChildAt(0).findViewById<android.view.View>(R.id.photo_view).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutPicturesItSaysSoAndCloses() {
        // A null imgList shows a toast and closes immediately.
        val screen = open(null, 0)

        assertEquals("图片不存在！", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
