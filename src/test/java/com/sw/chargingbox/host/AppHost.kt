package com.sw.chargingbox.host

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import apistub.ApiServer
import com.sw.chargingbox.core.splash.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.OutputStream
import java.io.PrintStream
import java.time.Clock
import java.time.Duration
import kotlin.system.exitProcess

/** The README's start command: the API stand-in on 127.0.0.1 (port 8080 or args[0]) and the app under Robolectric from
 *  its launcher screen. After each step it prints what the screen shows and reads a text to tap, `back`, `quit`, `plug`
 *  or `unplug` (the charger), or an empty line (the screen again, after the time waited). */
object AppHost {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = ApiServer.start(args.firstOrNull()?.toInt() ?: 8080)
        System.setProperty("chargingbox.api", server.baseUrl())
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        println("API stand-in at ${server.baseUrl()}")
        // Library noise (Robolectric, Bugly on the JVM) stays off the screen printout; failures are printed below.
        System.setErr(PrintStream(OutputStream.nullOutputStream()))
        JUnitCore.runClasses(Run::class.java).failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(0)
    }

    @RunWith(RobolectricTestRunner::class)
    class Run {
        /** The screens open, the top one resumed, the others stopped. */
        private val screens = ArrayList<ActivityController<out Activity>>()
        private val answered = HashSet<Any>()
        /** The request code of each screen started for a result. */
        private val requests = HashMap<ActivityController<out Activity>, Int>()
        private val clock = Clock.systemUTC()
        private var now = clock.millis()
        private var charging = false
        private var toast: String? = null

        @Test
        fun run() {
            battery()
            screens += Robolectric.buildActivity(SplashActivity::class.java).setup()
            val input = System.`in`.bufferedReader()
            while (true) {
                settle()
                show()
                print("> ")
                val line = input.readLine()?.trim() ?: break
                tick()
                when (line) {
                    "quit" -> break
                    "back" -> back()
                    "plug", "unplug" -> { charging = line == "plug"; battery() }
                    "" -> {}
                    else -> tap(line)
                }
            }
        }

        private fun top() = screens.last().get()

        /** The sticky battery broadcast, as Android sends it: 56%, the charger in or out. Robolectric hands it to a new
         *  receiver inside registerReceiver, before the screen's pages exist, Android in a later turn and again as the
         *  battery changes: it is sent again half a second after each new screen's start. */
        private fun battery() {
            RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 56).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, if (charging) BatteryManager.BATTERY_PLUGGED_AC else 0)
                .putExtra(BatteryManager.EXTRA_STATUS, if (charging) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING))
        }

        /** Runs the main looper with its clock following the real time that passed since it last ran. */
        private fun tick() {
            val elapsed = clock.millis() - now
            now += elapsed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(elapsed))
        }

        /** Runs the main looper as time passes (requests answer on other threads), grants permission requests, opens the screens the app starts, closes those it finishes and hands a result to
         *  the screen that asked for it. */
        private fun settle() {
            repeat(15) {
                tick()
                Thread.sleep(100)
                screens.map { it.get() }.filter { !it.isFinishing }.forEach { a ->
                    val request = shadowOf(a).lastRequestedPermission
                    if (request == null || !answered.add(request)) return@forEach
                    println("[系统权限请求: ${request.requestedPermissions.joinToString { it.substringAfterLast('.') }} → 允许]")
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
                    a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
                }
                while (true) {
                    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
                    val requestCode = shadowOf(top()).nextStartedActivityForResult?.requestCode ?: -1
                    val name = intent.component?.className
                    if (name == null) {
                        if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") println("[打开: $intent]")
                        continue
                    }
                    screens.last().pause().stop()
                    @Suppress("UNCHECKED_CAST")
                    screens += Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
                    if (requestCode >= 0) requests[screens.last()] = requestCode
                    Handler(Looper.getMainLooper()).postDelayed(::battery, 500)
                }
                val top = screens.last()
                while (true) {
                    val c = screens.lastOrNull { it.get().isFinishing } ?: break
                    if (c === top) c.pause().stop()
                    val below = screens.getOrNull(screens.indexOf(c) - 1)
                    requests.remove(c)?.let { below?.let { b -> shadowOf(b.get()).callOnActivityResult(it, shadowOf(c.get()).resultCode, shadowOf(c.get()).resultIntent) } }
                    c.destroy()
                    screens.remove(c)
                }
                if (screens.isEmpty()) { println("[应用已退出]"); exitProcess(0) }
                if (screens.last() !== top) screens.last().restart().resume()
            }
        }

        private fun dialogs(): List<DialogFragment> {
            fun all(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap {
                (if (it is DialogFragment && it.dialog?.isShowing == true) listOf(it) else emptyList()) + all(it.childFragmentManager)
            }
            return (top() as? FragmentActivity)?.let { all(it.supportFragmentManager) } ?: emptyList()
        }

        /** Shown texts, those scrolled out of sight included, but not those of pages beside the current one. */
        private fun texts(root: View): List<TextView> {
            val x = IntArray(2).also { root.getLocationOnScreen(it) }[0]
            if (!root.isShown || x >= root.resources.displayMetrics.widthPixels || x + root.width <= 0) return emptyList()
            if (root is TextView) return if (root.text.isNullOrBlank()) emptyList() else listOf(root)
            return (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
        }

        private fun line(root: View) = texts(root).joinToString(" | ") { it.text.toString().replace('\n', ' ') }

        private fun show() {
            val a = top()
            println("=== ${a.javaClass.simpleName}")
            line(a.window.decorView).takeIf { it.isNotEmpty() }?.let(::println)
            dialogs().forEach { d ->
                println("--- ${d.javaClass.simpleName}")
                println(line(d.dialog!!.window!!.decorView))
            }
            ShadowToast.getTextOfLatestToast()?.takeIf { it != toast }?.let { toast = it; println("[提示: $it]") }
        }

        private fun tap(text: String) {
            val roots = dialogs().map { it.dialog!!.window!!.decorView }.ifEmpty { listOf(top().window.decorView) }
            val views = roots.flatMap { texts(it) }
            var v: View? = views.firstOrNull { it.text.toString() == text } ?: views.firstOrNull { it.text.contains(text) }
            if (v == null) return println("[没有 \"$text\"]")
            while (v != null && !v.isClickable) v = v.parent as? View
            v?.performClick() ?: println("[\"$text\" 点不了]")
        }

        private fun back() {
            val d = dialogs().lastOrNull()?.dialog
            if (d == null) top().onBackPressed() else {
                d.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                d.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
        }
    }
}
