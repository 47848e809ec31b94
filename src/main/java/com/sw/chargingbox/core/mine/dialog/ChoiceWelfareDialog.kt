/*
 * Lets the user pick one prize from welfare-type tabs and then opens the exchange screen with it.
 * initView finds the views, asks the view model for the types and, for the ranking-prize status,
 * runs a countdown on the give-up text. The types arrive through the typeResult observer set in
 * initResponseListener, which builds the adapter and binds tabs to pager. Confirm reads the prize
 * from the current page's fragment. Give-up hides this dialog behind a GiveUpDialog whose
 * callbacks either show it again or clear the item and close it.
 */
package com.sw.chargingbox.core.mine.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.BaseDialogFragment
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.ExchangeStatus
import com.sw.chargingbox.core.mine.adapter.ChoiceWelfareTabAdapter
import com.sw.chargingbox.core.mine.tab.ChoiceWelfareTabHelper
import com.sw.chargingbox.core.user.cache.UserInfo
import com.sw.chargingbox.core.welfare.WelfareViewModel
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.CountDownUtil
import com.sw.chargingbox.util.DialogHelper
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 选择福利
 */
class ChoiceWelfareDialog(var exchangeStatus: Int = ExchangeStatus.SEVEN_DAY_SIGN_IN) : BaseDialogFragment() {

    /**
     * Countdown subscription on tvGiveUp, disposed in onDestroyView so it stops touching the view
     * once that is gone.
     */
    private var disposable: Disposable? = null
    private var tvGiveUp: TextView? = null
    private var tvConfirm: TextView? = null
    private var vpChoiceWelfare: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var viewAd: FrameLayout? = null
    /**
     * Stays null until typeResult delivers, so a confirm tap before that gets no product and shows
     * the toast.
     */
    private var adapter: ChoiceWelfareTabAdapter? = null//福利分类Adapter

    /**
     * Lazy, so the ViewModel is created on first use and scoped to this dialog fragment.
     */
    private val welfareViewModel by lazy { ViewModelProvider(this).get(WelfareViewModel::class.java) }

    override fun getLayout(): Int = R.layout.dialog_choice_welfare

    override fun setWidth(): Float = 0.9f

    /**
     * For any status other than the seven-day sign-in, the dialog cannot be cancelled, closed by
     * an outside tap or left with back, only closed through confirm or give up.
     */
    override fun setCancelable(): Boolean = exchangeStatus == ExchangeStatus.SEVEN_DAY_SIGN_IN

    override fun getCanBack(): Boolean = exchangeStatus == ExchangeStatus.SEVEN_DAY_SIGN_IN

    override fun setCanceledOnTouchOutside(): Boolean = exchangeStatus == ExchangeStatus.SEVEN_DAY_SIGN_IN

    override fun initView() {
        tvGiveUp = view?.findViewById(R.id.tv_give_up)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        vpChoiceWelfare = view?.findViewById(R.id.vp_choice_welfare)
        tabLayout = view?.findViewById(R.id.tab_layout)
        viewAd = view?.findViewById(R.id.view_ad)


        // Only starts the request; the types reach the typeResult observer in
        // initResponseListener.
        welfareViewModel.getWelfareType()

        if (exchangeStatus == ExchangeStatus.RANKING_ONE_LINE_PRIZE) {
            tvGiveUp?.visibility = View.VISIBLE
            // The give-up click handler acts only while the text still contains this label.
            disposable = CountDownUtil.setTextViewCountDown(tvGiveUp, "放弃奖励")
        } else {
            tvGiveUp?.visibility = View.GONE
        }

        InfoFlowAdHelper.initAd(requireActivity(), viewAd)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                //申请兑换，以具体选择的奖品兑换
                val product = adapter?.getItem(vpChoiceWelfare?.currentItem!!)?.getProd()
                if (product != null) {
                    EditExchangeInfoActivity.start(requireActivity(), exchangeStatus, product, "")
                    dismissAllowingStateLoss()//点确定就关闭弹窗
                } else {
                    ToastUtil.show("请选择一种奖品")
                }
            }
        })

        tvGiveUp?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                tvGiveUp?.run {
                    if (text.toString().contains("放弃奖励")) {
                        // Hidden, not dismissed, so the same dialog keeps its state and onCancel
                        // can show it again.
                        dialog?.hide()

                        DialogHelper.show(this@ChoiceWelfareDialog, GiveUpDialog("一笔画通关可得<font color=\"#FFDF30\">免费自选</font>的权利哦").setListener(object :
                            GiveUpDialog.OnGiveUpListener {
                            override fun onCancel() {
                                // The dialog can be gone if this fragment was torn down while
                                // GiveUpDialog was open.
                                if (dialog != null) {
                                    dialog?.show()
                                }
                            }

                            override fun onGiveUp() {
                                //清除道具
                                UserInfo.clearOneLone()
                                dismissAllowingStateLoss()//关闭弹窗
                            }

                        }))
                    }
                }
            }
        })
    }

    override fun initResponseListener() {
        welfareViewModel.typeResult.observe(this, Observer {
            // removeAt changes the observed list itself.
            if (it.firstOrNull()?.title == "热门" || it.firstOrNull()?.title == "推荐") {
                it.removeAt(0)
            }

            //福利种类
            adapter = ChoiceWelfareTabAdapter(requireActivity(), it)

            //福利种类辅助类
            ChoiceWelfareTabHelper(requireActivity(), it).init(tabLayout!!, vpChoiceWelfare!!, adapter!!)
        })
    }

    //取消倒数计时
    override fun onDestroyView() {
        super.onDestroyView()
        // After super, the countdown stops so it no longer writes to tvGiveUp.
        disposable?.dispose()
    }
}
