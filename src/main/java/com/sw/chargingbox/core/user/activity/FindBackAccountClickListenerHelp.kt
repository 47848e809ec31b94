/*
 * Sends clicks from five views on the account recovery screen through one OnFastClickListener. The
 * constructor attaches the listener to each view, and onViewClick dispatches on the view id. It
 * keeps the activity and its binding, so it can read the adapter's selected account and call
 * loginViewModel.login, login(2) and initPage(1) on the activity.
 */
package com.sw.chargingbox.core.user.activity

import android.view.View
import com.silas.toast.ToastUtil
import com.silas.umeng.login.ThreePlatformUserInfoEntity
import com.sw.chargingbox.R
import com.sw.chargingbox.databinding.ActivityFindBackAccountBinding
import com.sw.chargingbox.listener.OnFastClickListener

class FindBackAccountClickListenerHelp(
    var activity: FindBackAccountActivity,
    var binding: ActivityFindBackAccountBinding
) : OnFastClickListener() {

    /**
     * Creating the object is enough to wire the views, because each view holds the listener; the
     * activity does not keep its own reference.
     */
    init {
        binding.tvStartFindBack.setOnClickListener(this)
        binding.ivFindWx.setOnClickListener(this)
        binding.tvFindWx.setOnClickListener(this)
        binding.tvGoBinding.setOnClickListener(this)
        binding.tvConfirmFindBack.setOnClickListener(this)
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_find_wx -> {
                // The icon and the label both just check the WeChat radio button.
                binding.rbFindWx.isChecked = true
            }
            R.id.tv_confirm_find_back -> {
                // The selected account's wxId, name and imgUrl become a type-3
                // ThreePlatformUserInfoEntity for loginViewModel.login; the activity's isLogin
                // observer handles the outcome.
                if (activity.findBackListAdapter?.selectedAccount != null) {
                    val entity = ThreePlatformUserInfoEntity(
                        activity.findBackListAdapter?.selectedAccount?.wxId!!,
                        activity.findBackListAdapter?.selectedAccount?.name!!,
                        activity.findBackListAdapter?.selectedAccount?.imgUrl!!,
                        3)
                    activity.loginViewModel.login(activity, entity)
                } else {
                    ToastUtil.show("请选择一个找回")
                }
            }
            R.id.tv_find_wx -> {
                binding.rbFindWx.isChecked = true
            }
            R.id.tv_go_binding -> {
                // Opens the activity's binding dialog with type 2.
                activity.login(2)
            }
            R.id.tv_start_find_back -> {
                // Switches to the searching panel, which starts the countdown that leads to the
                // lookup.
                activity.initPage(1)
            }
        }
    }
}
