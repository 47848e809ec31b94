/*
 * Shows what a sign-in earned, with coins from getIntegral and energy from activity, each next to
 * its icon, under a title image chosen by isSup. When neither amount is above zero, the dialog
 * dismisses itself inside initView. It can be closed with the confirm button, the back key or an
 * outside tap.
 */
package com.sw.chargingbox.core.mine.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.core.mine.bean.SignResultBean
import com.sw.chargingbox.listener.OnFastClickListener

/**
 * 签到Result
 */
class SignResultDialog(var signResultBean: SignResultBean = SignResultBean(), var isSup: Boolean = false) : BaseDialogFragment() {

    private var ivTitle: ImageView? = null
    private var tvConfirm: TextView? = null
    private var ivCoin: ImageView? = null
    private var ivActive: ImageView? = null
    private var tvCoin: TextView? = null
    private var tvActive: TextView? = null
    private var viewAd: FrameLayout? = null

    override fun getLayout(): Int = R.layout.dialog_sign_result

    override fun setWidth(): Float = 0.8f

    override fun setCancelable(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun getCanBack(): Boolean = true

    override fun initView() {
        ivTitle = view?.findViewById(R.id.iv_title)
        ivCoin = view?.findViewById(R.id.iv_coin)
        ivActive = view?.findViewById(R.id.iv_active)
        tvCoin = view?.findViewById(R.id.tv_coin)
        tvActive = view?.findViewById(R.id.tv_active)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        viewAd = view?.findViewById(R.id.view_ad)


        // isSup picks the supplementary sign-in title, else the normal one.
        if (isSup) {
            ivTitle?.setImageResource(R.mipmap.ic_sup_sign_in_title)
        } else {
            ivTitle?.setImageResource(R.mipmap.ic_sign_in_title)
        }


        // Example: getIntegral 10.0 and activity 3 show both icons with "金币10.0" and "电能3"; the
        // Double keeps its ".0" when joined to the string.
        if (signResultBean.getIntegral > 0 && signResultBean.activity > 0) {
            ivCoin?.visibility = View.VISIBLE
            ivActive?.visibility = View.VISIBLE
            tvCoin?.text = "金币" + signResultBean.getIntegral
            tvActive?.text = "电能" + signResultBean.activity
        } else if (signResultBean.getIntegral > 0) { //金币
            ivCoin?.visibility = View.VISIBLE
            ivActive?.visibility = View.GONE
            tvCoin?.text = "金币" + signResultBean.getIntegral
        } else if (signResultBean.activity > 0) {   //活跃度
            ivCoin?.visibility = View.GONE
            ivActive?.visibility = View.VISIBLE
            tvActive?.text = "电能" + signResultBean.activity
        } else {    //都没获得，直接关闭
            // Zero or negative amounts in both fields close the dialog, but initView goes on and
            // still starts the ad below.
            dismissAllowingStateLoss()
        }

        // Skips the ad when the fragment has no activity.
        activity?.let { InfoFlowAdHelper.initAd(it, viewAd) }
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {}

}
