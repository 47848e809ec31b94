package com.sw.chargingbox.util

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import kotlin.random.Random

/**
 * Fills a one-line marquee with made-up recent wins: masked phone-style user names with the app's cash-out
 * amounts, or with a verb and one of its prizes (the flash-sale rewards).
 */
object MarqueeHelper {
    private val cash = listOf("0.3元", "50元", "100元")
    private val prizes = listOf("66金币", "128金币", "488金币", "2电能", "5电能", "20电能", "冲刺卡")

    @JvmStatic
    fun cashMarqueeData(context: Context, view: TextView) = show(view) { "${user()} 成功提现${cash.random()}" }

    @JvmStatic
    fun normalMarqueeData(context: Context, view: TextView, verb: String) =
        show(view) { "${user()} $verb ${prizes.random()}" }

    private fun user() = "用户1" + Random.nextInt(30, 99) + "****" + Random.nextInt(1000, 9999)

    private fun show(view: TextView, line: () -> String) {
        view.text = List(10) { line() }.joinToString("        ")
        view.setSingleLine()
        view.ellipsize = TextUtils.TruncateAt.MARQUEE
        view.marqueeRepeatLimit = -1
        view.isSelected = true
    }
}
