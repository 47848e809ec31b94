// Stand-in for Tencent X5 (TBS) (not served here): there is no X5 core on this host, so pages use the
// system WebView, as X5 does when its core is missing.
package com.tencent.smtt.sdk

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object QbSdk {
    /** Whether initX5Environment ran; X5's core itself never becomes available here. */
    var x5Initialized = false

    @JvmStatic
    fun getCurrentProcessName(context: Context): String =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
            ?.firstOrNull { it.pid == Process.myPid() }?.processName ?: context.packageName

    @JvmStatic
    fun initTbsSettings(settings: Map<String, Any>) {}

    @JvmStatic
    fun initX5Environment(context: Context, callback: PreInitCallback?) {
        x5Initialized = true
        callback?.onViewInitFinished(false)
    }

    interface PreInitCallback {
        fun onViewInitFinished(isX5: Boolean)
    }
}
