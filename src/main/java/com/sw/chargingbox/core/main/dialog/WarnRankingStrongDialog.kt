/*
 * Shows a non-dismissable ranking warning for a TowerPopBean, with a product image, a title image
 * picked by ranking position, and an info-flow ad. The close text counts down for three seconds,
 * and only when that countdown finishes does initAction attach its click handler. Until then,
 * confirm is the only active button. Back presses, outside touches and cancellation are all turned
 * off, so the two buttons are the only ways out.
 */
package com.sw.chargingbox.core.main.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.core.main.bean.TowerPopBean
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.CountDownHelper
import com.sw.chargingbox.util.ImageUtils

/**
 * 警告弹窗
 */
class WarnRankingStrongDialog(private val bean: TowerPopBean? = null) : BaseDialogFragment() {

    private var ivProduct: ImageView? = null
    private var ivTitle: ImageView? = null
    private var tvClose: TextView? = null
    private var tvConfirm: TextView? = null
    private var listener: Listener? = null
    private var viewAd: FrameLayout? = null

    override fun getLayout(): Int {
        return R.layout.dialog_warn_ranking_strong
    }

    /**
     * Exposes the bean the dialog was built with, which can be null.
     */
    fun getBean(): TowerPopBean? {
        return bean
    }

    override fun initView() {
        ivProduct = view?.findViewById(R.id.iv_product)
        ivTitle = view?.findViewById(R.id.iv_title)
        tvClose = view?.findViewById(R.id.tv_close)
        viewAd = view?.findViewById(R.id.view_ad)

        tvConfirm = view?.findViewById(R.id.tv_confirm)

        // A null bean dismisses the dialog at once and returns, skipping the title, countdown and
        // ad setup. The early return is what allows bean to be used as non-null below.
        if (bean != null) {
            // Only the bean whose name equals this exact literal gets the bundled ic_money image;
            // every other bean loads its img, and both images get 8-unit rounded corners.
            if ("60点券" == bean.name) {
                ImageUtils.loadCornersImage(ivProduct!!, R.mipmap.ic_money, 8)
            } else {
                ImageUtils.loadCornersImage(ivProduct!!, bean.img, 8)
            }
        } else {
            dismissAllowingStateLoss()
            return
        }
        // Position must be non-null here. For example, position 11 shows the can-floor title,
        // while 10 or less shows the out-of-ten title.
        if (bean.position!! > 10) {
            ivTitle?.setImageResource(R.mipmap.ic_can_floor_title)
        } else {
            ivTitle?.setImageResource(R.mipmap.ic_out_ten_title)
        }
        // The countdown runs on tvClose with the label passed here; its finish callback is the
        // only place where the close button becomes clickable.
        CountDownHelper.countDown3Second(tvClose!!, "关闭", object : CountDownHelper.Listener {
            override fun finish() {
                this@WarnRankingStrongDialog.initAction()
            }
        })

        InfoFlowAdHelper.initAd(requireActivity(), viewAd)

    }


    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Unlike QuitDialog, this notifies the listener before it dismisses.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Called only from the countdown's finish callback, so a tap on close during the first three
     * seconds does nothing.
     */
    private fun initAction() {
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onCancel()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {

    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    fun setListener(listener: Listener?): WarnRankingStrongDialog {
        this.listener = listener
        return this
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.8f
    }

}
