/*
 * Callbacks through which SignActionHelper reports a sign, a supplementary sign, or the need for
 * more watches.
 */
package com.sw.chargingbox.core.mine.sign

interface SignListener {

    fun onSign(day: Int)

    fun onSupSign(day: Int)

    fun onRefreshView()

}
