/*
 * Shows the signed-in user's avatar, name, score and active value from local caches, and lets the
 * user bind a WeChat account. Opening the screen fills it from the caches and asks the view model
 * for account info. That info must arrive before login() runs, because login() passes it to the
 * binding dialog as non-null. Binding goes from the dialog to third-party auth and then to
 * viewModel.bindWx. A successful bind saves the auth profile as the cached user and posts
 * LoginStatusEvent, which this activity receives itself to redraw.
 */
package com.sw.chargingbox.core.user.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformAuthListener
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.core.user.dialog.BindingAlertDialog
import com.sw.chargingbox.core.user.dialog.BindingDialog
import com.sw.chargingbox.core.user.entity.AccountBean
import com.sw.chargingbox.databinding.ActivityUserInfoBinding
import com.sw.chargingbox.event.BindingAlertEvent
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.ImageUtils
import com.sw.chargingbox.util.UmThreePlatformAuthManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户信息
 */
class UserInfoActivity : BaseMvvmActivity<ActivityUserInfoBinding, UserViewModel>() {

    /**
     * Profile from the latest auth. login() clears it first, and a successful bindWxResult reads
     * it to build the cached user.
     */
    var thirdEntity: ThreePlatformUserInfoEntity? = null
    /**
     * Last non-null account info from getAccountInfo. login() needs it to be set.
     */
    private var nowAccountInfo: AccountBean? = null

    override fun getLayout(): Int {
        return R.layout.activity_user_info
    }

    override fun initIntentData() {
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "信息确认"
        initUserInfo()
    }

    override fun initData() {
    }

    override fun initListener() {
        // The helper registers itself on the clickable views in its init, so the instance is not
        // kept.
        UserInfoClickListenerHelp(this, binding)
        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // A null result means the account request failed. The screen closes because binding cannot
        // go on without account info.
        viewModel.accountInfoResult.observe(this) {
            if (it != null) {
                nowAccountInfo = it
            } else {
                ToastUtil.show("信息获取失败，请稍后重试")
                finish()
            }
        }
        viewModel.bindWxResult.observe(this) {
            if (it) {
                // Built only when auth returned an icon URL, otherwise null is saved. Login type 2
                // is the value initUserInfo treats as WeChat-bound.
                val userInfoEntity =
                    if(thirdEntity?.iconUrl != null)
                        UserInfoEntity(
                        thirdEntity?.id!!,
                        thirdEntity?.name!!,
                        thirdEntity?.iconUrl!!,
                        2
                    ) else null
                SpUser.setUserInfo(userInfoEntity)
                ToastUtil.showAtCenter("绑定成功")
                // This activity receives the event in onLoginStatusEvent, which rereads the cache
                // and switches the row to the bound state.
                EventBusHelper.post(LoginStatusEvent())
            }
        }
    }

    override fun initResume() {
    }

    private fun initBindingListener() {
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun initUserInfo() {
        ImageUtils.loadImg(binding.ivHead, SpUser.getUserInfo().imgUrl)
        binding.tvName.text = SpUser.getUserInfo().name

        binding.tvCoin.text = SpScore.getScore().toString()
        binding.tvActive.text = SpActive.getActive().toString()

        // With no WeChat app id configured, the binding row is hidden, but the status below is
        // still set.
        if (TextUtils.isEmpty(ConfigManager.getInstance().WECHAT_APP_ID)) {
            binding.clBindingWx.visibility = View.GONE
        }
        viewModel.getAccountInfo()

        // Type 2 shows "微信" and hides the recover-account link and tip. Any other type shows the
        // unbound state and the link.
        if (SpUser.getUserInfo().loginType == 2) {
            binding.tvBindingStatus.text = "微信"
            binding.tvBindingStatus.setTextColor(this.resources.getColor(R.color.black))
            binding.ivBindingWx.setImageResource(R.mipmap.ic_binding_wx_ing)

            binding.tvFindBackAccount.visibility = View.GONE
            binding.tvTip.visibility = View.GONE
        } else {
            binding.tvBindingStatus.text = "未绑定"
            binding.tvBindingStatus.setTextColor(this.resources.getColor(R.color.gray_999999))
            binding.ivBindingWx.setImageResource(R.mipmap.ic_binding_wx)

            binding.tvFindBackAccount.visibility = View.VISIBLE
        }

    }

    /**
     * Clears the previous profile and opens the binding dialog. On completion, bindWx is started
     * before entity is stored, but its result comes back later through bindWxResult, which then
     * reads thirdEntity.
     */
    fun login(type: Int) {
        thirdEntity = null
        DialogHelper.show(
            this,
            BindingDialog(this, type, nowAccountInfo!!).setListener(object :
            BindingDialog.Listener {
            override fun onAuth() {
                UmThreePlatformAuthManager(this@UserInfoActivity).login(object :
                    ThreePlatformAuthListener {
                    override fun onAuthComplete(entity: ThreePlatformUserInfoEntity?) {
                        viewModel.bindWx(this@UserInfoActivity, entity!!)
                        thirdEntity = entity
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

    /**
     * Hands the activity result to the auth manager so the third-party login can finish.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent?) {
        initUserInfo()
    }

    /**
     * Redraws, then offers a dialog whose auth callback ignores its type argument and always binds
     * with type 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindingAlertEvent(event: BindingAlertEvent?) {
        initUserInfo()

        DialogHelper.show(
            this,
            BindingAlertDialog()
                .setListener(object : BindingAlertDialog.Listener {
                    override fun onAuth(type: String) {
                        login(2)
                    }
                })
        )
    }

}
