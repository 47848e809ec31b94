/*
 * Routes clicks from four views on the exchange-info screen to their actions. The init block
 * registers this helper as the click listener on each view, and onViewClick chooses the action by
 * view id. Each action reads state from the activity, such as product, order, exchangeType and
 * addressId, and the confirm action hands that state to the activity's view model.
 */
package com.sw.chargingbox.core.info.activity

import android.view.View
import com.sw.chargingbox.R
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.info.dialog.ExchangeInfoTipDialog
import com.sw.chargingbox.databinding.ActivityEditExchangeInfoBinding
import com.sw.chargingbox.interface_.SingleParameterListener
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper

class EditExchangeInfoClickListenerHelp(
    var activity: EditExchangeInfoActivity,
    var binding: ActivityEditExchangeInfoBinding
) : OnFastClickListener() {

    /**
     * Constructing the helper is enough to wire it. A clicked view whose id matches no branch
     * below does nothing.
     */
    init {
        binding.etUserTip.setOnClickListener(this)
        binding.clAddress.setOnClickListener(this)
        binding.tvExchangeInfoConfirm.setOnClickListener(this)
        binding.tvExchangeRule.setOnClickListener(this)
    }

    override fun onViewClick(view: View) {
        when(view.id) {
            R.id.cl_address -> {
                activity.startActivity(SelectAddressActivity::class.java)
            }
            R.id.et_user_tip -> {
                DialogHelper.show(activity,
                    ExchangeInfoTipDialog().setListener(object : SingleParameterListener<String> {
                        // The string confirmed in the dialog replaces whatever text the tip field
                        // held.
                        override fun onConfirm(t: String) {
                            binding.etUserTip.setText(t)
                        }
                    }))
            }
            R.id.tv_exchange_info_confirm -> {
                // Nothing is sent unless activity.checkDetail() returns true. The sixth argument
                // to exchangeEntity is always the literal 1, and the tip is read as the field's
                // current text.
                if (activity.checkDetail()) {
                    activity.viewModel.exchangeEntity(activity.product?.pid!!, activity.order, activity.exchangeType, binding.etUserTip.text.toString(),
                        1, activity.addressId, activity.product?.sizeId!!)
                }
            }
            R.id.tv_exchange_rule -> {
                H5Activity.start(activity, "http://www.app-host.example/static/html/ranking_rule_charging_jb_phone.html")
            }
        }
    }
}
