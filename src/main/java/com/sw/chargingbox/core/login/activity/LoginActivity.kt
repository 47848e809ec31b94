/*
 * Runs the login screen. initView sets the logo and app name, and picks which login buttons show
 * from the stored session and the configured WeChat app id. initListener hands the click wiring to
 * LoginClickListenerHelp. The two login methods each build or fetch a ThreePlatformUserInfoEntity
 * and pass it to viewModel.login. The result comes back through the isLogin() observer, which
 * notifies a listener kept in the companion object, posts LoginStatusEvent and closes the screen;
 * that listener is set by start and cleared only when the screen finishes.
 */
package com.sw.chargingbox.core.login.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformAuthListener
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ActivityLoginBinding
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.AppInfoUtils
import com.sw.chargingbox.util.DeviceUtils
import com.sw.chargingbox.util.UmThreePlatformAuthManager

/**
 * 登录界面
 */
class LoginActivity : BaseMvvmActivity<ActivityLoginBinding, LoginViewModel>() {


    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    override fun initView() {

        // The banner is placed into flAd with no callback, before any session checks, so it loads
        // whether or not a user is logged in.
        AdManage.instance?.showBannerAd(this, binding.flAd, AdManage.BANNER_SMALL_HEIGHT, null)

        binding.ivAppLogo.setImageResource(ConfigManager.instance.LOGO_RES_ID)
        binding.tvAppName.text = AppInfoUtils.getAppName(this)

        // With a saved session the user panel shows, and only the other login method is offered:
        // loginType 2 hides the WeChat button and loginType 3 hides the tourist button.
        if (SpUser.checkLogin()) {
            binding.llUserInfo.visibility = View.VISIBLE
            binding.tvUserName.text = SpUser.getUserInfo().name
            when (SpUser.getUserInfo().loginType) {
                2 -> {
                    binding.tvUserChannel.text = "微信登录中"
                    binding.ivWx.visibility = View.GONE
                    binding.ivTourist.visibility = View.VISIBLE
                }
                3 -> {
                    binding.tvUserChannel.text = "游客登录中"
                    if (!TextUtils.isEmpty(ConfigManager.instance.WECHAT_APP_ID)) {
                        binding.ivWx.visibility = View.VISIBLE
                    }
                    binding.ivTourist.visibility = View.GONE
                }
            }
        } else {
            binding.llUserInfo.visibility = View.GONE
            if (!TextUtils.isEmpty(ConfigManager.instance.WECHAT_APP_ID)) {
                binding.ivWx.visibility = View.VISIBLE
            }
            binding.ivTourist.visibility = View.VISIBLE
        }

        // This runs after every branch, so the WeChat button stays hidden whenever no app id is
        // set. That includes sessions whose loginType is neither 2 nor 3, which the when above
        // leaves untouched.
        if (TextUtils.isEmpty(ConfigManager.instance.WECHAT_APP_ID)) {
            binding.ivWx.visibility = View.GONE
        }

    }

    override fun initListener() {

        LoginClickListenerHelp(this, binding)

        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

    }

    override fun initResponseListener() {
        super.initResponseListener()

        // A value of 1 means success. Null or any other value shows the failure toast and leaves
        // the screen open for another attempt.
        viewModel.isLogin().observe(this, Observer { result ->

            if (result != null && result == 1) {
                // The caller's callback runs only if SpUser also reports a stored login, so a
                // success value alone does not trigger it.
                if (mLoginListener != null && SpUser.checkLogin()) mLoginListener!!.onLogin()
                EventBusHelper.post(LoginStatusEvent())
                finish()
            } else {
                ToastUtil.show("登录失败,请重试")
            }

        })

    }

    override fun initData() {
    }

    override fun initIntentData() {
    }

    override fun initResume() {
    }

    /**
     * LoginClickListenerHelp calls this before either login path. False sends the user through the
     * disclaimer dialog first.
     */
    fun checkRule(): Boolean {
        return if (binding.cbInfoAgreeLogin.isChecked) {
            true
        } else {
            false
        }
    }

    fun touristLogin() {

        // The last argument, 3, is the same loginType that initView treats as a tourist session.
        // The id comes from the device and the uid from DeviceUtils.genUid().
        val entity = ThreePlatformUserInfoEntity(
            DeviceUtils.getDeviceId(this),
            DeviceUtils.genUid(),
            "http://assets.example/static/head/charge_head.png",
            3
        )

        viewModel.login(this, entity)

    }

    /**
     * 第三方登录
     */
    fun login() {

        // Cancel and error do nothing, so the screen simply stays as it was. Only a completed auth
        // reaches viewModel.login.
        val platformAuthManager = UmThreePlatformAuthManager(this)
        platformAuthManager.login(object : ThreePlatformAuthListener {
            override fun onAuthComplete(entity: ThreePlatformUserInfoEntity?) {
                viewModel.login(this@LoginActivity, entity!!)
            }

            override fun onAuthCancel() {

            }

            override fun onAuthError() {

            }

        })

    }


    /**
     * Every activity result is handed to a newly made UmThreePlatformAuthManager, not to the
     * instance created in login().
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val platformAuthManager = UmThreePlatformAuthManager(this)
        platformAuthManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The caller's listener goes with the screen that was started for it.
        if (isFinishing) mLoginListener = null
    }

    companion object {

        /**
         * Static, so it outlives a recreated activity; cleared when the screen ends.
         */
        private var mLoginListener: LoginListener? = null

        /**
         * This leaves any stored listener untouched, so one set by an earlier call can still be
         * called. A null context starts nothing.
         */
        @JvmStatic
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, LoginActivity::class.java)
                context.startActivity(intent)
            }
        }

        /**
         * The listener is stored before starting and replaces any earlier one. It is stored even
         * when context is null and no screen opens.
         */
        @JvmStatic
        fun start(context: Context?, listener: LoginListener) {
            mLoginListener = listener
            start(context)
        }
    }


}
