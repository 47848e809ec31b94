// Stand-in for drake Interval (com.drake.interval, not served): a repeating timer on the main looper
// (Handler + SystemClock). start() ticks at once with count 0, then count+1 every period; pause() keeps the
// count and the time left to the next tick, resume() goes on from there; stop() ends it, and a later start()
// begins again at 0. Subscribers run on the main thread with the Interval as receiver and the tick count.
package com.drake.interval

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.TimeUnit

class Interval(period: Long, unit: TimeUnit) {
    private val periodMs = unit.toMillis(period)
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = ArrayList<Interval.(Long) -> Unit>()
    private var nextAt = 0L
    private var left = 0L
    /** Bumped by every change of state, so a tick whose subscriber changed it does not schedule again. */
    private var epoch = 0

    var count = 0L
    var state = IntervalStatus.STATE_IDLE
        private set

    private val tick = object : Runnable {
        override fun run() {
            val epochBefore = epoch
            subscribers.forEach { it(this@Interval, count) }
            if (state != IntervalStatus.STATE_ACTIVE || epochBefore != epoch) return
            count++
            nextAt += periodMs
            handler.postAtTime(this, nextAt)
        }
    }

    fun subscribe(block: Interval.(Long) -> Unit): Interval = apply { subscribers += block }

    /** Ticks only while owner is resumed; stops when it is destroyed. */
    fun onlyResumed(owner: LifecycleOwner): Interval = apply {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> resume()
                Lifecycle.Event.ON_PAUSE -> pause()
                Lifecycle.Event.ON_DESTROY -> stop()
                else -> {}
            }
        })
    }

    fun start(): Interval = apply {
        if (state == IntervalStatus.STATE_ACTIVE) return this
        change(IntervalStatus.STATE_ACTIVE)
        count = 0
        nextAt = SystemClock.uptimeMillis()
        handler.post(tick)
    }

    fun stop() {
        if (state != IntervalStatus.STATE_IDLE) change(IntervalStatus.STATE_IDLE)
    }

    fun pause() {
        if (state != IntervalStatus.STATE_ACTIVE) return
        change(IntervalStatus.STATE_PAUSE)
        left = maxOf(0, nextAt - SystemClock.uptimeMillis())
    }

    fun resume() {
        if (state != IntervalStatus.STATE_PAUSE) return
        change(IntervalStatus.STATE_ACTIVE)
        nextAt = SystemClock.uptimeMillis() + left
        handler.postAtTime(tick, nextAt)
    }

    private fun change(to: IntervalStatus) {
        handler.removeCallbacks(tick)
        epoch++
        state = to
    }
}
