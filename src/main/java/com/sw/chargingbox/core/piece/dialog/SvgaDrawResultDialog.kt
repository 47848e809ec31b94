/*
 * Passes the asset name to SvgaPlayDialog. When that dialog reports that playback has finished, it
 * calls the listener given to setListener, if any.
 */
package com.sw.chargingbox.core.piece.dialog

import com.sw.chargingbox.core.ranking.dialog.SvgaPlayDialog

/** Plays a draw result's animation (immediate_get.svga, magic_box.svga) once. */
class SvgaDrawResultDialog(svgaAsset: String = "") : SvgaPlayDialog(svgaAsset) {
    private var listener: Listener? = null

    fun setListener(listener: Listener): SvgaDrawResultDialog {
        this.listener = listener
        return this
    }

    override fun finished() {
        listener?.onFinish()
    }

    interface Listener {
        fun onFinish()
    }
}
