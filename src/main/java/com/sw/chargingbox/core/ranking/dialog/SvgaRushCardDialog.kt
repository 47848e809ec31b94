/*
 * Plays a one-shot SVGA card from card_rush.svga, with two numbers written into its text slots:
 * the new ranking position and how much the count changed. initView finds svgaRushCard and decodes
 * the asset. onComplete binds both texts and starts playback from frame 0, and the SVGACallback
 * set in initListener dismisses the dialog when the single loop ends. The Listener is called from
 * onDestroy rather than from that callback, so it fires whenever the fragment is destroyed.
 */
package com.sw.chargingbox.core.ranking.dialog

import android.graphics.Color
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment

/**
 * These values are read inside onComplete, when the asset has finished decoding, not when the
 * dialog is built.
 */
class SvgaRushCardDialog(
    var oldRankingCount: Int = 0,
    var newRankingCount: Int = 0,
    var newRankingPosition: Int = 0
) : BaseDialogFragment() {

    private var svgaRushCard: SVGAImageView? = null

    override fun getLayout(): Int {
        return R.layout.dialog_svga_rush_card
    }

    override fun initView() {
        svgaRushCard = view?.findViewById(R.id.svga_card_rush)
        initResult()
    }


    override fun initListener() {
        // Same key handling as SvgaRankingUpDialog: back is passed on with false, and every other
        // key is consumed with true.
        dialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    return@setOnKeyListener false
                }
                else -> {
                    return@setOnKeyListener true
                }
            }
        }

        svgaRushCard?.setCallback(object : SVGACallback {
            override fun onFinished() {
                dismissAllowingStateLoss()
            }

            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }

        })
    }

    override fun initResponseListener() {
    }


    /**
     * 结果
     */
    private fun initResult() {
        val parser = SVGAParser(context)
        parser.decodeFromAssets("card_rush.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val dynamicEntity = SVGADynamicEntity()

                val positionText = SpannableStringBuilder(newRankingPosition.toString())
                positionText.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.white)),
                    0,
                    positionText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                val positionPaint = TextPaint()
                // The position is drawn at 120 px and the difference below at 100 px. The shadow
                // has a 3 px radius, is offset 2 px right and 2 px down, and is black at alpha 127
                // of 255, about half opacity.
                positionPaint.textSize = 120f
                //设置阴影
                positionPaint.setShadowLayer(3f, 2f, 2f, Color.argb(127, 0, 0, 0))
                positionPaint.isFakeBoldText = true //设置是否为粗体文字
                val positionLayout = StaticLayout(
                    positionText,
                    0,
                    positionText.length,
                    positionPaint,
                    positionText.length,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    1.0f,
                    false
                )
                dynamicEntity.setDynamicText(positionLayout, "number")


                // The slot shows newRankingCount minus oldRankingCount: going from 3 to 8 it reads
                // "5", and if the new count is lower, for example 8 to 6, it reads "-2".
                val floorText = SpannableStringBuilder((newRankingCount - oldRankingCount).toString())
                floorText.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.white)),
                    0,
                    floorText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                val floorPaint = TextPaint()
                floorPaint.textSize = 100f
                //设置阴影
                floorPaint.setShadowLayer(3f, 2f, 2f, Color.argb(127, 0, 0, 0))
                floorPaint.isFakeBoldText = true //设置是否为粗体文字




                val floorLayout = StaticLayout(
                    floorText,
                    0,
                    floorText.length,
                    floorPaint,
                    floorText.length,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    1.0f,
                    false
                )
                dynamicEntity.setDynamicText(floorLayout, "floor")

                val drawable = SVGADrawable(videoItem, dynamicEntity)
                svgaRushCard?.setImageDrawable(drawable)
                svgaRushCard?.setLoops(1)
                // stepToFrame with true jumps to frame 0 and then plays; with setLoops(1) this
                // gives one pass, after which onFinished dismisses the dialog.
                svgaRushCard?.stepToFrame(0,true)


            }

            override fun onError() {
            }
        })
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 1f
    }


    private var listener: Listener? = null
    fun setListener(listener: Listener): SvgaRushCardDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onFinish()
    }

    /**
     * Calling onFinish here rather than in onFinished covers every way the dialog goes away,
     * including a dismissal before the animation ends.
     */
    override fun onDestroy() {
        super.onDestroy()

        listener?.onFinish()
    }
}
