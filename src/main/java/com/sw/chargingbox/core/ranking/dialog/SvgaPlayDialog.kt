/*
 * Base for one-shot animation dialogs. initView sets the player to a single loop with a finish
 * callback, then decodes the asset and starts playback once parsing completes. The finish callback
 * closes the dialog and then calls finished, which subclasses implement.
 */
package com.sw.chargingbox.core.ranking.dialog

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment

/** Plays the animation asset once, then closes and runs finished(); it can't be closed before. */
abstract class SvgaPlayDialog(private val asset: String) : BaseDialogFragment() {
    override fun getLayout() = R.layout.dialog_svga_play

    override fun initView() {
        val svga = requireView().findViewById<SVGAImageView>(R.id.svga_play)
        // Set before playback starts, so onFinished fires after one run instead of repeating.
        svga.loops = 1
        svga.callback = object : SVGACallback {
            override fun onFinished() {
                // Dismiss comes before finished, so the subclass callback runs with this dialog
                // already closing.
                dismissAllowingStateLoss()
                finished()
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
        // Parsing completes through the callback, so the video can be set and started after
        // initView has returned.
        SVGAParser(context).decodeFromAssets(asset, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svga.videoItem = videoItem
                svga.startAnimation()
            }

            override fun onError() {}
        })
    }

    protected abstract fun finished()

    override fun initListener() {}

    override fun initResponseListener() {}

    override fun getCanBack() = false

    override fun setCanceledOnTouchOutside() = false

    override fun setCancelable() = false

    override fun setWidth() = 1f
}
