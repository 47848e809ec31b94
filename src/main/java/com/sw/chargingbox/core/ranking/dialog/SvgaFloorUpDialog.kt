/*
 * Plays the floor-up animation through SvgaPlayDialog and tells the listener when it ends, after
 * the dialog has already closed.
 */
package com.sw.chargingbox.core.ranking.dialog

/** A floor was built: plays floor_up.svga once. */
class SvgaFloorUpDialog : SvgaPlayDialog("floor_up.svga") {
    private var listener: Listener? = null

    fun setListener(listener: Listener): SvgaFloorUpDialog {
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
