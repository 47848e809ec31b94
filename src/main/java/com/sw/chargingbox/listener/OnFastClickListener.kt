package com.sw.chargingbox.listener

import android.os.SystemClock
import android.view.View

/** Hands a click on to onViewClick, except a repeat click on the same view within half a second. */
abstract class OnFastClickListener : View.OnClickListener {
    private var lastView: View? = null
    private var lastTime = 0L

    abstract fun onViewClick(view: View)

    override fun onClick(view: View) {
        val now = SystemClock.uptimeMillis()
        if (view === lastView && now - lastTime < 500) return
        lastView = view
        lastTime = now
        onViewClick(view)
    }
}
