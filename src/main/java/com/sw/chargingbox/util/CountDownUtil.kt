/*
 * Runs a three-step text countdown on the main looper, reposting itself every second.
 */
package com.sw.chargingbox.util

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import io.reactivex.rxjava3.disposables.Disposable

object CountDownUtil {
    /** Shows "3s", "2s", "1s" a second each, then finalText; disposing stops it. */
    @JvmStatic
    @JvmOverloads
    fun setTextViewCountDown(tv: TextView?, finalText: String, onEnd: () -> Unit = {}): Disposable {
        val handler = Handler(Looper.getMainLooper())
        fun tick(n: Int) {
            // onEnd runs after about three seconds, even when tv is null, unless the returned
            // Disposable was disposed first.
            if (n == 0) {
                tv?.text = finalText
                onEnd()
            } else {
                tv?.text = "${n}s"
                handler.postDelayed({ tick(n - 1) }, 1000)
            }
        }
        tick(3)
        // This handler belongs to this call alone, so clearing all its messages stops only this
        // countdown.
        return Disposable.fromAction { handler.removeCallbacksAndMessages(null) }
    }
}
