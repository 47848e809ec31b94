/*
 * Shows a prize result: a title image picked by the title resource id and a coin animation
 * labelled with the coin amount. initView sets the title, then decodes an SVGA asset
 * asynchronously. When parsing completes, it draws "+coin" into the animation's number layer and
 * starts the animation. The confirm text only dismisses, because this dialog has no listener, so
 * callers are not told of the click.
 */
package com.sw.chargingbox.core.charging.dialog

import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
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
 * coin and title arrive only through the constructor. title goes to setImageResource, so it must
 * be a drawable resource id.
 */
class ChargingPrizeDialog(var coin: Int = 0, var title: Int = 0) : BaseDialogFragment() {

    private var svgaCoin: SVGAImageView? = null
    private var tvConfirm: TextView? = null
    private var ivTitle: ImageView? = null

    override fun setWidth(): Float {
        return 0.9f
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

    override fun getLayout(): Int {
        return R.layout.dialog_charging_prize
    }

    override fun initResponseListener() {

    }

    override fun initView() {
        this.svgaCoin = view?.findViewById(R.id.svga_coin)
        this.tvConfirm = view?.findViewById(R.id.tv_confirm)
        this.ivTitle = view?.findViewById(R.id.iv_title)
        this.ivTitle?.setImageResource(title)
        // Decoding is asynchronous. If it fails, onError does nothing and the dialog shows without
        // the coin animation.
        SVGAParser(context).decodeFromAssets("bg_critical_coin.svga", object : SVGAParser.ParseCompletion {

            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Render the coin amount into the animation's "number" layer
                val dynamicEntity = SVGADynamicEntity()
                // For coin 50 the text is "+50", and the span below colours all three characters
                // white.
                val textSp = SpannableStringBuilder("+$coin")
                val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.white))
                textSp.setSpan(foregroundColorSpan, 0, textSp.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val textPaint = TextPaint()
                // TextPaint sizes are in pixels, so the number is drawn at 80 px on every screen
                // density.
                textPaint.textSize = 80f
                textPaint.isFakeBoldText = true
                val staticLayout = StaticLayout(
                    textSp,
                    0,
                    textSp.length,
                    textPaint,
                    textSp.length,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    1.0f,
                    false
                )
                dynamicEntity.setDynamicText(staticLayout, "number")

                // Pairing the parsed animation with the dynamic entity makes the layer keyed
                // "number" show this text.
                val drawable = SVGADrawable(videoItem, dynamicEntity)
                svgaCoin?.setImageDrawable(drawable)
                svgaCoin?.loops = 0
                svgaCoin?.startAnimation()
            }


            override fun onError() {

            }
        })

    }

    override fun initListener() {
        this.tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Dismisses without notifying anyone, and tolerates a host that has already saved
                // its state.
                this@ChargingPrizeDialog.dismissAllowingStateLoss()
            }
        })
    }


}
