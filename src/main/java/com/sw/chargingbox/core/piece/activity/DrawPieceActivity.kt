/*
 * Drives a screen where the user spends draw chances on a product's puzzle pieces and, once none
 * are left, picks a way to queue for it again. The launch extras give a product id, an order id
 * and a type. initData asks DrawPieceViewModel for the draw count and the pieces held, and asks
 * ExchangeViewModel for order and size data. The observers in initResponseListener store those
 * results in fields and switch the visible controls through initAgainView. A draw runs as a chain:
 * the button animation, the drawPiece request, a result animation chosen in the draw observer and
 * loaded by initDrawKind, then a dialog from initResult. Re-queueing goes through
 * startNextRanking, which needs the order data to have arrived first and requests it again if it
 * hasn't. Successful exchanges and piece time-outs post events that close this screen.
 */
package com.sw.chargingbox.core.piece.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.info.activity.ExchangeViewModel
import com.sw.chargingbox.core.info.bean.EntityOrderBean
import com.sw.chargingbox.core.info.bean.MoneyOrderBean
import com.sw.chargingbox.core.order.OrderActivity
import com.sw.chargingbox.core.piece.NextRankingStatus
import com.sw.chargingbox.core.piece.bean.DrawResultBean
import com.sw.chargingbox.core.piece.dialog.CompoundFailDialog
import com.sw.chargingbox.core.piece.dialog.DrawPieceResultDialog
import com.sw.chargingbox.core.piece.dialog.SvgaDrawResultDialog
import com.sw.chargingbox.core.product.bean.ProductSizeListBean
import com.sw.chargingbox.core.product.cache.SpCritical
import com.sw.chargingbox.core.product.dialog.GetCoinDialog
import com.sw.chargingbox.core.product.helper.CriticalHelper
import com.sw.chargingbox.core.puzzle.PuzzleComposeActivity
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.ranking.cache.SpRanking
import com.sw.chargingbox.databinding.ActivityDrawPieceBinding
import com.sw.chargingbox.event.EventBusHelper
import com.sw.chargingbox.event.ExchangeEvent
import com.sw.chargingbox.event.FragmentOutTimeEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.MarqueeHelper
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.SimpleOnCountDownTimerListener
import kotlin.math.floor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Screen state lives in the fields below, and only the observers in initResponseListener fill it.
 * Most click handlers read that state, so what they do depends on which responses have already
 * arrived.
 */
class DrawPieceActivity : BaseMvvmActivity<ActivityDrawPieceBinding, DrawPieceViewModel>() {

    /**
     * Extra keys written by start and read back in initIntentData; both sides must use the same
     * constants.
     */
    companion object {
        private const val DRAW_KEY_ID = "DRAW_KEY_ID"
        private const val DRAW_KEY_PID = "DRAW_KEY_PID"
        private const val DRAW_KEY_TYPE = "DRAW_KEY_TYPE"

        @JvmStatic
        fun start(context: Context, pid: Int, id: Int, type: Int) {
            context.startActivity(
                Intent(context, DrawPieceActivity::class.java)
                    .putExtra(DRAW_KEY_ID, id)
                    .putExtra(DRAW_KEY_PID, pid)
                    .putExtra(DRAW_KEY_TYPE, type)
            )
        }
    }

    /**
     * Remaining draws from drawCountResult. The draw button starts its animation only while this
     * is above zero, and a value of zero triggers the last-queue lookup.
     */
    private var drawCount = 0

    /**
     * Order data for products whose type is not 2. Its amount is the coin price checked against
     * the score, and startNextRanking matches it against the amounts in sizeList.
     */
    private var entityOrderBean: EntityOrderBean? = null

    // 最后一次排队的id
    private var lastQueueId = 0

    /**
     * Order data for type 2 products; startNextRanking forwards its platform, account and num
     * fields to sixtyRanking.
     */
    private var moneyOrderBean: MoneyOrderBean? = null

    /**
     * Size options for the product. They are stored only when the list is non-empty, so null means
     * not loaded or empty, and startNextRanking then requests them again.
     */
    private var sizeList: ProductSizeListBean? = null

    /**
     * 商品id
     * */
    var pid = -1


    // 订单id
    private var id = -1

    // 商品类型
    private var type = -1

    /**
     * Countdown to piece expiry shown in tvFragmentTime. While it is non-null no new one is built,
     * and onDestroy stops it.
     */
    var timerFragment: CountDownTimerSupport? = null

    /**
     * Built lazily through ViewModelProvider with this activity as owner, so it lives as long as
     * the activity; initData is the first to touch it.
     */
    private val exchangeViewModel by lazy {
        ViewModelProvider(this).get(ExchangeViewModel::class.java)
    }


    /**
     * Reads the three extras with -1 as the default. A pid of zero or less, or a missing type,
     * only shows a toast and returns; the values are kept as read.
     */
    override fun initIntentData() {
        pid = intent.getIntExtra(DRAW_KEY_PID, -1)
        id = intent.getIntExtra(DRAW_KEY_ID, -1)
        type = intent.getIntExtra(DRAW_KEY_TYPE, -1)
        if (pid <= 0) {
            ToastUtil.show("商品信息有误")
            return
        }
        if (type == -1) {
            ToastUtil.show("商品类型有误")
            return
        }
    }

    /**
     * Every product loads its draw count and current pieces. Type 2 then loads the money order,
     * and any other type loads sizes and the entity order, which are the same beans
     * startNextRanking needs. The order id is sent as a string.
     */
    override fun initData() {
        viewModel.getDrawCount(pid)
        viewModel.getExchangeFragment(pid)
        if (type == 2) {
            exchangeViewModel.getMoneyOrderData(id.toString())
        } else {
            exchangeViewModel.getProductSize(pid)
            exchangeViewModel.getEntityOrderData(id.toString())
        }
    }

    override fun initResume() {}

    override fun useEventBus() = true

    override fun initView() {
        MarqueeHelper.normalMarqueeData(this, binding.marqueeView, "兑换")
    }

    override fun initListener() {
        // The button animation plays only when draws remain. The actual draw request is sent from
        // that animation's onFinished callback below, not from the click.
        binding.flGoDraw.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (drawCount > 0) {
                    binding.ivDrawBtnGray.visibility = View.GONE
                    binding.svgaGoDraw.visibility = View.VISIBLE
                    binding.svgaGoDraw.startAnimation()
                } else {
                    ToastUtil.show("没有抽奖次数了，快去垒楼吧！！")
                }
            }
        })
        binding.ivBack.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        // The server draw is tied to the end of the button animation, so drawPiece is called once
        // each time that animation finishes.
        binding.svgaGoDraw.callback = object : SVGACallback {
            override fun onFinished() {
                viewModel.drawPiece(pid)
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
        binding.tvLastQueueInfo.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // lastQueueId stays 0 until lastQueueInfoResult supplies an id, so a click before
                // then does nothing.
                if (lastQueueId > 0) {
                    RankingActivity.start(this@DrawPieceActivity, lastQueueId, pid)
                }
            }
        })
        binding.svgaPuzzlePiece.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                PuzzleComposeActivity.start(this@DrawPieceActivity, -1, pid)
            }
        })

        binding.rlWatchVideo.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Ten rewarded videos per product, counted in SpRanking, unlock re-queueing with
                // WATCH_VIDEO. Below ten, a click shows another ad instead.
                if (SpRanking.getTime(pid) >= 10) {
                    startNextRanking(NextRankingStatus.WATCH_VIDEO)
                } else {
                    AdManage.getInstance()?.showRewardVideoAd(
                        this@DrawPieceActivity,
                        object : RewardVideoAdCallBackImpls() {
                            // Each reward raises the count and refreshes the label; for example,
                            // the fourth reward shows 4/10. At ten the label switches to the
                            // exchange text, and the next click re-queues.
                            override fun onReward() {
                                SpRanking.addTime(pid)
                                if (SpRanking.getTime(pid) < 10) {
                                    binding.tvWatchTime.text = "看视频（${SpRanking.getTime(pid)}/10）"
                                } else {
                                    binding.tvWatchTime.text = "立即兑换"
                                }
                            }
                        })
                }
            }
        })

        binding.rlPayCoin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The order amount is compared with the locally stored score. Paying only goes
                // ahead when the score covers the amount; before the order has arrived,
                // startNextRanking fetches it again.
                if ((entityOrderBean?.amount ?: 0) <= SpScore.getScore()) {
                    startNextRanking(NextRankingStatus.USE_COIN)
                } else {
                    // Both values come from the same stored counter. With 23 critical times, 23 %
                    // 10 = 3, so the message asks for 10 - 3 = 7 more views.
                    val surplusRankingCount = SpCritical.getCriticalTimes(this@DrawPieceActivity) % 10
                    val premiseRankingCount =
                        SpCritical.getCriticalTimes(this@DrawPieceActivity) % 30

                    val content =
                        if (premiseRankingCount in 0L until 10L) {
                            String.format(
                                "再观看%d次将获得<font color=\"#1E80F1\">“超暴击”</font>金币",
                                10 - surplusRankingCount
                            )
                        } else {
                            String.format(
                                "再观看%d次将获得<font color=\"#1E80F1\">“超暴击”</font>金币",
                                10 - surplusRankingCount
                            )
                        }
                    DialogHelper.show(
                        this@DrawPieceActivity, GetCoinDialog(
                            content, ""
                        ).setListener(object : GetCoinDialog.Listener {
                            // Confirming shows a rewarded video. Only its reward adds a critical
                            // time and lets CriticalHelper run initCriticalCoin.
                            override fun onConfirm() {
                                AdManage.getInstance()?.showRewardVideoAd(
                                    this@DrawPieceActivity,
                                    object : RewardVideoAdCallBackImpls() {
                                        override fun onReward() {
                                            SpCritical.addCriticalTimes(this@DrawPieceActivity)
                                            CriticalHelper(
                                                this@DrawPieceActivity
                                            ).initCriticalCoin()
                                        }
                                    })
                            }

                            override fun onCancel() {

                            }
                        })
                    )
                }
            }
        })

        binding.tvRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(
                    this@DrawPieceActivity,
                    "http://www.rules.example/static/html/session_reward_rule_charging_jb_phone.html"
                )
            }
        })

        binding.tvDrawRecord.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The record dialog is shown later, from the getDrawRecordResult observer, not
                // here.
                viewModel.getDrawRecord(pid)
            }
        })
    }


    /**
     * doTask is a NextRankingStatus value and reaches only exchangeEntity; the type 2 path does
     * not use it.
     */
    private fun startNextRanking(doTask: Int) {
        if (type == 2) {
            // If the money order is loaded, this re-queues through sixtyRanking. If not, it only
            // fetches the order again, and the user has to click again once it arrives.
            moneyOrderBean?.let {
                exchangeViewModel.sixtyRanking(it.platform!!, it.account!!, it.num!!)
            } ?: exchangeViewModel.getMoneyOrderData(id.toString())
        } else {
            // The entity path needs both the order and the size list. The inner let returns Unit
            // when sizeList exists and null when it doesn't, so the run block below also executes
            // when the order is loaded but the sizes are missing.
            entityOrderBean?.let {
                sizeList?.let {
                    // The first size whose amount equals the order amount supplies the size id.
                    // The return exits startNextRanking, so at most one exchange is sent; if no
                    // size matches, nothing is sent.
                    it.list!!.forEach { itemBean ->
                        if (itemBean.amount == entityOrderBean?.amount) {
                            exchangeViewModel.exchangeEntity(
                                pid,
                                entityOrderBean?.num!!,
                                entityOrderBean?.type!!,
                                entityOrderBean?.remarks!!,
                                doTask,
                                entityOrderBean?.addressId!!,
                                itemBean.id
                            )
                            return
                        }

                    }
                }
            } ?: run {
                // Each lookup is requested again only if its field is still null, so data already
                // loaded is not fetched twice.
                entityOrderBean ?: exchangeViewModel.getEntityOrderData(id.toString())
                sizeList ?: exchangeViewModel.getProductSize(pid)
            }
        }
    }


    override fun initResponseListener() {
        super.initResponseListener()

        // A count of zero asks for the last queue entry, which decides between showing queue info
        // and showing re-queue options. A positive count shows the lit draw button. The label is
        // updated in both cases.
        viewModel.drawCountResult.observe(this) {
            it?.run {
                drawCount = it.count
                if (drawCount == 0) {
                    viewModel.getLastQueueInfo(pid)
                } else {
                    initAgainView(TYPE_AGAIN_GOOD_LUCK)
                }
                binding.tvDrawCount.text = "剩余抽奖次数:${drawCount}"
            }
        }

        // A non-null entry shows its num and stores its id for the queue-info click. A null result
        // shows the re-queue options instead.
        viewModel.lastQueueInfoResult.observe(this) {
            it?.run {
                initAgainView(TYPE_AGAIN_QUEUE_INFO)
                binding.tvLastQueueInfo.text = it.num.toString()
                lastQueueId = it.id
            } ?: initAgainView(TYPE_AGAIN_RANKING)
        }

        // Handles one draw response. A timed-out piece shows CompoundFailDialog, whose confirm
        // closes this screen and posts FragmentOutTimeEvent. Otherwise the receive event is
        // reported and one of three asset animations is chosen.
        viewModel.drawPieceResult.observe(this) {
            it?.run {
                if (isFragmentTimeOut) {
                    DialogHelper.show(this@DrawPieceActivity,
                        CompoundFailDialog()
                            .setListener(object : CompoundFailDialog.Listener {
                                override fun onConfirm() {
                                    finish()
                                    EventBusHelper.post(FragmentOutTimeEvent())
                                }

                            })
                    )
                    return@run
                }
                TtEventReportHelper.apiReport(
                    this@DrawPieceActivity,
                    TtEventEnum.ReceiveRankingFragment
                )

                //是否直接兑换
                if (isExchange) {
                    initDrawKind("draw_exchange.svga", drawResultBean = this)
                } else {
                    // More than one piece, or a single piece with a spring card, leads to the
                    // magic box animation; only a single piece without one uses the fragment
                    // animation. These asset names must match the cases in initResult.
                    if (fragments!!.size > 1) {
                        //多块
                        initDrawKind("draw_magic_box.svga", drawResultBean = this)
                    } else {
                        if (isHasSpringCard) {
                            initDrawKind("draw_magic_box.svga", drawResultBean = this)
                        } else {
                            initDrawKind("draw_fragment.svga", drawResultBean = this)
                        }
                    }
                }
            }
        }

        viewModel.nowPieceResult.observe(this) {
            it?.run {
                // Counts the piece kinds held with a quantity above zero; any one of them makes
                // the puzzle entry visible.
                var hasPiece = 0
                // 碎片的键从"1"开始编号
                repeat(fragments!!.size) { index ->
                    if (fragments!![(index + 1).toString()]!! > 0) hasPiece += 1
                }
                if (hasPiece > 0) {
                    binding.svgaPuzzlePiece.visibility = View.VISIBLE
                    // The countdown display is set up only while no timer exists. Later refreshes,
                    // which follow each draw, neither start a second timer nor rewrite the label.
                    timerFragment ?: run {
                        // Over a day, whole days are shown. For example, 90061000 ms is 90061 s,
                        // 1501 min and 25 h, so 1 day; integer division already drops the
                        // remainder before floor runs.
                        if (it.countDown > 86400000L) {
                            binding.tvFragmentTime.text =
                                "剩余天数:${floor((it.countDown / 1000 / 60 / 60 / 24).toDouble()).toInt()}天"
                            binding.tvFragmentTime.visibility = View.VISIBLE
                            binding.svgaPuzzlePiece.visibility = View.VISIBLE
                        } else {
                            // Under a day, a ticking timer runs. A value of zero or less hides
                            // both the countdown and the puzzle entry.
                            if (it.countDown in 1L until 86400000L) {
                                binding.tvFragmentTime.visibility = View.VISIBLE
                                binding.svgaPuzzlePiece.visibility = View.VISIBLE
                                timerFragment = CountDownTimerSupport(it.countDown, 1000).apply {
                                    this.setOnCountDownTimerListener(object : SimpleOnCountDownTimerListener() {
                                        override fun onTick(millisUntilFinished: Long) {
                                            // Splits the remaining time into hours, minutes and
                                            // seconds; for example, 3725000 ms gives 01:02:05.
                                            binding.tvFragmentTime.text =
                                                String.format(
                                                    "%02d:%02d:%02d",
                                                    millisUntilFinished / 1000 / 3600,
                                                    millisUntilFinished / 1000 % 3600 / 60,
                                                    millisUntilFinished / 1000 % 3600 % 60
                                                )
                                        }

                                        // When time runs out, both the countdown and the puzzle
                                        // entry are hidden. timerFragment stays non-null, so the
                                        // setup block above does not run again.
                                        override fun onFinish() {
                                            timerFragment?.stop()
                                            binding.tvFragmentTime.visibility = View.GONE
                                            binding.svgaPuzzlePiece.visibility = View.GONE
                                        }
                                    })
                                }
                                timerFragment?.start()
                            } else {
                                binding.tvFragmentTime.visibility = View.GONE
                                binding.svgaPuzzlePiece.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    binding.tvFragmentTime.visibility = View.GONE
                    binding.svgaPuzzlePiece.visibility = View.GONE
                }
            }
        }

        // Stores the entity order and shows its amount, which is the price compared with SpScore
        // when the pay button is clicked.
        exchangeViewModel.getEntityOrderDataResult.observe(this) {
            it?.run {
                entityOrderBean = it
                binding.tvCoinCount.text = it.amount.toString()
            }
        }

        exchangeViewModel.getMoneyOrderDataResult.observe(this) {
            it?.run {
                moneyOrderBean = it
            }
        }

        // A missing or empty list is dropped, which leaves sizeList null.
        exchangeViewModel.getProductSizeResult.observe(this) {
            it?.run {
                if (!it.list.isNullOrEmpty()) {
                    sizeList = it
                }
            }
        }


        // Both success observers post ExchangeEvent, open RankingActivity with the new id and
        // finish. This one passes 1 where exchangeResult passes pid.
        exchangeViewModel.sixtyRankingResult.observe(this) {
            it?.run {
                ToastUtil.show("成功再开一场")
                EventBusHelper.post(ExchangeEvent())
                RankingActivity.start(this@DrawPieceActivity, it.id, 1)
                finish()
            }
        }


        exchangeViewModel.exchangeResult.observe(this) {
            it?.run {
                ToastUtil.show("成功再开一场")
                EventBusHelper.post(ExchangeEvent())
                RankingActivity.start(this@DrawPieceActivity, it.id, pid)
                finish()
            }
        }

        // Shows DrawRecordDialog only for a non-empty list; a null result or an empty list gives a
        // toast.
        viewModel.getDrawRecordResult.observe(this) {
            if (it != null && !it.list.isNullOrEmpty()) {
                DialogHelper.show(this, DrawRecordDialog(it))
            } else {
                ToastUtil.show("暂无抽奖记录")
            }
        }
    }

    /**
     * Modes for initAgainView: re-queue options, lit draw button, and last queue info.
     */
    private val TYPE_AGAIN_RANKING = 1
    private val TYPE_AGAIN_GOOD_LUCK = 2
    private val TYPE_AGAIN_QUEUE_INFO = 3

    /**
     * The parameter type hides the field of the same name; this.type below reads the product type
     * from the intent. Each mode sets the draw button image and the visibility of tvNext,
     * rlPayCoin, rlWatchVideo and tvLastQueueInfo.
     */
    private fun initAgainView(type: Int) {
        when (type) {
            TYPE_AGAIN_RANKING -> {
                binding.ivDrawBtnGray.setImageResource(R.mipmap.ic_draw_button_gray)
                // Only product types 1 and 3 get the pay-with-coins option. Every type gets the
                // video option, labelled with its current count out of 10.
                if (this.type != 1 && this.type != 3) {
                    binding.tvNext.visibility = View.VISIBLE
                    binding.rlPayCoin.visibility = View.GONE
                    binding.rlWatchVideo.visibility = View.VISIBLE
                } else {
                    binding.tvNext.visibility = View.VISIBLE
                    binding.rlPayCoin.visibility = View.VISIBLE
                    binding.rlWatchVideo.visibility = View.VISIBLE
                }
                binding.tvWatchTime.text = "看视频（${SpRanking.getTime(pid)}/10）"

                binding.tvLastQueueInfo.visibility = View.GONE
            }

            TYPE_AGAIN_GOOD_LUCK -> {
                binding.ivDrawBtnGray.setImageResource(R.mipmap.ic_draw_button_light)
                binding.tvNext.visibility = View.GONE
                binding.rlPayCoin.visibility = View.GONE
                binding.rlWatchVideo.visibility = View.GONE
                binding.tvLastQueueInfo.visibility = View.GONE
            }

            TYPE_AGAIN_QUEUE_INFO -> {
                binding.ivDrawBtnGray.setImageResource(R.mipmap.ic_draw_button_gray)
                binding.tvNext.visibility = View.GONE
                binding.rlPayCoin.visibility = View.GONE
                binding.rlWatchVideo.visibility = View.GONE
                binding.tvLastQueueInfo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Decodes the named asset asynchronously and plays it from frame 0 once parsing completes. The
     * callback is replaced on every draw; when the animation ends, it refreshes the pieces and the
     * draw count, then shows the result.
     */
    private fun initDrawKind(svgaName: String, drawResultBean: DrawResultBean) {
        SVGAParser(this).decodeFromAssets(svgaName, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.svgaDrawAction.videoItem = videoItem
                binding.ivSvgaDefault.visibility = View.INVISIBLE
                binding.svgaDrawAction.stepToFrame(0, true)
            }

            override fun onError() {}
        })
        binding.svgaDrawAction.callback = object : SVGACallback {
            override fun onFinished() {
                viewModel.getExchangeFragment(pid)
                viewModel.getDrawCount(pid)
                initResult(svgaName, drawResultBean)
            }

            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        }
    }

    /**
     * Picks the dialog by the asset name chosen in the draw observer; a name not listed here shows
     * nothing. The exchange case opens OrderActivity with the order id and posts ExchangeEvent,
     * which also finishes this screen through onExchangeEvent. The magic box case shows the piece
     * result after its own animation ends.
     */
    private fun initResult(svgaName: String, drawResultBean: DrawResultBean) {
        when (svgaName) {
            "draw_fragment.svga" -> {
                DialogHelper.show(this, DrawPieceResultDialog(drawResultBean))
            }

            "draw_exchange.svga" -> {
                DialogHelper.show(
                    this, SvgaDrawResultDialog("immediate_get.svga")
                        .setListener(object : SvgaDrawResultDialog.Listener {
                            override fun onFinish() {
                                OrderActivity.start(this@DrawPieceActivity, id)
                                EventBusHelper.post(ExchangeEvent())
                            }
                        })
                )
            }

            "draw_magic_box.svga" -> {
                DialogHelper.show(
                    this, SvgaDrawResultDialog("magic_box.svga")
                        .setListener(object : SvgaDrawResultDialog.Listener {
                            override fun onFinish() {
                                DialogHelper.show(
                                    this@DrawPieceActivity,
                                    DrawPieceResultDialog(drawResultBean)
                                )
                            }
                        })
                )
            }
        }
    }


    override fun getLayout() = R.layout.activity_draw_piece

    /**
     * Stops the countdown before teardown so that its ticks stop updating this screen's views.
     */
    override fun onDestroy() {
        timerFragment?.stop()
        super.onDestroy()
    }


    /**
     * Closes this screen whenever a piece time-out is posted, including the one this screen posts
     * from CompoundFailDialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFragmentOutTimeEvent(event: FragmentOutTimeEvent?) {
        finish()
    }


    /**
     * Closes this screen on any ExchangeEvent, including the ones it posts itself after a
     * successful exchange or re-queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExchangeEvent(event: ExchangeEvent?) {
        finish()
    }


}
