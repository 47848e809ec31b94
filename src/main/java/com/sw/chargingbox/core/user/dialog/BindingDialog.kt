/*
 * A confirmation dialog for moving a guest account's data to WeChat. It shows the guest's name
 * from SpUser and the AccountBean's points, activity and exchange count. Confirm works only after
 * the agreement box is checked: it then dismisses the dialog and calls onAuth, and otherwise it
 * shows a toast. The two agreement labels open H5Activity pages with the constructor's context. It
 * also watches its own LoginViewModel's login result and shows a failure or success toast.
 */
package com.sw.chargingbox.core.user.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.login.activity.LoginViewModel
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.core.user.entity.AccountBean
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor for this
 * fragment.
 */
class BindingDialog constructor(
        val mContext: Context? = null,
        val loginType: Int = 0,
        val bean: AccountBean = AccountBean()
) : BaseDialogFragment() {
    private var tvTip: TextView? = null
    private var tvCoin: TextView? = null
    private var tvActive: TextView? = null
    private var tvRecord: TextView? = null
    private var viewAd: FrameLayout? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var cbAgreeBinding: CheckBox? = null
    private var tvPrivacyPolicyRule: TextView? = null
    private var tvUserRule: TextView? = null

    private var listener: Listener? = null

    /**
     * The ViewModel is created on first use and scoped to this dialog, so its login result is not
     * shared with the hosting activity.
     */
    private val loginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun getLayout(): Int = R.layout.dialog_binding

    override fun initView() {
        tvTip = view?.findViewById(R.id.tv_tip)
        tvCoin = view?.findViewById(R.id.tv_coin)
        tvActive = view?.findViewById(R.id.tv_active)
        tvRecord = view?.findViewById(R.id.tv_record)
        viewAd = view?.findViewById(R.id.view_ad)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)

        cbAgreeBinding = view?.findViewById(R.id.cb_agree_binding)
        tvPrivacyPolicyRule = view?.findViewById(R.id.tv_privacy_policy_rule)
        tvUserRule = view?.findViewById(R.id.tv_user_rule)

        // Only loginType 2 builds the guest tip. Any other value, including the default 0,
        // dismisses the dialog at once and leaves the tip empty.
        val tipContent = when (loginType) {
            2 -> {
                "绑定微信后，游客<font color=\"#1E80F1\">${SpUser.getUserInfo().name}</font>账号内<font color=\"#1E80F1\">所有</font>的数据将同步迁移到微信，后期可直接使用微信登录APP"
            }
            else -> {
                dismissAllowingStateLoss()
                ""
            }
        }
        // The string is parsed as HTML so the font tags color the guest's name and the word for
        // all.
        tvTip?.text = Html.fromHtml(tipContent)

        // stripTrailingZeros followed by toPlainString drops useless decimals without scientific
        // notation. For example, 100.0 becomes 1E+2 internally but prints as 100, and 12.50 prints
        // as 12.5.
        val coin = bean.integral.toBigDecimal()
        tvCoin?.text = coin.stripTrailingZeros().toPlainString()
        tvActive?.text = "${bean.activity}"
        // The exchange count is shown with the Chinese count unit appended.
        tvRecord?.text = "${bean.exchangeCount}条"

        activity?.let {
            InfoFlowAdHelper.initAd(it, viewAd)
        }
    }

    override fun initListener() {
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The agreement checkbox gates the binding. Unchecked, the dialog stays open and
                // only a toast asks the user to agree first.
                if (cbAgreeBinding!!.isChecked) {
                    dismissAllowingStateLoss()
                    // The dialog is dismissed before onAuth runs, so the callback starts after the
                    // dialog is on its way out.
                    listener?.onAuth()
                } else {
                    ToastUtil.show("请先阅读并同意《用户协议》《隐私政策》")
                }
            }
        })

        tvPrivacyPolicyRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Both links use mContext from the constructor, which is null when the dialog is
                // built with defaults.
                H5Activity.start(mContext, ConfigManager.getInstance().PRIVACY_POLICY_URL)
            }
        })

        tvUserRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(mContext, "http://www.docs-site.example/static/html/mzsm.html")
            }
        })
    }

    override fun initResponseListener() {
        // This observes with the dialog as lifecycle owner, so updates stop once it is destroyed.
        // Only 0 counts as success, and null or any other value shows the failure toast.
        loginViewModel.isLogin().observe(this) {
            if (it == null || it != 0) {
                ToastUtil.show("登录失败,请重试")
            } else {
                ToastUtil.showAtCenter("绑定成功")
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Returns this so the listener can be set in the same chain that builds the dialog.
     */
    fun setListener(listener: Listener): BindingDialog {
        this.listener = listener
        return this
    }

    override fun setCancelable(): Boolean = false

    override fun setWidth(): Float = 0.9f

    /**
     * Unlike BindingAlertDialog, this dialog returns false for outside touch and for back as well
     * as for cancelable.
     */
    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun getCanBack(): Boolean = false

    interface Listener {
        fun onAuth()
    }
}
