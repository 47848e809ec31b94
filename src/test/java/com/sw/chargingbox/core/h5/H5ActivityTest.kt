package com.sw.chargingbox.core.h5

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class H5ActivityTest {
    @Test
    fun startOpensThePageItIsGiven() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val url = "http://www.docs-site.example/static/html/mzsm.html"
        H5Activity.start(caller, url)
        val intent: Intent = shadowOf(caller).nextStartedActivity
        assertEquals(H5Activity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(H5Activity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(page.binding.webView).lastLoadedUrl)
        page.onBackPressed()
        assertEquals(true, page.isFinishing)
    }
}
