/*
 * Chooses what the ranking screen plays after data arrives, based on an operation code. Plain
 * loads scroll the page toward the user's row. A rank change compares the old and new beans and
 * shows either a rank-up dialog, a floor-up dialog or a podium shake. Using a card shows a card
 * dialog. The listener is confirmed either at once or from a dialog's onFinish, depending on the
 * branch. timerScroll waits one second, finds the adapter row and scrolls it into place through
 * scrollByDistance, which caches the scroll view's screen top in the object across all calls.
 */
package com.sw.chargingbox.core.ranking.helper

import com.sw.chargingbox.R
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.ranking.adapter.RankingListAdapter
import com.sw.chargingbox.core.ranking.bean.RankingBean
import com.sw.chargingbox.core.ranking.dialog.SvgaFloorUpDialog
import com.sw.chargingbox.core.ranking.dialog.SvgaRankingUpDialog
import com.sw.chargingbox.core.ranking.dialog.SvgaRushCardDialog
import com.sw.chargingbox.core.record.cache.RankingStatus
import com.sw.chargingbox.databinding.ActivityRankingBinding
import com.sw.chargingbox.interface_.SingleListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.DpAndPx
import java.util.Timer
import java.util.TimerTask

object RankingSvgaHelper {

    @JvmStatic
    fun initSvga(activity: RankingActivity,
                 binding: ActivityRankingBinding,
                 oldRankingBean: RankingBean?,
                 bean: RankingBean,
                 adapter: RankingListAdapter,
                 operation: Int,
                 listener: SingleListener) {
        when (operation) {
            RankingStatus.OPERATION_FIRST,
            RankingStatus.OPERATION_REFRESH,
            RankingStatus.OPERATION_TIME_UP,
            RankingStatus.OPERATION_RESUME -> {
                // position is read with !!, so a null jumpInfo or position throws. Subtracting 4
                // gives the adapter index, since the adapter starts at source index 3: position 6
                // scrolls to row 2. Position 10 falls to else here and only scrolls to the top.
                when (bean.jumpInfo?.position!!) {
                    in 4 until 10 -> {
                        timerScroll(binding, adapter, bean.jumpInfo?.position!! - 4)
                    }
                    in 1 until 4 -> {
                        binding.scrollViewMain.scrollTo(0, 0)
                    }
                    else -> {
                        binding.scrollViewMain.scrollTo(0, 0)
                    }
                }
                // Confirmed immediately, a second before the delayed scroll runs.
                listener.onConfirm()
            }
            //追榜
            RankingStatus.OPERATION_ADD_FLOOR -> {
                // Without an old bean there is nothing to compare, so the else branch behaves like
                // a plain load.
                if (oldRankingBean != null) {
                    when (bean.jumpInfo?.position!!) {
                        in 4 until 11 -> {
                            // A negative difference means the number fell, e.g. old 8, new 5 gives
                            // -3, so the rank-up dialog shows. It pairs the user with the list
                            // entry whose index equals the new position.
                            if (bean.jumpInfo?.position!! - oldRankingBean.jumpInfo?.position!! < 0) {
                                DialogHelper.show(activity,
                                    SvgaRankingUpDialog(
                                        bean.jumpInfo?.img!!,
                                        bean.list?.get(bean.jumpInfo?.position!!)?.img!!,
                                        bean.jumpInfo?.position.toString(),
                                        bean.list?.get(bean.jumpInfo?.position!!)?.position.toString(),
                                        bean.jumpInfo?.name!!,
                                        bean.list?.get(bean.jumpInfo?.position!!)?.name!!,
                                        bean.jumpInfo?.count.toString(),
                                        bean.list?.get(bean.jumpInfo?.position!!)?.count.toString()
                                    ).setListener(object : SvgaRankingUpDialog.Listener {

                                        // Here the listener is confirmed only after the dialog
                                        // ends, and the scroll starts after that.
                                        override fun onFinish() {
                                            listener.onConfirm()
                                            timerScroll(binding, adapter, bean.jumpInfo?.position!! - 4)
                                        }
                                    }))
                            } else {
                                // An unchanged or larger position number shows the floor-up dialog
                                // instead.
                                DialogHelper.show(activity,
                                    SvgaFloorUpDialog(
                                    ).setListener(object : SvgaFloorUpDialog.Listener {

                                        override fun onFinish() {
                                            listener.onConfirm()
                                            timerScroll(binding, adapter, bean.jumpInfo?.position!! - 4)
                                        }
                                    }))
                            }
                        }
                        in 1 until 4 -> {
                            // Inside the top three the page goes to the top and the listener is
                            // confirmed before any animation.
                            binding.scrollViewMain.scrollTo(0, 0)
                            listener.onConfirm()
                            //查看前三是否震动
                            if (bean.jumpInfo?.position!! - oldRankingBean.jumpInfo?.position!! < 0) {
                                when (bean.jumpInfo?.position!!) {
                                    1 -> {
                                        //展示第一名的动画
                                        val tagAnimation = RankingAnimation()
                                        //重复播放次数为一次
                                        tagAnimation.repeatCount = 0
                                        //设置动画
                                        binding.clRankingFirst.startAnimation(tagAnimation)
                                        binding.svgaFirst.startAnimation()
                                    }
                                    2 -> {
                                        val tagAnimation = RankingAnimation()
                                        //重复播放次数为一次
                                        tagAnimation.repeatCount = 0
                                        //设置动画
                                        binding.clRankingSecond.startAnimation(tagAnimation)
                                        binding.svgaSecond.startAnimation()
                                    }
                                    3 -> {
                                        val tagAnimation = RankingAnimation()
                                        //重复播放次数为一次
                                        tagAnimation.repeatCount = 0
                                        //设置动画
                                        binding.clRankingThird.startAnimation(tagAnimation)
                                        binding.svgaThird.startAnimation()
                                    }
                                }
                            } else {
                                // When there is no rise, the dialog's finish only scrolls to the
                                // top again; the listener was already confirmed above.
                                DialogHelper.show(activity,
                                    SvgaFloorUpDialog(
                                    ).setListener(object : SvgaFloorUpDialog.Listener {

                                        override fun onFinish() {
                                            binding.scrollViewMain.scrollTo(0, 0)
                                        }
                                    }))
                            }
                        }
                        else -> {
                            // Positions outside 1 to 10, such as 0 or 11, show the floor-up dialog
                            // and confirm when it ends.
                            DialogHelper.show(activity,
                                SvgaFloorUpDialog(
                                ).setListener(object : SvgaFloorUpDialog.Listener {

                                    override fun onFinish() {
                                        listener.onConfirm()
                                    }
                                }))
                        }
                    }
                } else {
                    when (bean.jumpInfo?.position!!) {
                        in 4 until 10 -> {
                            timerScroll(binding, adapter, bean.jumpInfo?.position!! - 4)
                        }
                        in 1 until 4 -> {
                            binding.scrollViewMain.scrollTo(0, 0)
                        }
                    }
                    listener.onConfirm()
                }
            }
            //闯榜
            RankingStatus.OPERATION_USE_CARD -> {
                // The card dialog gets the old count, the new count and the new position.
                // oldRankingBean must be non-null here, or !! throws.
                DialogHelper.show((activity),
                    SvgaRushCardDialog(
                        oldRankingBean?.jumpInfo?.count!!,
                        bean.jumpInfo?.count!!,
                        bean.jumpInfo?.position!!
                    ).setListener(object : SvgaRushCardDialog.Listener {

                        override fun onFinish() {
                            listener.onConfirm()
                        }
                    }))
            }
            else -> {
            }
        }
    }

    //延时滚动到指定位置
    fun timerScroll(binding: ActivityRankingBinding, adapter: RankingListAdapter, position: Int) {
        // If the row at this position has no view, the task does nothing. Each call starts its own
        // Timer, which ends after its one run; the views are read and scrolled on the main thread.
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                timer.cancel()
                binding.scrollViewMain.post {
                    val location = IntArray(2)
                    adapter.getViewByPosition(position, R.id.cl_main)?.let {
                        it.getLocationOnScreen(location)
                        // location[1] is the row's top on screen. Example: row at 1500px, 100dp =
                        // 300px, scroll view top 200 gives an offset of 1000, which leaves the row
                        // at 500px, 100dp below the scroll view's top.
                        scrollByDistance(binding, location[1] - DpAndPx.dip2px(100F))
                    }
                }
            }
        }
        //延时1秒
        timer.schedule(task, 1000L)
    }

    /**
     * Screen Y of the scroll view's top. Zero means not yet measured, so it is read on first use
     * and then kept by the object for every later call.
     */
    private var scrollViewTop = 0

    fun scrollByDistance(binding: ActivityRankingBinding, dy: Int) {
        if (scrollViewTop == 0) {
            val location = IntArray(2)
            binding.scrollViewMain.getLocationOnScreen(location)
            scrollViewTop = location[1]
        }
        // dy is the target's screen Y. Subtracting the scroll view's top turns it into a distance
        // within the scroll view; a positive value moves the content up.
        val offset = dy - scrollViewTop
        // fling receives the offset as its velocity, and smoothScrollBy then animates a scroll of
        // the same pixel distance.
        binding.scrollViewMain.fling(offset)
        binding.scrollViewMain.smoothScrollBy(0, offset)
    }
}
