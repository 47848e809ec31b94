package com.sw.chargingbox.view.recyclerview

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Swallows every touch on the list it is added to, so the user can neither scroll nor tap it. */
class RecyclerViewTouch : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = true
}
