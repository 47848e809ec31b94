/*
 * Shows one seckill session page: its items in a list whose buttons trigger a draw, a horizontal
 * gift-pool row, and a countdown to the session's draw or start. The session data arrives as a
 * serialized bean plus a page position in the arguments. initView builds the timer and adapters
 * from that data, and initListener wires the draw buttons and starts the timer.
 * initResponseListener writes each draw result back into the same bean. Draws go through a
 * rewarded video when ads are on, or through a locally stored count when they are off, and when
 * the countdown ends the host activity is finished and SeckillActivity is reopened.
 */
package com.sw.chargingbox.core.seckill.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.silas.toast.ToastUtil
import com.silas.umeng.statistics.StatisticsHelper
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.seckill.activity.SeckillActivity
import com.sw.chargingbox.core.seckill.activity.SeckillRecordActivity
import com.sw.chargingbox.core.seckill.activity.SeckillViewModel
import com.sw.chargingbox.core.seckill.adapter.GiftPoolAdapter
import com.sw.chargingbox.core.seckill.adapter.SeckillDetailAdapter
import com.sw.chargingbox.core.seckill.bean.SeckillDetailsBean
import com.sw.chargingbox.core.seckill.cache.SpSeckill
import com.sw.chargingbox.databinding.FragmentSeckillBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.view.recyclerview.RecyclerViewTouch
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

class SeckillFragment : BaseMvvmFragment<FragmentSeckillBinding, SeckillViewModel>() {

    /**
     * Holds the items of list[pagerPosition]; its data is indexed by item position when a draw
     * button is clicked.
     */
    var adapter: SeckillDetailAdapter? = null
    private var giftPoolAdapter: GiftPoolAdapter? = null
    private var timer: CountDownTimerSupport? = null
    /**
     * Page index; selects the session in bean.list and decides which countdown entry and title the
     * page uses.
     */
    private var pagerPosition: Int = 0
    /**
     * Whole session list received through newInstance; draw results are written back into it.
     */
    private var bean: SeckillDetailsBean? = null

    override fun getLayout(): Int = R.layout.fragment_seckill

    override fun initIntentData() {
        pagerPosition = requireArguments().getInt(KEY_POSITION)
        // Both values are put there by newInstance, and the bean is read back as Serializable.
        bean = requireArguments().getSerializable(KEY_BEAN) as SeckillDetailsBean
    }

    override fun initView() {
        //倒计时时长
        timer = if (pagerPosition == 0) {
            // Page 0 counts down its own session's countdown, while a later page p uses entry p -
            // 1. For example, page 2 runs for list[1].countdown seconds, times 1000 for
            // milliseconds, with a one-second tick.
            CountDownTimerSupport(
                bean?.list?.get(pagerPosition)?.countdown?.toLong()!! * 1000,
                1000
            )
        } else {
            CountDownTimerSupport(
                bean?.list?.get(pagerPosition - 1)?.countdown?.toLong()!! * 1000,
                1000
            )
        }
        //场次
        adapter = SeckillDetailAdapter(pagerPosition)
        // A one-column grid, so items stack vertically.
        binding.rvList.layoutManager = GridLayoutManager(context, 1)
        binding.rvList.adapter = adapter
        // The adapter gets this page's own session items, even on pages whose countdown comes from
        // the previous entry.
        adapter?.setNewData(bean?.list?.get(pagerPosition)?.item)
        //礼包池
        initGiftPool(bean?.list?.get(pagerPosition)?.jackpot)

        //倒计时状态
        if (pagerPosition == 0) {
            binding.tvTitle.text = "距离本场开奖"
        } else {
            binding.tvTitle.text = "距离本场开始"
        }
    }

    override fun initListener() {
        adapter?.setOnItemButtonClickListener(object :
            SeckillDetailAdapter.OnItemButtonClickListener {
            // itemPosition indexes adapter.data, and the same index is sent with takeDraw so the
            // result can be matched back to its row in initResponseListener.
            override fun click(itemPosition: Int) {
                if (AdConfig.OPEN_AD) {
                    // With ads on there is no local count check. The draw is requested only when
                    // the reward callback fires, after logging a seckill event named by the item
                    // when both context and name exist.
                    AdManage.getInstance()?.showRewardVideoAd(
                        activity!!,
                        object : RewardVideoAdCallBackImpls() {
                            override fun onReward() {
                                if (context != null && !TextUtils.isEmpty(adapter?.data?.get(itemPosition)?.name)) {
                                    StatisticsHelper.onEvent(
                                        context!!,
                                        "seckill",
                                        adapter?.data?.get(itemPosition)?.name!!
                                    )
                                }
                                viewModel.takeDraw(adapter?.data?.get(itemPosition)?.id!!, itemPosition)
                            }
                        })
                } else {
                    //剩余抽奖次数判断
                    if (SpSeckill.getTimes() <= 0) {
                        ToastUtil.show("抽奖机会用完了，明天再来哦")
                    } else {
                        // Without ads the stored count gates the draw, and it is decremented only
                        // when a draw result comes back.
                        viewModel.takeDraw(adapter?.data?.get(itemPosition)?.id!!, itemPosition)
                    }
                }
            }
        })

        // timer is created in initView; if it were still null, both this listener and start would
        // be skipped by the safe calls.
        timer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds are split into hours, minutes and seconds: 3,725,000 ms is 3725 s,
                // giving 01:02:05.
                binding.tvTime.text = String.format(
                    "%02d:%02d:%02d", millisUntilFinished / 1000 / 3600,
                    millisUntilFinished / 1000 % 3600 / 60,
                    millisUntilFinished / 1000 % 3600 % 60
                )
            }

            override fun onFinish() {
                binding.tvTime.text = String.format("%02d:%02d:%02d", 0, 0, 0)
                // Finishing this page and reopening SeckillActivity reloads the session data once
                // the countdown runs out.
                activity?.finish()
                startActivity(Intent(context, SeckillActivity::class.java))
                activity?.overridePendingTransition(R.anim.anim_fade_out, R.anim.anim_fade_in)
            }

            override fun onCancel() {

            }
        })
        // Started once here and stopped in onDestroy.
        timer?.start()
        binding.tvRecord.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SeckillRecordActivity::class.java)
            }

        })
    }

    override fun initData() {

    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Observed with the fragment as lifecycle owner. The lambda parameter shadows the field,
        // so the stored session list is reached through this.bean.
        viewModel.takeDrawResult.observe(this@SeckillFragment, Observer { bean ->
            bean?.let {
                //抽奖成功  修改本地数据
                this.bean?.list?.get(pagerPosition)?.item?.get(bean.position)?.drawCount =
                    bean.drawCount
                this.bean?.list?.get(pagerPosition)?.item?.get(bean.position)?.allDrawCount =
                    bean.allDrawCount
                // Both counts were written into this page's session at the returned position, and
                // only that row is rebound.
                adapter?.notifyItemChanged(bean.position)

                //广告看完次数判断
                if (!AdConfig.OPEN_AD) {
                    // The local count drops only in no-ad mode, matching the check in the click
                    // handler.
                    SpSeckill.reduceTimes()
                }
            }
        })
    }

    /**
     * Lays the jackpot list out in one horizontal row and calls the view's start(), which
     * onDestroy pairs with stop().
     */
    private fun initGiftPool(data: List<SeckillDetailsBean.Jackpot>?) {
        //礼包池
        giftPoolAdapter = GiftPoolAdapter(data)
        val layoutManager = LinearLayoutManager(getContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL;
        binding.rvGiftPool.addOnItemTouchListener(RecyclerViewTouch())
        binding.rvGiftPool.layoutManager = layoutManager
        binding.rvGiftPool.adapter = giftPoolAdapter
        binding.rvGiftPool.start()
    }

    /**
     * Stops both things this fragment started, the gift-pool view and the countdown, before the
     * base class tears down.
     */
    override fun onDestroy() {
        binding.rvGiftPool.stop()
        if (timer != null) {
            timer?.stop()
        }
        super.onDestroy()
    }

    override fun initResume() {

    }

    companion object {

        private const val KEY_POSITION = "KEY_POSITION"//下标
        private const val KEY_BEAN = "KEY_BEAN"//对象

        /**
         * @param position 下标
         */
        fun newInstance(
            position: Int,
            bean: SeckillDetailsBean
        ): SeckillFragment {
            val seckillFragment = SeckillFragment()
            val bundle = Bundle()
            // position must be a valid index into bean.list for initView, and the bean travels as
            // a Serializable.
            bundle.putInt(KEY_POSITION, position)
            bundle.putSerializable(KEY_BEAN, bean)
            seckillFragment.arguments = bundle
            return seckillFragment
        }
    }
}
