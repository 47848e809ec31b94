/*
 * Wires the login screen's four clickable views to one fast-click handler. Two of them open rule
 * pages in H5Activity; the WeChat and tourist buttons start LoginActivity's login or touristLogin.
 * Both login buttons require the agreement checkbox. When it is unticked, a LoginDisclaimerDialog
 * is shown, and agreeing ticks the box and then logs in.
 */
package com.sw.chargingbox.core.login.activity

import android.view.View
import com.sw.chargingbox.R
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.login.dialog.LoginDisclaimerDialog
import com.sw.chargingbox.databinding.ActivityLoginBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper

class LoginClickListenerHelp(
    var activity: LoginActivity,
    var binding: ActivityLoginBinding
) :
    OnFastClickListener() {

    /**
     * Registration happens in the constructor, so creating the object is all
     * LoginActivity.initListener needs to do. From then on, the views hold the only references to
     * it.
     */
    init {
        binding.tvUserRule.setOnClickListener(this)
        binding.tvPrivacyPolicyRule.setOnClickListener(this)
        binding.ivTourist.setOnClickListener(this)
        binding.ivWx.setOnClickListener(this)
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_wx -> {

                if (activity.checkRule()) {
                    activity.login()
                } else {
                    DialogHelper.show(
                        activity,
                        LoginDisclaimerDialog().setLoginOnAgreeListener { //点击用户协议
                            // The checkbox update and the login run on the main thread, whatever
                            // thread the agree callback arrives on. The box is ticked first, so
                            // checkRule passes on later clicks.
                            activity.runOnUiThread {
                                binding.cbInfoAgreeLogin.isChecked = true
                                activity.login()
                            }

                        })
                }

            }
            R.id.iv_tourist -> {

                if (activity.checkRule()) {
                    activity.touristLogin()
                } else {
                    DialogHelper.show(
                        activity,
                        LoginDisclaimerDialog().setLoginOnAgreeListener { //点击用户协议
                            activity.runOnUiThread {
                                binding.cbInfoAgreeLogin.isChecked = true
                                activity.touristLogin()
                            }

                        })
                }

            }
            // The user rule link opens a fixed page. The privacy link takes its address from
            // ConfigManager instead.
            R.id.tv_user_rule -> {
                H5Activity.start(
                    activity,
                    "http://assets.example/static/html/mzsm.html"
                )
            }
            R.id.tv_privacy_policy_rule -> {
                H5Activity.start(activity, ConfigManager.instance.PRIVACY_POLICY_URL)
            }

        }

    }
}
