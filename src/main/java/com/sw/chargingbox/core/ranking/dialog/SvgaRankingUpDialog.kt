/*
 * Shows a one-shot SVGA animation of two users' ranking change, filling its image slots with two
 * circle-cropped avatars and its text slots with each side's ranking, name and count. initView
 * fetches both avatars on a worker thread. It then decodes floor_up.svga on the UI thread, binds
 * the avatars and six text layouts to a SVGADynamicEntity and starts a single loop on
 * svgaRankingUp. The SVGACallback set in initListener dismisses the dialog and calls the Listener
 * when that loop ends, so svgaRankingUp must already be found when initListener runs. Every key
 * except back is swallowed, and the final overrides answer false for cancel, touch-outside and
 * back.
 */
package com.sw.chargingbox.core.ranking.dialog

import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bytedance.msdk.adapter.util.ThreadHelper
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import java.io.File
import java.util.concurrent.ExecutionException

/**
 * svga排行动画
 */
class SvgaRankingUpDialog(
    //头像
    val myUrl: String = "",
    val otherUrl: String = "",
    //文字
    val myRanking: String = "",
    val otherRanking: String = "",
    //名字
    val myName: String = "",
    val otherName: String = "",
    //楼层
    val myCount: String = "",
    val otherCount: String = ""
) : BaseDialogFragment() {

    /**
     * Stays null until initView finds it in the layout; every later use goes through ?., so if the
     * view is missing, playback and the finish callback are both skipped without an error.
     */
    var svgaRankingUp: SVGAImageView? = null

    override fun getLayout(): Int {
        return R.layout.dialog_svga_ranking_up
    }

    /**
     * The avatars are fetched on a plain background thread because Glide's submit().get() blocks
     * until the bitmap is ready. Parsing and playback are then posted back to the UI thread. The
     * activity is taken while the dialog is shown, as it may be gone by the time they run.
     */
    override fun initView() {
        svgaRankingUp = view?.findViewById(R.id.svga_ranking_up)
        val hostActivity = requireActivity()
        Thread {
            try {
                // Both avatars are cropped to circles and loaded one after the other. If either
                // load fails (ExecutionException), the dialog closes as when the animation ends;
                // an InterruptedException is only logged.
                val myAvatar = Glide.with(hostActivity).asBitmap()
                    .load(myUrl)
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop())
                    )
                    .submit()
                    .get()
                // This load starts only after the first get() returns, so the wait is the sum of
                // both loads, and a failure in the first skips this one.
                val otherAvatar = Glide.with(hostActivity).asBitmap()
                    .load(otherUrl)
                    .apply(
                        RequestOptions.bitmapTransform(CircleCrop())
                    )
                    .submit()
                    .get()
                // Views may only be touched on the UI thread, so parsing and playback are posted
                // there; the two bitmaps reach that code through the Runnable's closure.
                ThreadHelper.runOnUiThread(Runnable {
                    val svgaParser = SVGAParser(hostActivity)
                    svgaParser.decodeFromAssets(
                        "floor_up.svga",
                        object : SVGAParser.ParseCompletion {
                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                // Nothing to play once the dialog is gone.
                                if (!isAdded) return
                                val drawable: Drawable
                                val dynamicEntity = SVGADynamicEntity()
                                // These keys must match the image slot keys inside floor_up.svga
                                // for the bitmaps to take the place of those slots.
                                dynamicEntity.setDynamicImage(myAvatar, "avatarone")
                                dynamicEntity.setDynamicImage(otherAvatar, "avatartwo")


                                // Each of the six text blocks follows one pattern: wrap the
                                // string, colour its whole length with a span, build a 14 px
                                // fake-bold TextPaint, lay it out with StaticLayout and bind the
                                // layout to a text slot key. For myRanking "12" the span covers
                                // indices 0 to 2, and for an empty string it covers 0 to 0.
                                val myRankingText =
                                    SpannableStringBuilder(myRanking)
                                myRankingText.setSpan(
                                    ForegroundColorSpan(
                                        resources.getColor(R.color.black)
                                    ),
                                    0,
                                    myRankingText.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                // textSize is in pixels, not sp, so this text does not follow the
                                // user's font scale; fake bold thickens strokes when drawing
                                // instead of switching to a bold typeface.
                                val myRankingPaint = TextPaint()
                                myRankingPaint.textSize = 14f
                                myRankingPaint.isFakeBoldText = true//设置是否为粗体文字
                                // Rankings and counts are centred, while both names use
                                // ALIGN_NORMAL; the two 1.0f values are the line-spacing
                                // multiplier and the added spacing, and false leaves out font
                                // padding.
                                val myRankingLayout = StaticLayout(
                                    myRankingText,
                                    0,
                                    myRankingText.length,
                                    myRankingPaint,
                                    myRankingText.length,
                                    Layout.Alignment.ALIGN_CENTER,
                                    1.0f,
                                    1.0f,
                                    false
                                )
                                dynamicEntity.setDynamicText(myRankingLayout, "rankone")


                                // otherRanking gets the same black colour and centred layout as
                                // myRanking and is bound to the second ranking slot.
                                val otherRankingText =
                                    SpannableStringBuilder(otherRanking)
                                otherRankingText.setSpan(
                                    ForegroundColorSpan(
                                        resources.getColor(R.color.black)
                                    ),
                                    0,
                                    otherRankingText.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                val otherRankingPaint = TextPaint()
                                otherRankingPaint.textSize = 14f
                                otherRankingPaint.isFakeBoldText = true //设置是否为粗体文字
                                val otherRankingLayout = StaticLayout(
                                    otherRankingText,
                                    0,
                                    otherRankingText.length,
                                    otherRankingPaint,
                                    otherRankingText.length,
                                    Layout.Alignment.ALIGN_CENTER,
                                    1.0f,
                                    1.0f,
                                    false
                                )
                                dynamicEntity.setDynamicText(otherRankingLayout, "ranktwo")

                                // The names differ only in colour: myName is white and otherName
                                // below is black, so the two sides stand out against their own
                                // backgrounds in the animation.
                                val myNameText =
                                    SpannableStringBuilder(myName)
                                myNameText.setSpan(
                                    ForegroundColorSpan(
                                        resources.getColor(R.color.white)
                                    ),
                                    0,
                                    myNameText.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                val myNamePaint = TextPaint()
                                myNamePaint.textSize = 14f
                                myNamePaint.isFakeBoldText = true //设置是否为粗体文字
                                val myNameLayout = StaticLayout(
                                    myNameText,
                                    0,
                                    myNameText.length,
                                    myNamePaint,
                                    myNameText.length,
                                    Layout.Alignment.ALIGN_NORMAL,
                                    1.0f,
                                    1.0f,
                                    false
                                )
                                dynamicEntity.setDynamicText(myNameLayout, "nameone")

                                val otherNameText =
                                    SpannableStringBuilder(otherName)
                                otherNameText.setSpan(
                                    ForegroundColorSpan(
                                        resources.getColor(R.color.black)
                                    ),
                                    0,
                                    otherNameText.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                val otherNamePaint = TextPaint()
                                otherNamePaint.textSize = 14f
                                otherNamePaint.isFakeBoldText = true //设置是否为粗体文字
                                val otherNameLayout = StaticLayout(
                                    otherNameText,
                                    0,
                                    otherNameText.length,
                                    otherNamePaint,
                                    otherNameText.length,
                                    Layout.Alignment.ALIGN_NORMAL,
                                    1.0f,
                                    1.0f,
                                    false
                                )
                                dynamicEntity.setDynamicText(otherNameLayout, "nametwo")

                                // The counts repeat the split used for names, with myCount in
                                // white and otherCount in black, but both are centred. The key
                                // "flloorone" is used as written and must match the asset's slot
                                // key exactly.
                                val myCountText =
                                    SpannableStringBuilder(myCount)
                                myCountText.setSpan(
                                    ForegroundColorSpan(
                                        resources.getColor(R.color.white)
                                    ),
                                    0,
                                    myCountText.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                val myCountPaint = TextPaint()
                                myCountPaint.textSize = 14f
                                myCountPaint.isFakeBoldText = true //设置是否为粗体文字
                                val myCountLayout = StaticLayout(
                                    myCountText,
                                    0,
                                    myCountText.length,
                                    myCountPaint,
                                    myCountText.length,
                                    Layout.Alignment.ALIGN_CENTER,
                                    1.0f,
                                    1.0f,
                                    false
                                )
                                dynamicEntity.setDynamicText(myCountLayout, "flloorone")

                                val otherCountText =
                                    SpannableStringBuilder(otherCount)
                                otherCountText.setSpan(
                                    ForegroundColorSpan(
                                        resources.getColor(R.color.black)
                                    ),
                                    0,
                                    otherCountText.length,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                val otherCountPaint = TextPaint()
                                otherCountPaint.textSize = 14f
                                otherCountPaint.isFakeBoldText = true //设置是否为粗体文字
                                val otherCountLayout = StaticLayout(
                                    otherCountText,
                                    0,
                                    otherCountText.length,
                                    otherCountPaint,
                                    otherCountText.length,
                                    Layout.Alignment.ALIGN_CENTER,
                                    1.0f,
                                    1.0f,
                                    false
                                )
                                dynamicEntity.setDynamicText(otherCountLayout, "floortwo")

                                // The drawable combines the parsed frames with the dynamic entity,
                                // so the avatars and texts are drawn in place of their slots
                                // during playback.
                                drawable = SVGADrawable(videoItem, dynamicEntity)
                                svgaRankingUp?.setImageDrawable(drawable)
                                // One loop means the onFinished set in initListener fires after a
                                // single run, and that is what dismisses the dialog and notifies
                                // the listener.
                                svgaRankingUp?.setLoops(1)
                                svgaRankingUp?.startAnimation()

                            }

                            override fun onError() {

                            }
                        },
                        object : SVGAParser.PlayCallback {
                            override fun onPlay(file: List<File>) {
                            }
                        })

                })
            } catch (e: ExecutionException) {
                e.printStackTrace()
                // isAdded is checked again on the UI thread because the dialog may have been
                // dismissed or detached while get() was blocking. Only a still-added dialog is
                // closed and the listener notified, matching the onFinished path.
                ThreadHelper.runOnUiThread { if (isAdded) { dismissAllowingStateLoss(); listener?.onFinish() } }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }.start()
    }

    override fun initListener() {
        // Returning true marks a key as handled, so it has no effect; KEYCODE_BACK returns false
        // and is left to the dialog's normal handling.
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


        // dismissAllowingStateLoss does not throw if the host's state was already saved. listener
        // is read when the animation ends, so setListener may be called at any time before then.
        svgaRankingUp?.setCallback(object : SVGACallback {
            override fun onFinished() {
                dismissAllowingStateLoss()
                listener?.onFinish()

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
     * Notified from two places: the end of the animation and the failed-avatar path in initView.
     */
    private var listener: Listener? = null
    /**
     * Returns this, so the call can be chained onto the constructor before the dialog is shown.
     */
    fun setListener(listener: Listener): SvgaRankingUpDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onFinish()
    }

    /**
     * This and the next two overrides all answer false; setWidth returns 1f. What
     * BaseDialogFragment does with these values is decided there.
     */
    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 1f
    }
}
