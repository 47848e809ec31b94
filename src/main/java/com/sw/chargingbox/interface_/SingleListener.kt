/*
 * A callback with a single confirm outcome and no arguments.
 */
package com.sw.chargingbox.interface_

interface SingleListener {
    fun onConfirm()
}
