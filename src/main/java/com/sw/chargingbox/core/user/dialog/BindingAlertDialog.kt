/*
 * A dialog that offers WeChat as the platform to bind to. Tapping the WeChat icon or label checks
 * its radio button. Confirm dismisses the dialog and then reports "WX" to the listener, while
 * cancel only dismisses it. The WeChat choices are hidden when the configured WeChat app id is
 * empty. An info-flow ad is loaded into the ad container once the fragment has an activity.
 */
package com.sw.chargingbox.core.user.dialog

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.listener.OnFastClickListener

class BindingAlertDialog : BaseDialogFragment() {
    /**
     * The view fields stay null until initView looks them up, so every use goes through safe
     * calls.
     */
    private var rgBindPlatform: RadioGroup? = null
    private var rbBindWx: RadioButton? = null
    private var ivBindWx: ImageView? = null
    private var tvBindWx: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var viewAd: FrameLayout? = null

    private var listener: Listener? = null

    override fun getLayout(): Int = R.layout.dialog_binding_alert

    override fun initView() {
        rgBindPlatform = view?.findViewById(R.id.rg_bind_platform)
        rbBindWx = view?.findViewById(R.id.rb_bind_wx)
        ivBindWx = view?.findViewById(R.id.iv_bind_wx)
        tvBindWx = view?.findViewById(R.id.tv_bind_wx)
        viewAd = view?.findViewById(R.id.view_ad)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)

        // With no WeChat app id configured, the radio button, icon and label are all hidden, but
        // confirm can still report "WX".
        if (TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
            rbBindWx?.visibility = View.GONE
            ivBindWx?.visibility = View.GONE
            tvBindWx?.visibility = View.GONE
        }
        // This runs even when the icon has just been hidden, so the icon is ready if it is shown
        // later.
        ivBindWx?.setImageResource(R.mipmap.ic_binding_wx_ing)

        // No ad is requested while the fragment is detached from an activity.
        activity?.let {
            InfoFlowAdHelper.initAd(it, viewAd)
        }
    }

    override fun initListener() {
        // Any change of the checked button sets the WeChat icon back to the same image initView
        // gives it.
        rgBindPlatform?.setOnCheckedChangeListener { _: RadioGroup?, _: Int ->
            ivBindWx?.setImageResource(R.mipmap.ic_binding_wx_ing)
        }

        // The icon and the label both just check the WeChat radio button, so the group's change
        // listener fires as well.
        ivBindWx?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                rbBindWx?.isChecked = true
            }
        })

        tvBindWx?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                rbBindWx?.isChecked = true
            }
        })

        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })

        // The dialog is dismissed before the listener runs, so the callback never sees this dialog
        // still showing.
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                // The type is always the literal "WX", because confirm does not read which radio
                // button is checked.
                listener?.onAuth("WX")
            }
        })
    }

    override fun initResponseListener() {

    }

    /**
     * Returns this so the listener can be set in the same chain that builds the dialog. Without a
     * listener, confirm only dismisses.
     */
    fun setListener(listener: Listener): BindingAlertDialog {
        this.listener = listener
        return this
    }

    override fun setCancelable(): Boolean = false

    override fun setWidth(): Float = 0.9f

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun getCanBack(): Boolean = true

    interface Listener {
        fun onAuth(type: String)
    }
}
