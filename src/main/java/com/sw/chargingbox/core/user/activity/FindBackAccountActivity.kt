/*
 * Recovers guest accounts used before on this phone and lets the user log into one of them or bind
 * a WeChat identity instead. The screen opens on the start panel. Tapping start (through
 * FindBackAccountClickListenerHelp) calls initPage(1), which runs a short countdown. When the
 * countdown ends, UserViewModel.getLostInfo is called, and the getLostInfoResult observer shows
 * either the fail panel or the filled list. The accountInfoResult observer must fill
 * nowAccountInfo before login(type) is called, because that method passes it with !!. thirdEntity
 * holds the authorized profile until the bindWxResult observer saves it.
 */
package com.sw.chargingbox.core.user.activity

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformAuthListener
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.strategyapp.core.user.entity.FindBackAccountBean
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.config.ConfigManager
import com.sw.chargingbox.core.login.activity.LoginActivity
import com.sw.chargingbox.core.login.activity.LoginViewModel
import com.sw.chargingbox.core.user.adapter.FindBackListAdapter
import com.sw.chargingbox.core.user.bean.UserInfoEntity
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.core.user.dialog.BindingDialog
import com.sw.chargingbox.core.user.entity.AccountBean
import com.sw.chargingbox.databinding.ActivityFindBackAccountBinding
import com.sw.chargingbox.event.BindingAlertEvent
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.UmThreePlatformAuthManager
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindBackAccountActivity : BaseMvvmActivity<ActivityFindBackAccountBinding, UserViewModel>() {

    /**
     * Created lazily through the activity's ViewModelProvider, so the click helper's login call
     * and the isLogin observer below use the same instance.
     */
    val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    /**
     * Public so the click helper can read selectedAccount when the user confirms.
     */
    var findBackListAdapter: FindBackListAdapter? = null
    /**
     * This is the same list object that initView hands to the adapter; the result observer changes
     * it in place, so it must not be reassigned once the adapter exists.
     */
    private var dataList: ArrayList<FindBackAccountBean.Item>? = null

    override fun getLayout(): Int = R.layout.activity_find_back_account
    override fun initIntentData() {

    }

    override fun initData() {
        // The result comes back through the accountInfoResult observer, which closes the screen
        // when the value is null.
        getViewModel().getAccountInfo()
    }

    override fun initView() {
        getBinding().toolbar.toolbarTitle.text = "找回账号"
        initAlert()
        initPage(0)
        // With no WeChat app id configured, the three WeChat views are hidden, but the radio
        // button is still checked below.
        if (TextUtils.isEmpty(ConfigManager.getInstance().getWECHAT_APP_ID())) {
            getBinding().rbFindWx.visibility = View.GONE
            getBinding().ivFindWx.visibility = View.GONE
            getBinding().tvFindWx.visibility = View.GONE
        }
        //默认选中第一个
        getBinding().rbFindWx.setChecked(true)
        getBinding().ivFindWx.setImageResource(R.mipmap.ic_binding_wx_ing)
        dataList = ArrayList()
        findBackListAdapter = FindBackListAdapter(this, dataList)
        getBinding().rvFindBack.layoutManager = GridLayoutManager(this, 1)
        getBinding().rvFindBack.adapter = findBackListAdapter
    }

    override fun initListener() {
        FindBackAccountClickListenerHelp(this, getBinding())
        getBinding().toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        // Every change in the checked option resets the icon to the same image, whichever button
        // was chosen.
        getBinding().rgBindingPlatform.setOnCheckedChangeListener { group, checkedId ->
            getBinding().ivFindWx.setImageResource(R.mipmap.ic_binding_wx_ing)
        }
    }

    override fun initResume() {
    }

    override fun initResponseListener() {
        super.initResponseListener()
        getViewModel().getLostInfoResult.observe(this, Observer {
            // A null list and an empty list both lead to the fail panel (page 2); otherwise the
            // list contents are replaced and page 3 is shown.
            if (it == null || it.isEmpty()) {
                initPage(2)
            } else {
                initPage(3)
                dataList?.clear()
                dataList?.addAll(it)
                findBackListAdapter?.notifyDataSetChanged()
            }
        })
        getViewModel().accountInfoResult.observe(this, Observer {
            if (it != null) {
                // Kept for login(type), which passes it to BindingDialog.
                nowAccountInfo = it
            } else {
                ToastUtil.show("信息获取失败，请稍后重试")
                finish()
            }
        })
        loginViewModel.isLogin().observe(this, Observer {
            // Only the value 1 counts as success; null or any other value shows a retry toast and
            // keeps the screen open.
            if (it != null && it == 1) {
                ToastUtil.showAtCenter("找回成功")
                EventBusHelper.post(BindingAlertEvent())
                finish()
            } else {
                ToastUtil.show("登录失败,请重试")
            }
        })
        getViewModel().bindWxResult.observe(this) {
            if (it) {
                // The profile comes from thirdEntity, which onAuthComplete sets. The
                // LoginStatusEvent posted next also reaches onLoginStatusEvent here, which closes
                // this screen. A false result does nothing.
                SpUser.setUserInfo(UserInfoEntity(thirdEntity!!.id, thirdEntity!!.name, thirdEntity!!.iconUrl, 2))
                ToastUtil.showAtCenter("绑定成功")
                EventBusHelper.post(LoginStatusEvent())
            }
        }
    }

    override fun useEventBus() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the activity result on to a new UmThreePlatformAuthManager.
        UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data)
    }

    //绑定第三方平台数据暂存
    var thirdEntity: ThreePlatformUserInfoEntity? = null
    private var nowAccountInfo: AccountBean? = null

    private fun initAlert() {
        val alert = "找回账号只能找回该手机使用过的游客账号，\n如果之前使用或绑定了微信，请到切换登录即可恢复数据"
        val spanText = SpannableString(alert)
        val myClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                //跳转登录页
                startActivity(LoginActivity::class.java)
            }
        }
        // The span runs from the start of "切换登录" up to the start of "即可恢复数据", which covers exactly
        // those four characters. Both substrings must stay in the text, because indexOf returns -1
        // when one is missing and setSpan would reject the range.
        spanText.setSpan(myClickableSpan, alert.indexOf("切换登录"), alert.indexOf("即可恢复数据"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanText.setSpan(ForegroundColorSpan(resources.getColor(R.color.blue_1E80F1)), alert.indexOf("切换登录"), alert.indexOf("即可恢复数据"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        getBinding().tvTip.text = spanText
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
        getBinding().tvTip.movementMethod = LinkMovementMethod.getInstance()
    }

    //0起始页 1寻找中 2找回失败 3找回页
    fun initPage(page: Int) {
        // Each branch shows exactly one of the four panels and hides the rest; a value outside
        // 0..3 leaves every panel as it was.
        when (page) {
            0 -> {
                getBinding().clStartFindBack.visibility = View.VISIBLE
                getBinding().clFinding.visibility = View.GONE
                getBinding().clFindFail.visibility = View.GONE
                getBinding().clFindBackList.visibility = View.GONE
            }
            1 -> {
                //使用倒计时
                initTimer()
                getBinding().clStartFindBack.visibility = View.GONE
                getBinding().clFinding.visibility = View.VISIBLE
                getBinding().clFindFail.visibility = View.GONE
                getBinding().clFindBackList.visibility = View.GONE
            }
            2 -> {
                getBinding().clStartFindBack.visibility = View.GONE
                getBinding().clFinding.visibility = View.GONE
                getBinding().clFindFail.visibility = View.VISIBLE
                getBinding().clFindBackList.visibility = View.GONE
            }
            3 -> {
                getBinding().clStartFindBack.visibility = View.GONE
                getBinding().clFinding.visibility = View.GONE
                getBinding().clFindFail.visibility = View.GONE
                getBinding().clFindBackList.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    fun login(type: Int) {
        // Cleared first so the bind observer cannot save a profile left over from an earlier
        // authorization.
        thirdEntity = null
        DialogHelper.show(this, BindingDialog(this, type, nowAccountInfo!!).setListener(object : BindingDialog.Listener {
            override fun onAuth() {
                UmThreePlatformAuthManager(this@FindBackAccountActivity).login(object : ThreePlatformAuthListener {
                    override fun onAuthComplete(entity: ThreePlatformUserInfoEntity?) {
                        // The bind request uses the authorized entity; thirdEntity is then kept so
                        // the bindWxResult observer can store it once the bind succeeds.
                        getViewModel().bindWx(this@FindBackAccountActivity, entity!!)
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
        }))
    }

    private var mTimer: CountDownTimerSupport? = null
    private fun initTimer() {
        // While a countdown is running, another initPage(1) call does not start a second timer.
        if (mTimer == null) {
            // Random.nextInt(2) returns 0 or 1, so the countdown lasts 3000 or 4000 ms with 1000
            // ms ticks; only onFinish does any work.
            mTimer = CountDownTimerSupport((Random.nextInt(2) + 3) * 1000L, 1000L).apply {
                setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        // Cleared before the request so a later search can create a new timer.
                        mTimer = null
                        getViewModel().getLostInfo(this@FindBackAccountActivity)
                    }

                    override fun onCancel() {}
                })
                start()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        // A search still counting down sends nothing for a closed screen.
        mTimer?.stop()
    }

}
