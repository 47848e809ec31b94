/*
 * Paints eight sectors with labels and animates the view's rotation property. The view holds one
 * ValueAnimator at a time in animator, and every start goes through stop first. stop drops the
 * previous animator's listeners and the pending timeout, so an older spin can neither report
 * rotateEnd nor time out later. Each animation frame writes rotation and passes the animator on to
 * the listener's rotating.
 */
package com.sw.chargingbox.view.lucky_wheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * The wheel: sectors 1..8 clockwise from the pointer at the top, labelled with what LuckyWheelActivity pays for
 * them. startRotate spins until startDrawALottery(position) slows it down onto that sector (then rotateEnd), or
 * until TIMEOUT passes without one (then rotateTimeout).
 */
class LuckyWheelView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var listener: RotateImageListener? = null
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    /**
     * Only startRotate posts this. The stop inside startDrawALottery removes it, so rotateTimeout
     * fires only when no result arrives within TIMEOUT.
     */
    private val timeout = Runnable {
        stop()
        listener?.rotateTimeout()
    }

    fun setRotateListener(listener: RotateImageListener) {
        this.listener = listener
    }

    fun startRotate() {
        stop()
        // rotation can be far past 360 after an earlier draw. For example, position 2 leaves 1440
        // − 1.5 × 45 = 1372.5, and mod 360 this starts the loop at 292.5.
        val from = rotation % 360f
        // Each repeat restarts at from, which is the same angle as from + 360, so the endless loop
        // shows no jump.
        play(ValueAnimator.ofFloat(from, from + 360f).apply {
            // 600 ms per full turn, repeated until stop cancels it.
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        })
        postDelayed(timeout, TIMEOUT)
    }

    fun startDrawALottery(position: Int) {
        stop()
        listener?.beforeDrawALottery(this)
        // Some more turns, until the middle of sector position stands under the pointer.
        play(ValueAnimator.ofFloat(rotation % 360f, 360f * 4 - (position - 0.5f) * SWEEP).apply {
            duration = 3000
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.rotateEnd(position)
                }
            })
        })
    }

    private fun play(valueAnimator: ValueAnimator) {
        valueAnimator.addUpdateListener {
            rotation = it.animatedValue as Float
            listener?.rotating(it)
        }
        animator = valueAnimator
        valueAnimator.start()
    }

    private fun stop() {
        removeCallbacks(timeout)
        // Listeners come off before cancel, because cancel would otherwise run onAnimationEnd and
        // report rotateEnd for a draw that has been replaced.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    /**
     * Cancels the animator and the pending timeout, so neither acts after the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    /**
     * The sectors are painted before super.onDraw, so the ImageView's own drawable, if any, lies
     * on top of the wheel.
     */
    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val r = minOf(cx, cy)
        // Text size is a seventh of the radius; a 420 px square view gives r = 210 and 30 px text.
        paint.textSize = r / 7
        for (i in LABELS.indices) {
            paint.color = if (i % 2 == 0) Color.parseColor("#FFD54F") else Color.parseColor("#FFF3E0")
            // Sector i starts at −90° (the top) plus i × 45° and sweeps 45° clockwise, so index 0
            // is sector 1.
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90f + i * SWEEP, SWEEP, true, paint)
            canvas.save()
            // The canvas turns to the sector's middle so the label sits upright at 0.62 r above
            // the centre; restore undoes the turn for the next sector.
            canvas.rotate((i + 0.5f) * SWEEP, cx, cy)
            paint.color = Color.parseColor("#C62828")
            canvas.drawText(LABELS[i], cx, cy - r * 0.62f, paint)
            canvas.restore()
        }
        super.onDraw(canvas)
    }

    private companion object {
        const val SWEEP = 45f
        const val TIMEOUT = 8000L
        /**
         * Index i is the label of sector i + 1.
         */
        val LABELS = arrayOf("100金币", "100金币", "100金币", "100金币", "288金币", "8电能", "100金币", "188金币")
    }
}
