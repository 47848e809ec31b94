/*
 * A callback for a choice with a confirm outcome and a cancel outcome.
 */
package com.sw.chargingbox.interface_

interface OppositeListener {
    fun onConfirm()
    fun onCancel()
}
