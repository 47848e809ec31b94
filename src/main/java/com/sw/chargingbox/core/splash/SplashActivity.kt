/*
 * Runs the launch screen. On first launch nothing else happens until the disclaimer is accepted.
 * After that it either asks for runtime permissions or goes straight to init, which sends
 * activation and retention reports, fetches common config and asks SplashViewModel whether to show
 * an ad. The showAdResult observer then picks one of three paths: a delayed permission request for
 * the bytedance channel, the splash ad, or going directly to toMain. fistRequestPermission decides
 * whether the permission callbacks run init or showSplashAd. toMain always logs in, and the
 * isLogin observer either opens the next screen or asks the user to bind WeChat.
 */
package com.sw.chargingbox.core.splash

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.silas.toast.ToastUtil
import com.silas.umeng.OaidHelper
import com.silas.umeng.login.ThreePlatformAuthListener
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.csj_active.CsjActivationAnalysisReportHelper
import com.sw.basiclib.analysis.ks_event.KsEventEnum
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.EmulatorUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.MyApplication
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.chache.SpFirst
import com.sw.chargingbox.chache.permission.SpPermission
import com.sw.chargingbox.core.emulator.EmulatorActivity
import com.sw.chargingbox.core.login.activity.LoginViewModel
import com.sw.chargingbox.core.main.MainActivity
import com.sw.chargingbox.core.main.MainViewModel
import com.sw.chargingbox.core.splash.dialog.BindWxDialog
import com.sw.chargingbox.core.splash.dialog.DisclaimerDialog
import com.sw.chargingbox.core.splash.dialog.ExitAppTipDialog
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ActivitySplashBinding
import com.sw.chargingbox.interface_.OppositeListener
import com.sw.chargingbox.util.DeviceUtils
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.UmThreePlatformAuthManager
import kotlin.system.exitProcess
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SplashActivity : BaseMvvmActivity<ActivitySplashBinding, SplashViewModel>() {
    /**
     * Set to true when the splash ad reports that it was shown.
     */
    private var splashAdShow = false
    /**
     * Records that one ad load has already failed, so showSplashAd retries only once. It is never
     * reset, which limits retries to one for the life of this activity.
     */
    private var splashLoadErrored = false
    /**
     * Created lazily on first use and scoped to this activity. toMain and the isLogin observer
     * share this instance, so the login result sent by either one reaches the same LiveData.
     */
    internal val loginViewModel  by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    /**
     * True during the permission request made at startup. showAdResult sets it to false before the
     * bytedance channel's later request, so the permission callbacks show the ad instead of
     * running init a second time.
     */
    private var fistRequestPermission = true

    /**
     * Until the disclaimer has been accepted, neither init nor the permission request runs.
     */
    override fun initView() {
        if (!SpFirst.getIsKnow()) {
            showDisclaimerDialog()
        } else {
            if (isShowPermission()) {
                preInit()
            } else {
                init()
            }
        }
    }

    /**
     * All three conditions must hold. For the bytedance channel this returns false, so init runs
     * first and permissions may be requested later from the showAdResult observer.
     */
    private fun isShowPermission(): Boolean {
        return SpPermission.isShowPermission()
                && !AppStoreHelper.isAppStore(this)
                && !TextUtils.equals("bytedance", ChannelHelper.getChannel())   //字节跳动渠道不先弹权限判断框
    }

    /**
     * The back button cannot close either dialog. Cancelling opens the exit tip: confirming it
     * reopens this dialog, and cancelling it ends the process. The user therefore loops between
     * the two dialogs until they accept or quit.
     */
    fun showDisclaimerDialog() {
        DialogHelper.show(this,
            DisclaimerDialog().setCanBack(false).setListener(object : OppositeListener {
                override fun onConfirm() {
                    // The acceptance is saved before the SDKs are set up and init runs, so later
                    // launches skip this dialog.
                    SpFirst.saveIKnow(true)
                    MyApplication.initSDK()

                    if (isShowPermission()) {
                        preInit()
                    } else {
                        init()
                    }
                }

                override fun onCancel() {
                    DialogHelper.show(
                        this@SplashActivity,
                        ExitAppTipDialog().setCanBack(false).setListener(object : OppositeListener {
                            override fun onConfirm() {
                                showDisclaimerDialog()
                            }

                            override fun onCancel() {
                                exitProcess(0)
                            }
                        }))
                }

            })
        )
    }

    /**
     * The ...WithPermissionCheck call starts the PermissionsDispatcher request. The show time is
     * saved at once, before the user answers.
     */
    private fun preInit() {
        initWithPermissionWithPermissionCheck()
        SpPermission.saveShowPermissionTime()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the PermissionsDispatcher extension. It calls initWithPermission,
        // onPermissionDenied or onPermissionNeverAskAgain depending on what the user chose.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    /**
     * Steps run in this order: OAID, activation report, token upload, registration time, config
     * requests, ad request, then the retention reports. The registration time is saved before the
     * retention checks read it.
     */
    private fun init() {
        OaidHelper.getOaid(this)
        CsjActivationAnalysisReportHelper.reportActivation(this)
        if (!TextUtils.isEmpty(SpUser.getToken())) {     //有缓存的token
            //归因上传token
            OtherCpmReportHelper.updateToken(SpUser.getToken())
        }
        if (!SpRetained.isSaveRegisterTime()) {  //没有存储注册时间，默认第一次打开为当日注册
            SpRetained.saveRegisterTime()
        }
        //开始获取APP公共配置
        val mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        mainViewModel.getCommonConfig()
        mainViewModel.getWaterfallFlowGroup()

        requestShowAd()

        // The second-day check comes first. When it holds, none of the day-count events below are
        // sent, and it is the only case that also reports to TtEventReportHelper. At most one
        // event from this chain is sent per launch.
        if (SpRetained.isRegisterSecondDay()) {
            KsEventReportHelper.apiReport(this, KsEventEnum.RetainedNextDay)
            TtEventReportHelper.apiReport(this, TtEventEnum.RetainedNextDay)
        } else if (SpRetained.getRegisterDay() == 2) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained2Day)
        } else if (SpRetained.getRegisterDay() == 3) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained3Day)
        } else if (SpRetained.getRegisterDay() == 4) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained4Day)
        } else if (SpRetained.getRegisterDay() == 5) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained5Day)
        } else if (SpRetained.getRegisterDay() == 6) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained6Day)
        } else if (SpRetained.getRegisterDay() == 7) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained7Day)
        } else if (SpRetained.getRegisterDay() == 14) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained14Day)
        } else if (SpRetained.getRegisterDay() == 30) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained30Day)
        }
        // This check stands apart from the chain above, so it can be sent along with a day-count
        // event.
        if (SpRetained.isRegister24H()) {
            KsEventReportHelper.apiReport(this, KsEventEnum.Retained24H)
        }
    }

    /**
     * The answer to showAd arrives later through the showAdResult observer. getPayStatus is
     * started next to it, and its result is not used in this activity.
     */
    private fun requestShowAd() {
        viewModel.showAd(this)
        viewModel.getPayStatus()
    }

    @NeedsPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    /**
     * All three permission callbacks do the same thing. Granting or denying changes only the
     * permission state, not the flow: the first pass runs init and the later pass shows the ad.
     */
    fun initWithPermission() {
        if (fistRequestPermission) {
            init()
        } else {
            showSplashAd()
        }
    }

    @OnPermissionDenied(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    fun onPermissionDenied() {
        if (fistRequestPermission) {
            init()
        } else {
            showSplashAd()
        }
    }

    @OnNeverAskAgain(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    fun onPermissionNeverAskAgain() {
        if (fistRequestPermission) {
            init()
        } else {
            showSplashAd()
        }
    }

    /**
     * On an error it retries once and then gives up. Example: first error, where splashLoadErrored
     * is false, so it calls showSplashAd again; second error, where it is now true, so it calls
     * toMain. Closing the ad also leads to toMain.
     */
    private fun showSplashAd() {
        AdManage.getInstance()?.showSplashAd(this, binding.flContainer, object : SplashAdCallBackImpls() {
            override fun onAdShow() {
                super.onAdShow()
                splashAdShow = true
            }

            override fun onAdDismissed() {
                toMain()
            }

            override fun onError(errorMessage: String) {
                if (splashLoadErrored) {
                    toMain()
                } else {
                    showSplashAd()
                }
                // The flag is set after the check, so the first error still sees false.
                splashLoadErrored = true
            }
        })
    }

    /**
     * The ad container is hidden before login. A saved user logs in with their stored profile, and
     * imgUrl!! throws if no avatar was saved. Otherwise a guest identity is sent: the device id, a
     * generated uid, a default avatar and login type 3.
     */
    private fun toMain() {
        binding.flContainer.visibility = View.GONE
        if (SpUser.checkLogin()) {   //登录过，直接执行登录流程
            loginViewModel.login(
                this, ThreePlatformUserInfoEntity(
                    SpUser.getUserInfo().wxId, SpUser.getUserInfo().name,
                    SpUser.getUserInfo().imgUrl!!, SpUser.getUserInfo().loginType
                )
            )
        } else {
            loginViewModel.login(this, ThreePlatformUserInfoEntity(DeviceUtils.getDeviceId(this), DeviceUtils.genUid(),
                    "http://www.static-host.example/static/head/black_head.png", 3))
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // A null result goes straight to toMain. A non-null result takes the permission path only
        // if the channel is bytedance, SpPermission allows it and
        // AdConfig.OPEN_BYTEDANCE_PERMISSION is on. Otherwise it shows the ad if AdConfig.OPEN_AD
        // is on, or goes to toMain if not.
        viewModel.showAdResult.observe(this) {
            if (it != null) {
                if (TextUtils.equals("bytedance", ChannelHelper.getChannel()) &&
                    SpPermission.isShowPermission() && AdConfig.OPEN_BYTEDANCE_PERMISSION
                ) {   //字节渠道，执行权限获取操作
                    // This must come before preInit so the permission callbacks go to
                    // showSplashAd.
                    fistRequestPermission = false
                    preInit()
                } else {
                    if (AdConfig.OPEN_AD) {
                        showSplashAd()
                    } else {
                        toMain()
                    }
                }
            } else {
                toMain()
            }
        }
        // A value of 1 opens MainActivity, or EmulatorActivity on an emulator, then calls finish
        // so the back button does not return here. Both -2 and any other value show the same
        // bind-WeChat dialog. After a successful authorization, login runs again with the returned
        // entity, and entity!! throws if it is null.
        loginViewModel.isLogin().observe(this, Observer {
            if (it == 1) {
                if (!EmulatorUtil.isEmulator(this)) {
                    startActivity(MainActivity::class.java)
                } else {
                    startActivity(EmulatorActivity::class.java)
                }
                finish()
            } else if (it == -2) {
                DialogHelper.show(
                    this,
                    BindWxDialog(false).setListener(object : BindWxDialog.Listener {
                        override fun onConfirm() {
                            UmThreePlatformAuthManager(this@SplashActivity).login(object :
                                ThreePlatformAuthListener {
                                override fun onAuthComplete(entity: ThreePlatformUserInfoEntity?) {
                                    loginViewModel.login(this@SplashActivity, entity!!)
                                }

                                override fun onAuthError() {
                                    ToastUtil.show("授权失败，请稍后再试")
                                }

                                override fun onAuthCancel() {
                                    ToastUtil.show("授权取消，请重试")
                                }

                            })
                        }
                    })
                )
            } else {
                DialogHelper.show(
                    this,
                    BindWxDialog(false).setListener(object : BindWxDialog.Listener {
                        override fun onConfirm() {
                            UmThreePlatformAuthManager(this@SplashActivity).login(object :
                                ThreePlatformAuthListener {
                                override fun onAuthComplete(entity: ThreePlatformUserInfoEntity?) {
                                    loginViewModel.login(this@SplashActivity, entity!!)
                                }

                                override fun onAuthError() {
                                    ToastUtil.show("授权失败，请稍后再试")
                                }

                                override fun onAuthCancel() {
                                    ToastUtil.show("授权取消，请重试")
                                }

                            })
                        }
                    })
                )
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the activity result to a new auth manager instance so the third-party login can
        // finish its callback.
        UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun initIntentData() {

    }

    override fun initResume() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    /**
     * The empty body ignores the back button on this screen.
     */
    override fun onBackPressed() {

    }
}
