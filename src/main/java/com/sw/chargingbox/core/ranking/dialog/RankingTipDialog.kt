/*
 * Base for the ranking tip dialogs. initView fills a shared layout from the constructor values,
 * and initListener wires the two buttons. Subclasses react through onConfirmClick, onCancelClick
 * and the canConfirm gate. ivImg and tvContent are kept so subclasses can change the image and
 * text after the view exists.
 */
package com.sw.chargingbox.core.ranking.dialog

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * The plain tip of the ranking and piece screens: a title, an HTML text, a confirm button and, when cancelText is
 * given, a cancel button. Either button closes it before its callback; back and outside taps don't.
 */
abstract class RankingTipDialog(
    private val title: String,
    private val htmlText: String,
    private val confirmText: String,
    private val cancelText: String? = null
) : BaseDialogFragment() {
    /**
     * Null until initView runs, which is why subclasses reach these views through safe calls.
     */
    protected var ivImg: ImageView? = null
    protected var tvContent: TextView? = null

    override fun getLayout() = R.layout.dialog_ranking_tip

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_title)?.text = title
        ivImg = view?.findViewById(R.id.iv_img)
        tvContent = view?.findViewById(R.id.tv_content)
        // The text is parsed as HTML, so callers put font colour and br tags into it.
        tvContent?.text = Html.fromHtml(htmlText)
        view?.findViewById<TextView>(R.id.tv_confirm)?.text = confirmText
        view?.findViewById<TextView>(R.id.tv_cancel)?.apply {
            text = cancelText
            // A null cancelText hides the cancel button. Confirm is then the only way out, since
            // back and outside taps are turned off below.
            visibility = if (cancelText == null) View.GONE else View.VISIBLE
        }
    }

    override fun initListener() {
        view?.findViewById<View>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // When canConfirm is false the tap does nothing and the dialog stays open.
                if (canConfirm()) {
                    // The state-loss-allowing dismiss runs before the callback, so a tap after the
                    // state has been saved doesn't throw.
                    dismissAllowingStateLoss()
                    onConfirmClick()
                }
            }
        })
        view?.findViewById<View>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                onCancelClick()
            }
        })
    }

    /**
     * By default confirm passes at once; override it to hold confirm until data is ready.
     */
    protected open fun canConfirm() = true

    protected abstract fun onConfirmClick()

    protected open fun onCancelClick() {}

    override fun initResponseListener() {}

    override fun getCanBack() = false

    override fun setCanceledOnTouchOutside() = false

    override fun setCancelable() = false
}
