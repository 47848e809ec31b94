/*
 * Callbacks that LuckyWheelView makes on each frame, at the end of a draw, on timeout, and before
 * the result spin starts.
 */
package com.sw.chargingbox.view.lucky_wheel

import android.animation.ValueAnimator
import android.widget.ImageView

interface RotateImageListener {
    fun rotating(valueAnimator: ValueAnimator)

    fun rotateEnd(position: Int)

    fun rotateTimeout()

    fun beforeDrawALottery(goImg: ImageView)
}
