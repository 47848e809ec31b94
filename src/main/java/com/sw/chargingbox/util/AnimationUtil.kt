/*
 * Builds a new Animation on every call from three helpers. loop sets the duration and endless
 * repeats, scale and rotate pivot on the view's centre, and each public method combines them with
 * its own numbers.
 */
package com.sw.chargingbox.util

import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

/** Endless attention animations for View.startAnimation. */
object AnimationUtil {
    /**
     * REVERSE plays every other cycle backwards. So btnAnimation grows for 600 ms and then shrinks
     * for 600 ms, with no jump back to the start.
     */
    private fun <A : Animation> A.loop(ms: Long) = apply {
        duration = ms
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }

    /**
     * Scales from 1 to `to` on both axes. 1.08 grows the view by 8%, and 0.9 shrinks it by 10%.
     */
    private fun scale(to: Float) =
        ScaleAnimation(1f, to, 1f, to, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)

    /**
     * Swings between -degrees and +degrees, so rotate(5f) spans 10°.
     */
    private fun rotate(degrees: Float) =
        RotateAnimation(-degrees, degrees, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)

    /** A pulse. */
    @JvmStatic
    fun btnAnimation(): Animation = scale(1.08f).loop(600)

    /** Breathing. */
    @JvmStatic
    fun scaleOneLine(): Animation = scale(0.9f).loop(800)

    /** Floating up and down. */
    @JvmStatic
    fun shakeBall(): Animation = TranslateAnimation(0f, 0f, 0f, -DpAndPx.dip2px(8f).toFloat()).loop(1200)

    /** A quick wobble. */
    @JvmStatic
    fun shakeAnimation(): Animation = rotate(5f).loop(120)

    /** Three shakes, then again. */
    @JvmStatic
    fun shakeClockIn(): Animation = rotate(10f).apply {
        duration = 1500
        // No REVERSE is set here, because CycleInterpolator(3f) already swings out and back three
        // times within each 1500 ms run.
        interpolator = CycleInterpolator(3f)
        repeatCount = Animation.INFINITE
    }
}
