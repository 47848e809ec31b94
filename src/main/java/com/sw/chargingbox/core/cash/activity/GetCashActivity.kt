/*
 * Cash-withdrawal screen. It shows the current score, an approximate cash value and the withdrawal
 * options built by GetCashViewHelper. initData requests the cash record and the 50 and 100
 * missions. The observers store those results and rebuild the option views. The EventBus handlers
 * refresh the score text and the mission view whenever the score or login state changes.
 */
package com.sw.chargingbox.core.cash.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.cash.bean.MissionBean
import com.sw.chargingbox.core.cash.dialog.GetCashSuccessDialog
import com.sw.chargingbox.core.cash.helper.GetCashViewHelper
import com.sw.chargingbox.core.login.activity.LoginViewModel
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ActivityGetCashBinding
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.GuessYouLikeHelper
import com.sw.chargingbox.util.MarqueeHelper
import com.sw.chargingbox.util.UmThreePlatformAuthManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GetCashActivity : BaseMvvmActivity<ActivityGetCashBinding, GetCashViewModel>() {

    /**
     * Scoped to this activity and created on first access, which happens when initResponseListener
     * registers its observers.
     */
    val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }


    override fun initIntentData() {}
    /**
     * True once any cash record exists; passed to GetCashViewHelper when the items are built.
     */
    var item1CashHasGet = false


    /**
     * Null until their responses arrive; a later null response keeps the earlier value.
     */
    var mission50Bean: MissionBean? = null
    var mission100Bean: MissionBean? = null


    override fun getLayout(): Int {
        return R.layout.activity_get_cash
    }

    /**
     * The three requests finish independently. Only the record result rebuilds the items, so
     * missions that arrive later are used at the next rebuild.
     */
    override fun initData() {
        viewModel.getCashRecord()
        viewModel.get50CashMission()
        viewModel.get100CashMission()

    }


    override fun initView() {
        MarqueeHelper.cashMarqueeData(this, binding.mvMarqueeView)

        binding.toolbar.toolbarTitle.text = "提现兑换"


        binding.toolbar.tvRight.text = "提现明细"
        binding.tvNowCoin.text = SpScore.getScore().toString()

        // Floors score/100, then divides by 100. For a score of 12345: 123.45 floors to 123,
        // giving "≈1.23元".
        binding.tvAboutCash.text = String.format(
            "≈%.2f元", kotlin.math.floor((SpScore.getScore() / 100f).toDouble()) / 100f
        )

        viewModel.getRandomProductList()

        // Drawn before any record is known, so item1CashHasGet is still false here.
        initCashItem(0.0f)
    }

    override fun initListener() {

        GetCashClickListenerHelp(this, binding)

        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }


    fun initCashItem(item: Float) {
        GetCashViewHelper.init(
            this, binding, item, item1CashHasGet, mission50Bean, mission100Bean
        )
    }

    /**
     * -1 means no option chosen. onScoreEvent reads it to pick the mission amount, and a reload of
     * the records resets it.
     */
    var nowItem = -1

    override fun initResponseListener() {
        super.initResponseListener()


        viewModel.randomProductListResult.observe(this) {
            GuessYouLikeHelper.guessMain(this, binding.flGuessYouLike, it)
        }

        viewModel.getCashRecordResult.observe(this) {
            // A null response or a null list also counts as empty, which gives false.
            item1CashHasGet = !it?.list.isNullOrEmpty()
            initCashItem(0.0f)
            nowItem = -1
        }

        viewModel.get50CashMissionResult.observe(this) {

            if (it != null) {
                mission50Bean = it
            }
        }
        viewModel.get100CashMissionResult.observe(this) {
            if (it != null) {
                mission100Bean = it
            }
        }

        // Only a value of 1 counts as logged in: it posts the event and closes the screen. A null
        // value or any other value shows the failure toast.
        loginViewModel.isLogin().observe(this) {
            if (it != null && it == 1) {
                EventBusHelper.post(LoginStatusEvent())
                finish()
            } else {
                ToastUtil.show("登录失败,请重试")
            }
        }

        // A successful withdrawal reloads the records, and that reload rebuilds the items and
        // resets nowItem through the record observer.
        viewModel.getCashResult.observe(this) {
            if (it) {
                viewModel.getCashRecord()
                DialogHelper.show(this, GetCashSuccessDialog())
            }
        }


        loginViewModel.bindWxResult.observe(this) {
            if (it) {

                // Stores null user info when thirdEntity or its iconUrl is missing. If iconUrl is
                // present but id or name is null, the !! throws.
                val userInfoEntity = if (thirdEntity != null && thirdEntity?.iconUrl != null) {
                    UserInfoEntity(
                        thirdEntity?.id!!, thirdEntity?.name!!, thirdEntity?.iconUrl!!, 2
                    )
                } else {
                    null
                }
                SpUser.setUserInfo(userInfoEntity)
                ToastUtil.showAtCenter("绑定成功")
                EventBusHelper.post(LoginStatusEvent())
            }

        }
    }


    /**
     * Third-party profile that the bind-success observer reads; it must be set before that result
     * arrives.
     */
    var thirdEntity: ThreePlatformUserInfoEntity? = null


    override fun initResume() {}


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to a new auth manager so the third-party authorization flow can
        // finish.
        UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScoreEvent(event: ScoreEvent) {
        binding.tvNowCoin.text = SpScore.getScore().toString()

        binding.tvAboutCash.text = String.format(
            "≈%.2f元", kotlin.math.floor((SpScore.getScore() / 100f).toDouble()) / 100f
        )

        // Maps 0, 1 and 2 to 0.3, 50 and 100. For -1 or any other value, only the score text is
        // refreshed.
        when (nowItem) {

            0 -> {
                GetCashViewHelper.initMissionView(
                    binding, 0.3f, mission50Bean, mission100Bean
                )
            }

            1 -> {
                GetCashViewHelper.initMissionView(
                    binding, 50.0f, mission50Bean, mission100Bean
                )
            }

            2 -> {
                GetCashViewHelper.initMissionView(
                    binding, 100.0f, mission50Bean, mission100Bean
                )
            }
        }
    }

    /**
     * Bind success and login both post this event, so it also reaches this handler while the
     * activity is registered. The items are rebuilt with 0.0f.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        binding.tvNowCoin.text = SpScore.getScore().toString()

        binding.tvAboutCash.text = String.format(
            "≈%.2f元", kotlin.math.floor((SpScore.getScore() / 100f).toDouble()) / 100f
        )

        initCashItem(0.0f)
    }

    override fun useEventBus(): Boolean {
        return true
    }


}
