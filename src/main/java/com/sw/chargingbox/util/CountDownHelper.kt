package com.sw.chargingbox.util

import android.widget.TextView

object CountDownHelper {
    interface Listener {
        fun finish()
    }

    /** Counts 3 seconds down on textView, then shows finalText and calls finish. */
    @JvmStatic
    fun countDown3Second(textView: TextView, finalText: String, listener: Listener) {
        CountDownUtil.setTextViewCountDown(textView, finalText) { listener.finish() }
    }
}
