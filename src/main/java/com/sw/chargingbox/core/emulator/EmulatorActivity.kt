/*
 * Shows EmulatorDialog as soon as the view is set up and finishes the activity when its confirm
 * button is tapped. The other lifecycle hooks are left empty.
 */
package com.sw.chargingbox.core.emulator

import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseActivity
import com.sw.chargingbox.util.DialogHelper

class EmulatorActivity : BaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_emulator
    }

    override fun initIntentData() {

    }

    override fun initView() {
        DialogHelper.show(
            this,
            EmulatorDialog().setListener(object : EmulatorDialog.Listener {
                // The dialog has already dismissed itself, so this only closes the host screen.
                override fun onConfirm() {
                    finish()
                }
            })
        )
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    override fun initResponseListener() {
    }

    override fun initResume() {
    }
}
