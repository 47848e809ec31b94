/*
 * Holds one count from the draw-count answer, zero until set.
 */
package com.sw.chargingbox.core.piece.bean

class DrawCountBean {
    var count: Int = 0
}
