/*
 * Shows a static screen from its layout, sets the toolbar title in code and goes back when the
 * toolbar's navigation icon is tapped; every other lifecycle hook of the base activity is left
 * empty.
 */
package com.sw.chargingbox.core.power

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseActivity

class ActiveStrategyActivity: BaseActivity() {
    override fun getLayout(): Int = R.layout.activity_active_strategy
    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.toolbar_title).text = "电能攻略"
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    override fun initListener() {

    }

    override fun initResponseListener() {

    }

    override fun initIntentData() {

    }

    override fun initResume() {

    }
}
