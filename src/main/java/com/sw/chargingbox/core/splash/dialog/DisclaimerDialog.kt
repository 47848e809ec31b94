/*
 * Shows the privacy notice that must be accepted, with the two policy names in its text made into
 * tappable links that open H5Activity pages. initView builds the text from the app name, styles it
 * with spans and installs it. initListener maps the disagree button to the listener's onCancel and
 * the agree button to onConfirm, and each then dismisses the dialog. Outside touches and cancel
 * are always off, and only setCanBack can enable the back key, so the user normally leaves through
 * one of the two buttons. setCanBack and setListener return the dialog for chaining.
 */
package com.sw.chargingbox.core.splash.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.interface_.OppositeListener
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.AppInfoUtils

class DisclaimerDialog : BaseDialogFragment() {

    private var tvContent: TextView? = null
    private var tvDisagree: TextView? = null
    private var tvAgree: TextView? = null
    private var listener: OppositeListener? = null

    //是否可以按返回退出页面
    private var canBack: Boolean = false
    override fun getCanBack(): Boolean =
        canBack

    override fun initView() {
        tvContent = view?.findViewById(R.id.tv_content)
        tvDisagree = view?.findViewById(R.id.tv_disagree)
        tvAgree = view?.findViewById(R.id.tv_agree)

        // trimIndent removes the shared leading whitespace, so each numbered item starts at the
        // left edge of the TextView.
        val content = """
            尊敬的${AppInfoUtils.getAppName(context)}用户:我们尊重并保护您的个人隐私，为保障您的权益，请充分阅读并理解《用户协议》和《隐私政策》以帮助您了解维护自己隐私权的方式，一旦您开始使用本软件服务，我们将按照上述内容中约定的权利和义务来处理您的个人信息。点击"同意"即表示您已阅读并接受上述内容之约定条款，然后我们将继续为您提供服务。
            1.我们可能会申请系统设备权限收集国际移动设备识别码，以及收集其他设备信息如果网络设备硬件地址，日志信息，用于识别设备，账号安全风控，并申请存储权限，用于下载及缓存相关文件。
            2.我们可能会申请位置权限，用于友盟SDK (com.umeng.*),以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。
            3.上诉权限均不会默认或者强制开启收集信息。您有权拒绝开启，拒绝授权不会影响app提供基本功能服务。
            4.为了实现信息分享，综合统计分析等目的，我们可能会调用剪贴板并使用与功能相关的最小必要信息。
            """.trimIndent()
        //使用SpannableString设置tv_content部分文字可点击并着色
        val currentText = SpannableString(content)
        // indexOf returns the first match, so this span covers exactly the 《用户协议》 in the opening
        // sentence: it starts at that marker and ends where the adjacent text 和《隐私政策》 begins.
        currentText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //用户协议
                H5Activity.start(
                    context!!,
                    "http://www.docs-site.example/static/html/mzsm.html"
                )
            }

            // Not calling super skips ClickableSpan's default link colour and underline, leaving
            // the colour to the ForegroundColorSpans added below.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去掉下划线
            }
        }, content.indexOf("《用户协议》"), content.indexOf("和《隐私政策》"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置点击跳转
        // The first 《隐私政策》 sits directly before 以帮助您了解维护自, so this range is just that
        // six-character marker.
        currentText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                //隐私政策
                H5Activity.start(
                    context!!,
                    ConfigManager.getInstance().getPRIVACY_POLICY_URL()
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false // 去掉下划线
            }
        }, content.indexOf("《隐私政策》"), content.indexOf("以帮助您了解维护自"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置点击跳转
        // The gray span covers the whole text and is added before the blue spans, so the later
        // blue spans over the two link ranges show on top.
        currentText.setSpan(
            ForegroundColorSpan(Color.parseColor("#636163")),
            0,
            content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置字体颜色
        currentText.setSpan(
            ForegroundColorSpan(Color.parseColor("#544AF1")),
            content.indexOf("《用户协议》"),
            content.indexOf("和《隐私政策》"),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置字体颜色
        currentText.setSpan(
            ForegroundColorSpan(Color.parseColor("#544AF1")),
            content.indexOf("《隐私政策》"),
            content.indexOf("以帮助您了解维护自"),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        ) // 设置字体颜色
        // Installing LinkMovementMethod below is what routes taps to the ClickableSpans; without
        // it the links would only show as coloured text.
        tvContent!!.text = currentText
        //设置tv_content可以点击
        tvContent!!.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initListener() {
        tvDisagree?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                listener?.onCancel()
                dismissAllowingStateLoss()
            }
        })
        tvAgree?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setWidth(): Float = 0.85F

    override fun initResponseListener() {

    }

    fun setCanBack(canBack: Boolean): DisclaimerDialog {
        this.canBack = canBack
        return this
    }

    fun setListener(listener: OppositeListener): DisclaimerDialog {
        this.listener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_disclaimer
}
