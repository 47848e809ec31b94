/*
 * dip2px adds 0.5 before truncating, which rounds positive values to the nearest pixel. div
 * divides as doubles.
 */
package com.sw.chargingbox.util

import android.content.res.Resources

object DpAndPx {
    @JvmStatic
    fun dip2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun div(a: Int, b: Int): Double = a.toDouble() / b
}
