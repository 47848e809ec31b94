package com.sw.chargingbox.util

import kotlin.random.Random

object OrderUtils {
    /** A random order number of that many digits. */
    @JvmStatic
    fun getCode(length: Int): String = (1..length).joinToString("") { Random.nextInt(10).toString() }
}
