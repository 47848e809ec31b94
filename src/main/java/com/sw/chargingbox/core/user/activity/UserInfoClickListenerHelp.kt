/*
 * Handles clicks on the WeChat binding row and the recover-account link of the user info screen.
 * It attaches itself in init, so constructing it is all the activity does.
 */
package com.sw.chargingbox.core.user.activity

import android.view.View

import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.core.user.cache.SpUser
import com.sw.chargingbox.databinding.ActivityUserInfoBinding
import com.sw.chargingbox.listener.OnFastClickListener

class UserInfoClickListenerHelp(
    var activity: UserInfoActivity,
    var binding: ActivityUserInfoBinding
) : OnFastClickListener() {

    init {
        binding.clBindingWx.setOnClickListener(this)
        binding.tvFindBackAccount.setOnClickListener(this)
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.cl_binding_wx -> {
                // A user already on login type 2 only gets a toast. Anyone else starts binding.
                if (SpUser.getUserInfo().loginType == 2) {
                    ToastUtil.showAtCenter("已绑定微信")
                } else {
                    activity.login(2)
                }
            }
            R.id.tv_find_back_account -> {
                // Opens the account recovery screen.
                activity.startActivity(FindBackAccountActivity::class.java)
            }
            else -> {
            }
        }
    }
}
