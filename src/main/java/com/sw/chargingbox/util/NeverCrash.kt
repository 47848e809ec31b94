package com.sw.chargingbox.util

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Keeps the app alive after an exception: one thrown on the main thread goes to the main crash
 * handler, one thrown elsewhere to the uncaught crash handler.
 */
class NeverCrash private constructor() {
    private var debugMode = false
    private var mainCrashHandler: Thread.UncaughtExceptionHandler? = null
    private var uncaughtCrashHandler: Thread.UncaughtExceptionHandler? = null
    private var mainLoopGuarded = false

    fun setDebugMode(debugMode: Boolean) = apply { this.debugMode = debugMode }

    fun setMainCrashHandler(handler: Thread.UncaughtExceptionHandler) = apply { mainCrashHandler = handler }

    fun setUncaughtCrashHandler(handler: Thread.UncaughtExceptionHandler) = apply { uncaughtCrashHandler = handler }

    fun register(application: Application) {
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            handle(if (t === Looper.getMainLooper().thread) mainCrashHandler else uncaughtCrashHandler, t, e)
        }
        if (mainLoopGuarded) return
        mainLoopGuarded = true
        // The main thread's messages then run in a loop of our own that survives their exceptions.
        // That is only possible where the main thread is itself running Looper.loop(); a host that
        // dispatches the main queue by other means (a test's paused looper) keeps its own way.
        Handler(Looper.getMainLooper()).post {
            if (Thread.currentThread().stackTrace.none { it.className == "android.os.Looper" && it.methodName == "loop" }) {
                return@post
            }
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Throwable) {
                    handle(mainCrashHandler, Thread.currentThread(), e)
                }
            }
        }
    }

    private fun handle(handler: Thread.UncaughtExceptionHandler?, t: Thread, e: Throwable) {
        if (debugMode) Log.e("NeverCrash", "caught on ${t.name}", e)
        handler?.uncaughtException(t, e)
    }

    companion object {
        private val instance = NeverCrash()

        @JvmStatic
        fun getInstance() = instance
    }
}
