/*
 * Shows the settings screen: app name, version and logo, links that open web pages in H5Activity,
 * optional ads, and a logout entry. Logout is not a plain sign-out. It clears the WeChat
 * authorization and then logs in again through the shared LoginViewModel with a device-based
 * account of login type 3. The result comes back through the isLogin LiveData observed in
 * initResponseListener, which posts a LoginStatusEvent and closes the screen. Third-party auth
 * results reaching this activity are passed on in onActivityResult.
 */
package com.sw.chargingbox.core.setting

import android.content.Intent
import android.view.View
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.base.BaseApplication
import com.sw.basiclib.utils.ChannelHelper
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.login.activity.LoginViewModel
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ActivitySettingBinding
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.AppInfoUtils
import com.sw.chargingbox.util.AppStoreHelper
import com.sw.chargingbox.util.DeviceUtils
import com.sw.chargingbox.util.UmThreePlatformAuthManager

class SettingActivity : BaseMvvmActivity<ActivitySettingBinding,LoginViewModel>() {
    override fun getLayout() = R.layout.activity_setting

    override fun initView() {
        initToolbar()
        binding.tvAppName.text = AppInfoUtils.getAppName(BaseApplication.getInstance())
        binding.tvVersion.text = AppInfoUtils.getVersionName(this)
        binding.ivAppLogo.setImageResource(ConfigManager.getInstance().LOGO_RES_ID)
        // Logout is offered only to a logged-in user whose loginType is not 3. Logout itself signs
        // in with type 3, so after logging out the button stays hidden on later visits.
        if (SpUser.checkLogin()) {
            if (SpUser.getUserInfo().loginType == 3) {
                binding.tvLogout.visibility = View.GONE
            } else {
                binding.tvLogout.visibility = View.VISIBLE
            }
        } else {
            binding.tvLogout.visibility = View.GONE
        }

        // Ads load only when AdConfig.OPEN_AD is on and isAppStore() is false. The feed ad goes
        // into flAd, and the interstitial is requested at once with no callback.
        if (AdConfig.OPEN_AD && !AppStoreHelper.isAppStore()) {
            // 初始化feed广告
            InfoFlowAdHelper.initAd(this, binding.flAd)
            // 初始化插屏广告
            AdManage.getInstance()!!.showInsertAd(this, null)
        }
    }

    override fun initListener() {
        binding.tvUserAgreement.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(this@SettingActivity, "http://www.app-host.example/static/html/mzsm.html")
            }
        })
        binding.tvPrivacyPolicy.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(
                    this@SettingActivity,
                    ConfigManager.getInstance().PRIVACY_POLICY_URL
                )
            }
        })
        binding.tvWelfareRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(
                    this@SettingActivity,
                    "http://www.app-host.example/static/html/product_rule_charging_jb_phone.html"
                )
            }
        })
        binding.ivAppLogo.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Pre-increment counts taps, so taps 1 to 9 do nothing. Tap 10 resets the counter
                // and shows the channel and sub-channel, and tap 20 shows them again.
                if (++clickNum == 10) {
                    clickNum = 0
                    ToastUtil.show(
                        ChannelHelper.getChannel(this@SettingActivity) + " "
                                + ChannelHelper.getSubChannel(this@SettingActivity)
                    )
                }
            }
        })
        binding.tvLogout.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                logout()
            }
        })
    }

    /**
     * Holds the logo tap count for the life of the activity. It is reset only when it reaches 10.
     */
    private var clickNum = 0

    override fun initResponseListener() {
        super.initResponseListener()
        // Both 1 and -2 post a LoginStatusEvent and close the screen, in different order. Any
        // other value leaves the screen open.
        viewModel.isLogin().observe(this) {
            if (it == 1) {
                EventBusHelper.post(LoginStatusEvent())
                finish()
            } else if (it == -2) {
                finish()
                EventBusHelper.post(LoginStatusEvent())
            }
        }
    }

    private fun initToolbar() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.toolbarTitle.text = "设置"
    }

    override fun initData() {}

    override fun initIntentData() {}

    override fun initResume() {}

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new auth manager is created for each result, so the result is not handed back to the
        // instance that started an authorization.
        val authManager = UmThreePlatformAuthManager(this)
        authManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 退出登录
     * 退出登录默认使用游客登录
     */
    private fun logout() {
        val auth = UmThreePlatformAuthManager(this)
        // Clears the stored WeChat authorization before the replacement login.
        auth.deleteWechatOauth(this)

        // The login account is built from the device id, a newly generated uid, a fixed default
        // avatar and login type 3. Type 3 is the same type for which initView hides the logout
        // button.
        val umInfoEntity = ThreePlatformUserInfoEntity(
            DeviceUtils.getDeviceId(this),
            DeviceUtils.genUid(),
            "http://www.app-host.example/static/head/black_head.png",
            3
        )
        // The outcome is not returned here. It arrives through isLogin, whose observer finishes
        // the activity on 1 or -2.
        viewModel.login(this, umInfoEntity)
    }

}
