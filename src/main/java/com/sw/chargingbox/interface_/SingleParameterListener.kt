/*
 * A confirm callback that hands over one value of type T.
 */
package com.sw.chargingbox.interface_

interface SingleParameterListener<T> {
    fun onConfirm(t: T)
}
