/*
 * Base class for the product, exchange, address and order screen tests. Before each test it signs
 * in one server account in the app's cache, turns on the reward-video setting and clears
 * FastClickUtil's memory of the last tap. Helpers launch screens, follow the intents those screens
 * start, lay out list rows and read back texts, toasts and dialogs. An open call runs a caller's
 * start action on a bare host activity and launches whatever that action starts.
 */
package com.sw.chargingbox.testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.silas.advertisement.gromore.GroMorePlug
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.util.FastClickUtil
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** A signed-in user with reward videos on, for the product, exchange, address and order screens. */
abstract class ShopTest : ServerTest() {
    val account by lazy { server.state.create("device-shop", 3, "用户", "") }

    @Before
    fun signIn() {
        // The cached user and token must match the server account, or requests would run as a
        // different user.
        SpUser.setUserInfo(UserInfoEntity("device-shop", "用户", "", 3))
        SpUser.setToken(account.token)
        GroMorePlug.getInstance()!!.appId = "gm"
        // Resetting the private static lastId stops a tap in a new test from being dropped as a
        // repeat of the previous test's tap.
        FastClickUtil::class.java.getDeclaredField("lastId").apply { isAccessible = true }.set(null, 0)
    }

    @After
    fun adsOff() {
        GroMorePlug.getInstance()!!.appId = null
    }

    /**
     * The address is also added to the account, so the server returns it in later answers.
     */
    fun address(id: Int, name: String) = mutableMapOf<String, Any>("id" to id, "name" to name,
        "telephone" to "13800000000", "address" to "北京市", "addressDetail" to "${name}家").also { account.addresses.add(it) }

    inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** The activity the screen started, launched. */
    inline fun <reified T : Activity> follow(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        // The check fails with the component that was actually started.
        check(intent.component?.className == T::class.java.name) { "started ${intent.component}" }
        return launch(intent)
    }

    /** The screen that start opens. */
    inline fun <reified T : Activity> open(start: (Activity) -> Unit): T {
        val host = launch<Activity>()
        start(host)
        return follow(host)
    }

    /** Row i of a list, laid out. */
    fun RecyclerView.row(i: Int): View {
        // The list measures at 1080 px wide and at most 20000 px tall, then lays out so holders
        // are bound. Without this layout, findViewHolderForAdapterPosition would find no holder
        // for the row.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A second later (the screens drop a repeat tap on a view within half a second). */
    fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * This looks only at the activity's direct fragments and returns the last one of type T, or
     * null.
     */
    inline fun <reified T : DialogFragment> FragmentActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
}
