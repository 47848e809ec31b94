package com.sw.chargingbox.core.ranking.helper

import android.view.animation.Animation
import android.view.animation.Transformation
import kotlin.math.PI
import kotlin.math.sin

/** A short sideways shake ("震动") of a podium card that dies down. */
class RankingAnimation : Animation() {
    init {
        duration = 600
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        t.matrix.setTranslate((sin(interpolatedTime * PI * 8) * 12 * (1 - interpolatedTime)).toFloat(), 0f)
    }
}
