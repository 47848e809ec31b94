/*
 * Shows the top-ten result over a looping animation in the layout SvgaPlayDialog also uses.
 * initView starts the animation, reveals the content and confirm views, and fills the text with
 * the ranking and draw count. Confirm is the only way out: it closes the dialog and calls the
 * listener. Both values arrive as preformatted strings and go into the HTML text as given.
 */
package com.sw.chargingbox.core.ranking.dialog

import android.text.Html
import android.view.View
import android.widget.TextView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

/** An ended race in the top ten: the place and the draws won over a looping animation; confirm goes to draw. */
class SvgaRankingInTenDialog(private val drawCount: String = "", private val ranking: String = "") : BaseDialogFragment() {
    private var listener: Listener? = null

    fun setListener(listener: Listener): SvgaRankingInTenDialog {
        this.listener = listener
        return this
    }

    override fun getLayout() = R.layout.dialog_svga_play

    override fun initView() {
        val svga = requireView().findViewById<SVGAImageView>(R.id.svga_play)
        SVGAParser(context).decodeFromAssets("ranking_in_ten.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                svga.videoItem = videoItem
                // Loops 0 repeats without end, and no callback is set. Unlike SvgaPlayDialog, the
                // dialog stays until confirm is tapped.
                svga.loops = 0
                svga.startAnimation()
            }

            override fun onError() {}
        })
        requireView().findViewById<TextView>(R.id.tv_content).apply {
            // Made visible here; SvgaPlayDialog shares this layout and never touches these views.
            visibility = View.VISIBLE
            // With ranking "3" and drawCount "2", the text reads 本场排名第3名 and 获得2次抽奖机会 on two
            // lines, with both numbers in the highlight colour.
            text = Html.fromHtml("恭喜进入前十！本场排名第<font color=\"#FFD54F\">$ranking</font>名<br/>获得<font color=\"#FFD54F\">$drawCount</font>次抽奖机会")
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).apply {
            visibility = View.VISIBLE
            text = "去抽奖"
        }
    }

    override fun initListener() {
        requireView().findViewById<View>(R.id.tv_confirm).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Dismiss first, then the listener. With no listener set, the tap only closes the
                // dialog.
                dismissAllowingStateLoss()
                listener?.onConfirm()
            }
        })
    }

    override fun initResponseListener() {}

    override fun getCanBack() = false

    override fun setCanceledOnTouchOutside() = false

    override fun setCancelable() = false

    interface Listener {
        fun onConfirm()
    }
}
