/*
 * Shows a dialog that plays an SVGA animation with the coin amount drawn into it as text, and that
 * closes only through its confirm button. initView looks up the views and starts decoding the
 * asset asynchronously. onComplete then builds bold white "+coin" text, attaches it to the
 * animation element named "number", and plays the animation in a loop. Back, touching outside and
 * cancel are all disabled, and the dialog takes 0.9 of the available width.
 */
package com.sw.chargingbox.core.product.dialog

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * coin defaults to 0, which would display "+0".
 */
class CriticalCoinDialog(var coin: Int = 0) : BaseDialogFragment() {
    private var svgaCoin: SVGAImageView? = null
    private var tvConfirm: TextView? = null
    override fun initView() {
        svgaCoin = view?.findViewById(R.id.svga_coin)
        tvConfirm = view?.findViewById(R.id.tv_confirm)

        SVGAParser(context).decodeFromAssets("bg_critical_coin.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val dynamicEntity = SVGADynamicEntity()
                    // The leading plus sign is part of the drawn text, so coin 25 renders as
                    // "+25".
                    val stringColor = SpannableStringBuilder("+$coin")
                    stringColor.setSpan(
                        ForegroundColorSpan(
                            resources.getColor(R.color.white)
                        ),
                        0,
                        stringColor.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    val paint = TextPaint().apply {
                        textSize = 80f
                        isFakeBoldText = true
                    }

                    val staticLayout = StaticLayout(
                        stringColor, 0, stringColor.length, paint, stringColor.length,
                        Layout.Alignment.ALIGN_CENTER, 1f, 1f, false
                    )
                    // setDynamicText replaces the element keyed "number" in the decoded animation
                    // with this layout.
                    dynamicEntity.setDynamicText(staticLayout, "number")
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    svgaCoin?.setImageDrawable(drawable)
                    // In the SVGA player, a loops value of 0 repeats the animation until it is
                    // stopped.
                    svgaCoin?.loops = 0
                    svgaCoin?.startAnimation()
                }

                // If parsing fails, nothing is shown in the animation view, but the confirm button
                // still closes the dialog.
                override fun onError() {

                }

            }
        )
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved, where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }
        })
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.9f
    }

    override fun getLayout(): Int {
        return R.layout.dialog_critical_coin
    }

    override fun initResponseListener() {

    }
}
