package com.sw.chargingbox.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A list that, between start() and stop(), scrolls itself sideways a little every frame. */
class AutoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    private val step = object : Runnable {
        override fun run() {
            scrollBy(2, 0)
            postDelayed(this, 16)
        }
    }

    fun start() {
        stop()
        postDelayed(step, 16)
    }

    fun stop() {
        removeCallbacks(step)
    }
}
