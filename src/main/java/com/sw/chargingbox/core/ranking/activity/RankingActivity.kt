/*
 * Shows one ranking session as a leaderboard and lets the user add floors, use a rush card, claim
 * the 20-floor prize and open the piece-drawing and puzzle pages. Each resume asks the view model
 * for the ranking list and the piece data, and observers in initResponseListener handle the
 * results. For a ranking result, rankingStatusHelper redraws the board while oldRankingBean still
 * holds the previous result, and only then is oldRankingBean replaced. The operation field records
 * what caused the current reload and decides which timers start, how online flags are set and
 * which prize dialog appears. Most actions that open another page set operation to resume first,
 * and the three stored count-down timers are stopped in onDestroy.
 */
package com.sw.chargingbox.core.ranking.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.msdk.adapter.util.ThreadHelper
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smart.refresh.header.ClassicsHeader
import com.silas.log.KLog
import com.silas.toast.ToastUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.h5.H5Activity
import com.sw.chargingbox.core.info.activity.EditExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.ExchangeStatus
import com.sw.chargingbox.core.info.activity.UpdateExchangeInfoActivity
import com.sw.chargingbox.core.info.activity.UpdateMoneyExchangeInfoActivity
import com.sw.chargingbox.core.piece.activity.DrawPieceActivity
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.puzzle.PuzzleComposeActivity
import com.sw.chargingbox.core.ranking.adapter.RankingListAdapter
import com.sw.chargingbox.core.ranking.bean.RankingBean
import com.sw.chargingbox.core.ranking.cache.SpRanking
import com.sw.chargingbox.core.ranking.dialog.Ranking20Dialog
import com.sw.chargingbox.core.ranking.dialog.RankingDetainmentDialog
import com.sw.chargingbox.core.ranking.dialog.RankingOutTenResultDialog
import com.sw.chargingbox.core.ranking.dialog.RankingUnder20Dialog
import com.sw.chargingbox.core.ranking.dialog.RankingUseRushCardDialog
import com.sw.chargingbox.core.ranking.dialog.SvgaRankingInTenDialog
import com.sw.chargingbox.core.ranking.helper.RankingHelper
import com.sw.chargingbox.core.ranking.helper.RankingSvgaHelper
import com.sw.chargingbox.core.record.cache.RankingStatus
import com.sw.chargingbox.databinding.ActivityRankingBinding
import com.sw.chargingbox.event.ExchangeEvent
import com.sw.chargingbox.interface_.SingleListener
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.util.GlideRoundTransform

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import `in`.xiandan.countdowntimer.SimpleOnCountDownTimerListener

import java.util.Calendar
import java.util.Random

import kotlin.math.floor

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * initResume sends mId and pid with every request, so both must already be read from the intent by
 * initIntentData; if they were not, both would still be -1.
 */
class RankingActivity : BaseMvvmActivity<ActivityRankingBinding, RankingViewModel>() {

    /**
     * Kept only so the header built in initView can be handed to the refresh layout.
     */
    private var header: ClassicsHeader? = null
    /**
     * Created by the nowPieceResult observer only when the piece count-down is under one day. Once
     * it is non-null, later piece results never replace it or change the piece views.
     */
    var timerFragment: CountDownTimerSupport? = null //碎片倒计时
    /**
     * Session count-down. Its onFinish sets it back to null so that a later initTimerRanking call
     * can build a new one.
     */
    private var timerRanking: CountDownTimerSupport? = null //开奖倒计时
    /**
     * Five-minute timer started only on the first load. When it ends, the online flags are
     * recomputed by comparing the first list with the latest one.
     */
    var timerOnline: CountDownTimerSupport? = null //离线时间

    /**
     * Built on first access, which happens when initView attaches it to the list; RankingHelper
     * and RankingSvgaHelper then fill it.
     */
    private val rankingAdapter by lazy { RankingListAdapter() }

    // -1不可领取 0未满20层 1可以领取 2已领取
    private var prizeStatus = RankingStatus.PRIZE_DEFAULT
    /**
     * Set from getRushCardResult. The rush button's click handler branches on CAN_USE, USED and NO
     * only, so with CARD_DEFAULT a click does nothing until the status has arrived.
     */
    private var rushCardStatus = RankingStatus.CARD_DEFAULT //0 没有持有道具 1未使用 2已使用 3未持有

    /**
     * Last ranking result. rankingStatusHelper and the helpers it calls run before this is
     * replaced, so they can compare the new list with the previous one. It is null until the first
     * result arrives.
     */
    private var oldRankingBean: RankingBean? = null

    /**
     * 1,刚进页面时 2,下拉刷新 3,开奖重新进入 4,从其他页面返回 5,垒楼 6,使用冲刺卡
     */
    private var operation = RankingStatus.OPERATION_FIRST

    /**
     * Intent extras, -1 when absent. mId goes to the ranking, card and reward calls; pid goes to
     * the fragment, draw-count and draw-page calls.
     */
    private var mId = -1
    private var pid = -1

    /**
     * Copied from the ranking result only on the first load. A value of 2 picks the money
     * exchange-info page and the bundled money image for the draw animation.
     */
    var type = 0
    /**
     * Rush card id from the card status result. A value of 0 means no id has been received, and in
     * that case the rush button shows a failure toast instead of the confirm dialog.
     */
    var cardId = 0
    /**
     * Empty until the first ranking result is shown. initResume uses an empty value to recognise
     * first entry, and the value is also the key for SpRanking.getPrize.
     */
    var sessionNum = ""
    /**
     * Floor count read just before a rush card is used. check20Prize compares it with the new
     * count to detect whether the card carried the user across 20 floors.
     */
    var useRushCardBeforeCount = 0
    override fun getLayout() = R.layout.activity_ranking


    /**
     * Registers the page with EventBus so that onExchangeEvent can receive events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Left empty because all loading is done in initResume, which runs on every return to the
     * page.
     */
    override fun initData() {

    }

    /**
     * Picks the operation for the reload that follows. A first entry is recognised by an empty
     * sessionNum; later resumes become OPERATION_RESUME. A pending add-floor or rush-card
     * operation is kept, so when the page resumes after such a request the result is still handled
     * as that operation (animation and 20-floor check) rather than as a plain return.
     */
    override fun initResume() {
        if (!TextUtils.isEmpty(sessionNum)) {
            if (operation != RankingStatus.OPERATION_ADD_FLOOR && operation != RankingStatus.OPERATION_USE_CARD) {
                operation = RankingStatus.OPERATION_RESUME
            }

        } else {
            operation = RankingStatus.OPERATION_FIRST
        }
        // Both requests run on every resume. Their results arrive through the observers registered
        // in initResponseListener.
        viewModel.getRankingList(mId)
        viewModel.getExchangeFragment(pid)
    }

    /**
     * Reads with the same key values that start() writes. A missing extra leaves -1.
     */
    override fun initIntentData() {
        mId = intent.getIntExtra(RANKING_KEY_ID, -1)
        pid = intent.getIntExtra(RANKING_KEY_PID, -1)
    }


    /**
     * Sets up a refresh header without the last-refresh time and with a white accent, and a
     * single-column grid for the ranks shown below the top three.
     */
    override fun initView() {
        header = ClassicsHeader(this)
            .setEnableLastTime(false)
            .setAccentColor(resources.getColor(R.color.white))
        binding.refresh
            .setRefreshHeader(header as ClassicsHeader)
        binding.rvRankingList
            .setLayoutManager(GridLayoutManager(this, 1))
        binding.rvRankingList
            .setAdapter(rankingAdapter)
    }


    override fun initListener() {
        // A pull-to-refresh marks the reload as REFRESH, so initTimerOnline keeps the previous
        // online flags instead of randomising them. rankingStatusHelper ends the refresh animation
        // when the data arrives.
        binding.refresh.setOnRefreshListener {
            operation = RankingStatus.OPERATION_REFRESH
            viewModel.getRankingList(mId)
        }
        //继续冲榜
        binding.clAddRanking.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {

                // Uses the same take-count, free-limit and toast rules as the prize and retention
                // dialogs.
                addRanking()
            }
        })
        // A rush card can be used only when its status is CAN_USE and an id has arrived. The flow
        // is confirm dialog, then a reward video, then the request. The other two statuses each
        // show their own toast.
        binding.tvMyRankRush
            .setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    if (rushCardStatus == RankingStatus.CARD_CAN_USE) {
                        if (cardId != 0) {
                            DialogHelper.show(this@RankingActivity,
                                RankingUseRushCardDialog()
                                    .setListener(object : RankingUseRushCardDialog.Listener {
                                        override fun onConfirm() {
                                            AdManage.getInstance()
                                                ?.showRewardVideoAd(this@RankingActivity,
                                                    object : RewardVideoAdCallBackImpls() {
                                                        override fun onReward() {
                                                            // The operation is set before the request, so when
                                                            // the reload arrives it is handled as card use:
                                                            // check20Prize runs and the card status is fetched
                                                            // again.
                                                            operation = RankingStatus.OPERATION_USE_CARD
                                                            viewModel.useRushCard(mId,
                                                                cardId)
                                                            //使用冲刺卡之前的楼层数
                                                            useRushCardBeforeCount =
                                                                oldRankingBean?.jumpInfo?.count!!
                                                        }
                                                    })
                                        }

                                        override fun onCancel() {
                                        }

                                    }
                                    ))
                        }else{
                            // A CAN_USE status arrived but no id came with it.
                            ToastUtil.show("冲刺卡获取失败，请稍后再试")
                        }
                    } else if (rushCardStatus == RankingStatus.CARD_USED) {
                        ToastUtil.show("本场已使用冲刺卡")
                    } else if (rushCardStatus == RankingStatus.CARD_NO) {
                        ToastUtil.show("没有冲刺卡")
                    }

                }
            })
        // Back goes through checkBack, which may keep the page open and show a retention dialog
        // instead of finishing.
        binding.ivBack.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                checkBack()
            }
        })
        binding.tvRankingRule
            .setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    // Marks the return from the rules page as a plain resume, so the reload does
                    // not replay animations or prize dialogs.
                    operation = RankingStatus.OPERATION_RESUME
                    H5Activity
                        .start(this@RankingActivity,
                            "http://www.rules.example/static/html/ranking_rule_charging_jb_phone.html")
                }
            })

        // Every change of the check state inflates a new popup, but the popup is shown only when
        // the box becomes checked. The y offset lifts the popup above the first place container:
        // with heights 300 and 100 the offset is -(300 + 100) + 80 = -320 px. Focus and a
        // background drawable are set so the popup can take input.
        binding.cbFirstBox
            .setOnCheckedChangeListener { _, isChecked ->
                val view: View = LayoutInflater.from(this)
                    .inflate(R.layout.layout_ranking_first_box, null)
                val popupWindow = PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                if (isChecked) {
                    popupWindow.setBackgroundDrawable(BitmapDrawable())
                    popupWindow.isFocusable = true
                    popupWindow.showAsDropDown(binding.clRankingFirst,
                        0, -(binding.clRankingFirst.height
                            + binding.ivFirstWhite.height) + 80, Gravity.TOP)
                }
            }

        // Same popup as the first box, for second place, with a 60 px correction instead of 80.
        binding.cbSecondBox
            .setOnCheckedChangeListener { _, isChecked ->
                val view: View = LayoutInflater.from(this)
                    .inflate(R.layout.layout_ranking_second_box, null)
                val popupWindow = PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                if (isChecked) {
                    popupWindow.setBackgroundDrawable(BitmapDrawable())
                    popupWindow.isFocusable = true
                    popupWindow.showAsDropDown(binding.clRankingSecond,
                        0, -(binding.clRankingSecond.height
                            + binding.ivSecondWhite.height) + 60, Gravity.TOP)
                }
            }

        // Same popup again, for third place, with a 60 px correction.
        binding.cbThirdBox
            .setOnCheckedChangeListener { _, isChecked ->
                val view: View = LayoutInflater.from(this)
                    .inflate(R.layout.layout_ranking_third_box, null)
                val popupWindow = PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                if (isChecked) {
                    popupWindow.setBackgroundDrawable(BitmapDrawable())
                    popupWindow.isFocusable = true
                    popupWindow.showAsDropDown(binding.clRankingThird,
                        0, -(binding.clRankingThird.height
                            + binding.ivThirdWhite.height) + 60, Gravity.TOP)
                }
            }
        binding.svgaGoDraw
            .setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    // Passes pid, mId and type so the draw page opens for the same product,
                    // session and type.
                    operation = RankingStatus.OPERATION_RESUME
                    DrawPieceActivity.start(this@RankingActivity, pid, mId, type)
                }
            })
        binding.svgaPuzzlePiece
            .setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    operation = RankingStatus.OPERATION_RESUME
                    // Opens puzzle composing for pid, passing -1 as the first argument.
                    PuzzleComposeActivity
                        .start(this@RankingActivity, -1, pid)
                }
            })
        binding.clPrize
            .setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    // SpRanking.getPrize(sessionNum) is checked first. While it returns false, a
                    // count of 20 or more opens the prize dialog and a lower count shows how many
                    // floors are still missing. For example, a count of 13 gives 20 − 13 = 7, and
                    // missing jump info counts as 0, which gives 20.
                    if (!SpRanking
                            .getPrize(sessionNum)) {
                        if ((oldRankingBean?.jumpInfo?.count ?: 0) >= 20) {
                            DialogHelper
                                .show(this@RankingActivity, Ranking20Dialog(sessionNum, pid)
                                    .setListener(object : Ranking20Dialog.Listener {
                                        override fun onConfirm(product: ProductBean) {
                                            // Set before leaving, so the reload that happens on
                                            // return is a plain resume.
                                            operation = RankingStatus.OPERATION_RESUME
                                            EditExchangeInfoActivity
                                                .start(this@RankingActivity, ExchangeStatus.RANKING_20_PRIZE,
                                                    product, sessionNum)
                                        }

                                        override fun onCancel() {
                                        }

                                    }))
                        } else {
                            DialogHelper.show(this@RankingActivity, RankingUnder20Dialog(
                                "再垒<font color=\"#1E80F1\">${20 - (oldRankingBean?.jumpInfo
                                    ?.count ?: 0)}</font>楼必得")
                                .setListener(object : RankingUnder20Dialog.Listener {
                                    override fun onConfirm() {
                                        // The under-20 dialog sends the user straight into the
                                        // same add-floor flow as the main button.
                                        addRanking()
                                    }
                                }))
                        }
                    } else {
                        ToastUtil.show("本场已经领过奖励了")
                    }
                }
            })
        binding.tvUpdate
            .setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    // Type 2 opens the money variant of the exchange-info page. Every other type
                    // opens the general one, and both are given the session id mId.
                    if (type == 2) {
                        operation = RankingStatus.OPERATION_RESUME
                        UpdateMoneyExchangeInfoActivity
                            .start(this@RankingActivity, mId)
                    } else {
                        operation = RankingStatus.OPERATION_RESUME
                        UpdateExchangeInfoActivity
                            .start(this@RankingActivity, mId)
                    }
                }
            })
    }

    /**
     * Spends a paid take first and a free limit second, each behind a reward video. The operation
     * is set only inside onReward, so it does not change unless the reward callback runs. The
     * free-limit request's result observer then calls addRanking itself when it reports takeCount
     * above zero. With no data, or with both counts at zero, only a toast appears.
     */
    fun addRanking() {
        if ((oldRankingBean?.takeCount ?: 0) > 0) {
            AdManage.getInstance()?.showRewardVideoAd(this@RankingActivity, object :
                RewardVideoAdCallBackImpls() {
                override fun onReward() {
                    operation = RankingStatus.OPERATION_ADD_FLOOR
                    viewModel.addRanking(mId)
                }
            })
        } else if ((oldRankingBean?.limit ?: 0) > 0) {
            AdManage.getInstance()?.showRewardVideoAd(this@RankingActivity, object :
                RewardVideoAdCallBackImpls() {
                override fun onReward() {
                    operation = RankingStatus.OPERATION_ADD_FLOOR
                    viewModel.addRankingFreeTime(mId)
                }
            })
        } else {
            ToastUtil.show("本场次没垒楼次数啦")
        }
    }

    /**
     * While the session is neither FINISH nor status 2, or while no data has loaded, one retention
     * dialog is shown instead of leaving. The checks run in this order: zero floors, free limit
     * left while outside the top ten, free limit left, no limit left. Each branch returns, so only
     * the first match shows.
     */
    private fun checkBack() {
        if (oldRankingBean == null
            || oldRankingBean?.status != RankingStatus.FINISH && oldRankingBean?.status != 2) {
            // With zero floors built, the text promises a top-ten place for one floor more than
            // the last entry in the list. For example, if the last entry has count 15, the text
            // shows 16.
            if (oldRankingBean?.jumpInfo != null &&
                0 == oldRankingBean?.jumpInfo?.count) {
                DialogHelper
                    .show(this@RankingActivity, RankingDetainmentDialog(
                        "再垒<font color=\"#1E80F1\">${oldRankingBean?.list?.get(oldRankingBean?.list?.size!! - 1)?.count!! + 1}</font>层100%必进入前十",
                        "继续垒楼", "退出", true
                    )
                        .setListener(object : RankingDetainmentDialog.Listener {
                            override fun onConfirm() {
                                addRanking()
                            }

                            override fun onCancel() {
                                finish()
                            }
                        }))
                return
            }
            // Reached only when the user has some floors. A remaining free limit together with a
            // position worse than 10 shows how many floors are left today.
            if ((oldRankingBean?.limit ?: 0) > 0
                && oldRankingBean?.jumpInfo?.position!! > 10) {
                DialogHelper
                    .show(this@RankingActivity, RankingDetainmentDialog(
                        "今日还剩${oldRankingBean?.limit!!}层可垒，垒满后<font color=\"#1E80F1\">100%</font>进前十",
                        "继续垒楼", "退出", true
                    )
                        .setListener(object : RankingDetainmentDialog.Listener {
                            override fun onConfirm() {
                                addRanking()
                            }

                            override fun onCancel() {
                                finish()
                            }
                        }))
                return
            }
            // A free limit remains but the position is 10 or better, so the dialog warns about
            // being pushed out of the top ten.
            if ((oldRankingBean?.limit ?: 0) > 0) {
                DialogHelper
                    .show(this@RankingActivity, RankingDetainmentDialog(
                        "您快被其他小伙伴挤出前十啦<br/><br/>再垒${oldRankingBean?.limit!!}次<font color=\"#1E80F1\">必得</font>兑换资格",
                        "继续垒楼", "退出", true
                    )
                        .setListener(object : RankingDetainmentDialog.Listener {
                            override fun onConfirm() {
                                addRanking()
                            }

                            override fun onCancel() {
                                finish()
                            }
                        }))
                return
            }
            // Builds a 24-hour value from the 12-hour HOUR field and AM_PM. For example, 3 PM
            // gives HOUR 3 and AM_PM 1, so 3 + 12 = 15, which selects the 16:00 message. Hours 0–7
            // select the 08:00 message, and 16 and later select the all-floors-full message.
            val c = Calendar.getInstance()
            val meridiem = c[Calendar.AM_PM]
            // 获取当前的小时数
            var hour = c[Calendar.HOUR] //小时
            if (meridiem != 0) {
                hour += 12
            }
            // By this point every case with a limit above zero has returned, so this branch covers
            // the rest. It is a single-button dialog: confirm finishes the page and cancel does
            // nothing.
            if ((oldRankingBean?.limit ?: 0) <= 0) {
                DialogHelper
                    .show(this@RankingActivity, RankingDetainmentDialog(
                        if (hour <= 7) {
                            "<font color=\"#1E80F1\">今日08:00</font>会新增新的可垒楼层<br/><br/><font color=\"#1E80F1\">今日垒满三场必得兑换资格</font>"
                        } else if (hour in 8..15) {
                            "<font color=\"#1E80F1\">今日16:00</font>会新增新的可垒楼层<br/><br/><font color=\"#1E80F1\">今日垒满三场必得兑换资格</font>"
                        } else {
                            "超级棒！今日楼层全部垒满<br/><br/><font color=\"#1E80F1\">连续垒满5日必得兑换资格</font>"
                        }, "我知道了", "", false
                    )
                        .setListener(object : RankingDetainmentDialog.Listener {
                            override fun onConfirm() {
                                finish()
                            }

                            override fun onCancel() {
                            }
                        }))
            }
            // Keeps the page open until the dialog's confirm button finishes it.
            return
        }
        // A session that is finished or in status 2 leaves without any dialog.
        finish()
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // The order matters: the helper runs before oldRankingBean is replaced, because online
        // flags, animations and check20Prize compare the new result with the old one. The draw
        // count is requested after each successful load. A null result only shows a toast and
        // keeps the previous state.
        viewModel.rankingInfoResult
            .observe(this) { rankingBean ->
                if (rankingBean != null) {
                    KLog.e("****************垒楼中0$operation")
                    rankingStatusHelper(rankingBean)
                    oldRankingBean = rankingBean
                    viewModel.getDrawCount(pid)
                } else {
                    ToastUtil.show("垒楼数据获取失败，请稍后重试")
                }
            }
        // When the free-limit request returns a takeCount above zero, the normal add-floor request
        // follows, so one reward leads to both calls. A count of zero ends the flow silently.
        viewModel.addRankingTimeResult
            .observe(this) { addRankingSucceedBean ->
                if (addRankingSucceedBean != null) {
                    if (addRankingSucceedBean.takeCount > 0) {
                        viewModel.addRanking(mId)
                    }
                } else {
                    ToastUtil.show("垒楼数据获取失败，请稍后重试")
                }
            }
        // Stores the status that the rush button handler reads and swaps the button icon. CAN_USE
        // and USED also store the card id; CARD_NO leaves the earlier cardId untouched.
        viewModel.getRushCardResult
            .observe(this) { figureBean ->
                if (figureBean != null) {
                    rushCardStatus = figureBean.status
                    when (figureBean.status) {
                        RankingStatus.CARD_CAN_USE -> {
                            //未使用
                            binding.tvMyRankRush
                                .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rush_card,
                                    0,
                                    0,
                                    0)
                            cardId = figureBean.sprintCard?.id!!
                        }
                        RankingStatus.CARD_USED -> {
                            //已使用
                            binding.tvMyRankRush
                                .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rush_card_gray,
                                    0,
                                    0,
                                    0)
                            cardId = figureBean.sprintCard?.id!!
                        }
                        RankingStatus.CARD_NO -> //没有
                            binding.tvMyRankRush
                                .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_rush_card_gray,
                                    0,
                                    0,
                                    0)
                    }
                }
            }
        // If a claim is not possible, the prize box is hidden. If it is possible below 20 floors,
        // progress is shown. At 20 or more, SpRanking decides between claimable and already
        // claimed. The result reads the count from oldRankingBean and redraws with it.
        viewModel.can20PrizeResult
            .observe(this) { canClaim ->
                prizeStatus = if (canClaim) { //可以领取
                    if (oldRankingBean?.jumpInfo?.count!! >= 20) {
                        if (!SpRanking
                                .getPrize(sessionNum)) { //1可以领取 2已领取
                            RankingStatus.PRIZE_CAN_GET
                        } else {
                            RankingStatus.PRIZE_GOT
                        }
                    } else {
                        RankingStatus.PRIZE_DEFAULT
                    }
                } else {
                    RankingStatus.PRIZE_CANT_GET
                }
                initPrizeStatus(oldRankingBean!!)
            }
        viewModel.rankingReceiveResult
            .observe(this) { operateRankingSucceedBean ->
                if (operateRankingSucceedBean != null) {
                    // Ranks above 10 get the plain result dialog, whose confirm does nothing. A
                    // top-ten rank gets the animated dialog, which offers the draw page.
                    if (operateRankingSucceedBean.ranking > 10) {
                        DialogHelper
                            .show(this@RankingActivity,
                                RankingOutTenResultDialog(operateRankingSucceedBean)
                                    .setListener(object : RankingOutTenResultDialog.Listener {
                                        override fun onConfirm() {
                                        }
                                    }))
                    } else {
                        DialogHelper
                            .show(this@RankingActivity,
                                SvgaRankingInTenDialog(operateRankingSucceedBean.drawCount
                                    .toString(),
                                    operateRankingSucceedBean.ranking.toString())
                                    .setListener(object : SvgaRankingInTenDialog.Listener {
                                        override fun onConfirm() {
                                            // Set before leaving, so the reload when the user
                                            // returns from drawing is a plain resume.
                                            operation = RankingStatus.OPERATION_RESUME
                                            DrawPieceActivity
                                                .start(this@RankingActivity, pid, mId, type)
                                        }

                                    }))
                    }
                }
            }
        viewModel.drawCountResult
            .observe(this) { drawCountBean ->
                if (drawCountBean != null) {
                    // With draws left, the animated draw entry is shown with the prize picture in
                    // it. With no draws left, the entry is hidden.
                    if (drawCountBean.count > 0) {
                        binding.svgaGoDraw.setVisibility(View.VISIBLE)
                        // Glide's submit().get() blocks until the bitmap is ready, so the load
                        // runs on a separate thread and the result is passed back to the UI
                        // thread.
                        val thread = object : Thread() {
                            override fun run() {
                                // Applies the rounded-corner transform with 12 as its argument
                                // before the bitmap is placed into the animation.
                                val options = RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) //缓存策略
                                    .transform(GlideRoundTransform(12))
                                // Type 2 sessions show the bundled money image; other types show
                                // the prize image from the last stored list. A failed load leaves
                                // the animation without the image.
                                val bitmap: Bitmap? = try {
                                    if (type == 2) {
                                        Glide.with(this@RankingActivity)
                                            .asBitmap()
                                            .load(R.mipmap.ic_money)
                                            .apply(options)
                                            .submit().get()
                                    } else {
                                        Glide.with(this@RankingActivity)
                                            .asBitmap()
                                            .load(oldRankingBean?.img)
                                            .apply(options)
                                            .submit().get()
                                    }
                                } catch (e: Exception) {
                                    null
                                }
                                // The SVGA parser and the views are handled on the UI thread. The
                                // bitmap is captured from the worker thread.
                                ThreadHelper.runOnUiThread {
                                    val mSVGAParser = SVGAParser(this@RankingActivity)
                                    mSVGAParser.decodeFromAssets("welfare_go_draw.svga",
                                        object : SVGAParser.ParseCompletion {
                                            override fun onComplete(videoItem: SVGAVideoEntity) {
                                                binding.svgaGoDraw.setVisibility(View.VISIBLE)
                                                // The loaded bitmap replaces the animation's
                                                // "pic_item" image. When the bitmap is null, the
                                                // asset's own image stays.
                                                val dynamicEntity = SVGADynamicEntity()
                                                bitmap?.let { dynamicEntity.setDynamicImage(it, "pic_item") }
                                                val drawable = SVGADrawable(videoItem,
                                                    dynamicEntity)
                                                binding.svgaGoDraw.setImageDrawable(drawable)
                                                binding.svgaGoDraw.loops = 0
                                                binding.svgaGoDraw.startAnimation()
                                                // Opens the draw page automatically only after the
                                                // first load. Switching to RESUME first keeps later
                                                // loads, and the return from that page, from opening
                                                // it again.
                                                if (operation == RankingStatus.OPERATION_FIRST) {
                                                    operation = RankingStatus.OPERATION_RESUME
                                                    DrawPieceActivity
                                                        .start(this@RankingActivity,
                                                            pid,
                                                            mId,
                                                            type)
                                                }
                                            }

                                            override fun onError() {}
                                        },
                                        null)
                                }
                            }
                        }
                        thread.start()
                    } else {
                        // No draws left: the entry is hidden and no image is loaded.
                        binding.svgaGoDraw.setVisibility(View.GONE)
                    }
                }
            }
        viewModel.nowPieceResult
            .observe(this) { nowPieceCountBean ->
                if (nowPieceCountBean != null) {
                    // Counts fragment kinds with a positive amount. The map is keyed by one-based
                    // string indices, so index i reads key i + 1. For example, keys "1", "2", "3"
                    // with amounts 0, 2, 0 give a count of 1.
                    var count = 0
                    for (i in 0 until nowPieceCountBean.fragments?.size!!) {
                        if (nowPieceCountBean.fragments?.get((i + 1).toString())!! > 0) {
                            count++
                        }
                    }
                    if (count > 0) {
                        binding.svgaPuzzlePiece.visibility = View.VISIBLE
                        // The countdown is in milliseconds. More than a day shows whole days; for
                        // example, 90,000,000 / 1000 / 60 / 60 / 24 gives 1 by integer division,
                        // so the text shows 1 day. Values from 1 ms to just under a day start a
                        // per-second timer. Exactly one day, zero or negative values hide the
                        // piece views.
                        if (timerFragment == null) {
                            if (nowPieceCountBean.countDown > 24 * 60 * 60 * 1000) {
                                binding.tvFragmentTime.text = "剩余天数:" + floor(
                                    (nowPieceCountBean.countDown / 1000 / 60 / 60 / 24).toDouble()
                                ).toInt() + "天"
                                binding.tvFragmentTime.visibility = View.VISIBLE
                                binding.svgaPuzzlePiece.visibility = View.VISIBLE
                            } else if (1 <= nowPieceCountBean.countDown && nowPieceCountBean.countDown < 24 * 60 * 60 * 1000) {
                                binding.tvFragmentTime.visibility = View.VISIBLE
                                binding.svgaPuzzlePiece.visibility = View.VISIBLE
                                timerFragment = CountDownTimerSupport(
                                    nowPieceCountBean.countDown,
                                    1000
                                )
                                timerFragment?.setOnCountDownTimerListener(
                                    object : SimpleOnCountDownTimerListener() {
                                        // Splits the remaining milliseconds into hours, minutes
                                        // and seconds. For example, 3,723,000 ms is 3723 s, which
                                        // gives 01:02:03.
                                        override fun onTick(millisUntilFinished: Long) {
                                            binding.tvFragmentTime.text = String
                                                .format("%02d:%02d:%02d",
                                                    millisUntilFinished / 1000 / 3600,
                                                    millisUntilFinished / 1000 % 3600 / 60,
                                                    millisUntilFinished / 1000 % 3600 % 60)
                                        }

                                        // Hides the puzzle entry when time runs out. The timer
                                        // field stays non-null, so later piece results do not
                                        // restart it.
                                        override fun onFinish() {
                                            timerFragment?.stop()
                                            binding.tvFragmentTime.visibility = View.GONE
                                            binding.svgaPuzzlePiece.visibility = View.GONE
                                        }
                                    })
                                timerFragment?.start()
                            } else {
                                binding.tvFragmentTime.visibility = View.GONE
                                binding.svgaPuzzlePiece.visibility = View.GONE
                            }
                        }
                    } else {
                        binding.tvFragmentTime.visibility = View.GONE
                        binding.svgaPuzzlePiece.visibility = View.GONE
                    }
                }
            }
    }

    /**
     * 排行数据状态信息
     */
    private fun rankingStatusHelper(rankingBean: RankingBean) {
        // Ends the pull-to-refresh animation as soon as data arrives. Online flags are set before
        // the top three and the list are built, so the views show the new flags.
        if (binding.refresh.isRefreshing) {
            binding.refresh.finishRefresh()
        }
        initTimerOnline(rankingBean)
        KLog.e("****************垒楼中0$operation")
        // The helpers take the list and jump info as non-null values; a result without them stops
        // here.
        RankingHelper.initTop3View(binding, rankingBean.list!!)
        RankingHelper.initMyView(binding, rankingBean.jumpInfo!!)
        RankingHelper.initOtherList(rankingAdapter, rankingBean.list!!)
        // Session number and type are taken only on the first load. Later loads keep them, which
        // also keeps the SpRanking key stable.
        if (operation == RankingStatus.OPERATION_FIRST) {
            binding.tvSessionNum.text = rankingBean.num
            sessionNum = rankingBean.num!!
            type = rankingBean.type
        }
        KLog.e("****************垒楼中1" + rankingBean.status)
        when (rankingBean.status) {
            // A finished session hides every action. A prize name containing "点券" is always shown
            // as the fixed "60福券" text; other names are shown as they are.
            RankingStatus.FINISH -> {
                //结束
                binding.clAddRanking.visibility = View.GONE
                binding.tvMyRankRush.visibility = View.GONE
                binding.tvUpdate.visibility = View.GONE
                binding.clPrize.visibility = View.GONE
                if (!TextUtils.isEmpty(rankingBean.name)) {
                    if (rankingBean.name?.contains("点券")!!) {
                        binding.tvRankingName.text = "奖品:" + "60福券"
                    } else {
                        binding.tvRankingName.text = "奖品:" + rankingBean.name
                    }
                }
            }
            // Status 2 also hides the actions, requests the reward result and calls
            // initTimerRanking. With no countdown left, that starts a 5-second reload.
            2 -> { //领取奖励
                binding.clAddRanking.visibility = View.GONE
                binding.tvMyRankRush.visibility = View.GONE
                binding.tvUpdate.visibility = View.GONE
                binding.clPrize.visibility = View.GONE
                if (!TextUtils.isEmpty(rankingBean.name)) {
                    if (rankingBean.name?.contains("点券")!!) {
                        binding.tvRankingName.text = "奖品:" + "60福券"
                    } else {
                        binding.tvRankingName.text = "奖品:" + rankingBean.name
                    }
                }
                viewModel.receiveReward(mId)
                initTimerRanking(rankingBean)
            }
            RankingStatus.RANKING -> { //垒楼

                KLog.e("****************垒楼中2$operation")
                // With no limit left, the refresh time is chosen from the 24-hour value: hours 0–7
                // show 08:00 today, 8–15 show 16:00 today, and later hours show 00:00 the next
                // day.
                if (rankingBean.limit > 0) {
                    binding.tvAddRankingCount.text = "本轮剩余次数 " + rankingBean.limit
                } else {
                    val c = Calendar.getInstance()
                    // 获取当前的小时数
                    var hour = c[Calendar.HOUR] //小时
                    if (c.get(Calendar.AM_PM) != 0) {
                        hour += 12
                    }
                    if (hour <= 7) {
                        binding.tvAddRankingCount.text = "次数将在今日08:00刷新"
                    } else if (hour in 8..15) {
                        binding.tvAddRankingCount.text = "次数将在今日16:00刷新"
                    } else {
                        binding.tvAddRankingCount.text = "次数将在次日00:00刷新"
                    }
                }
                if (!TextUtils.isEmpty(rankingBean.name)) {
                    if (rankingBean.name?.contains("点券")!!) {
                        binding.tvRankingName.text = "奖品:" + "60福券"
                    } else {
                        binding.tvRankingName.text = "奖品:" + rankingBean.name
                    }
                }
                // On the first load only: start the session timer, request canPopTower and load
                // the rush card status. Later loads rely on the running timer and refresh the card
                // status only after a card is used.
                if (operation == RankingStatus.OPERATION_FIRST) {
                    initTimerRanking(rankingBean)
                    viewModel.canPopTower()
                    viewModel.getRushCard(mId)
                }
                // Every running-session load goes through the animation helper, which calls back
                // into check20Prize depending on the operation.
                initOperationStatus(rankingBean)
            }
        }
    }

    /**
     * Hands the previous and new results together with the current operation to RankingSvgaHelper.
     * Its callback runs check20Prize for resume, add-floor and card use, and card use also reloads
     * the card status so the icon can turn grey. First, refresh and time-up loads do nothing in
     * the callback.
     */
    private fun initOperationStatus(rankingBean: RankingBean) {
        RankingSvgaHelper
            .initSvga(this@RankingActivity,
                binding,
                oldRankingBean,
                rankingBean, rankingAdapter,
                operation, object : SingleListener {
                    override fun onConfirm() {
                        when (operation) {
                            RankingStatus.OPERATION_RESUME -> {
                                check20Prize(rankingBean)
                            }

                            RankingStatus.OPERATION_ADD_FLOOR -> {
                                KLog.e("*****************" + rankingBean.jumpInfo?.count)
                                check20Prize(rankingBean)
                            }

                            RankingStatus.OPERATION_USE_CARD -> {
                                check20Prize(rankingBean)
                                viewModel.getRushCard(mId)
                            }
                        }
                    }

                })
    }

    /**
     * 排行中
     */
    private fun initTimerRanking(rankingBean: RankingBean) {

        // A timer is built only when none exists. A positive countdown starts the session timer.
        // When it ends, the page marks TIME_UP and reloads so that rankingStatusHelper sees the
        // new status. With no countdown in status 2, a one-shot 5-second timer triggers a reload.
        if (timerRanking == null) {
            if (rankingBean.countDown > 0) {
                timerRanking = CountDownTimerSupport(rankingBean.countDown, 1000)
                timerRanking?.start()
                timerRanking?.setOnCountDownTimerListener(object :
                    OnCountDownTimerListener {
                    override fun onTick(time: Long) {
                        // Same hours, minutes and seconds split as the piece timer; for example,
                        // 59,000 ms shows 00:00:59.
                        binding.tvRankingTime.text = String
                            .format("%02d:%02d:%02d",
                                time / 1000 / 3600,
                                time / 1000 % 3600 / 60,
                                time / 1000 % 3600 % 60)
                    }

                    override fun onFinish() {
                        // Cleared before the reload so that a later result can start a new session
                        // timer.
                        timerRanking = null
                        operation = RankingStatus.OPERATION_TIME_UP
                        viewModel.getRankingList(mId)
                        timerRanking?.stop()
                    }

                    override fun onCancel() {}
                })
            } else if (rankingBean.status == 2) {
                // This short timer is a local value and is not kept in timerRanking.
                val timer = CountDownTimerSupport(5000, 1000)
                timer.start()
                timer.setOnCountDownTimerListener(object :
                    OnCountDownTimerListener {
                    override fun onTick(time: Long) {}
                    override fun onFinish() {
                        operation = RankingStatus.OPERATION_TIME_UP
                        viewModel.getRankingList(mId)
                        timer.stop()
                    }

                    override fun onCancel() {}
                })
            }
        }
    }

    /**
     * 在线时间
     */
    private fun initTimerOnline(rankingBean: RankingBean) {
        // Sets the online flag of each entry in the incoming list before the views are built.
        // Outside a running session every entry is offline.
        if (rankingBean.status != RankingStatus.FINISH && rankingBean.status != 2) {
            when (operation) {
                RankingStatus.OPERATION_FIRST -> {
                    for (i in rankingBean.list!!.indices) {
                        // On first load the entry named "我" is always online and every other entry
                        // gets a random flag. After five minutes, each entry is online only if it
                        // is "我" or its count has grown compared with the entry in oldRankingBean
                        // that has the same name and id.
                        if (rankingBean.list!![i].name!! == "我") {
                            rankingBean.list!![i].setOnline(true)
                        } else {
                            rankingBean.list!![i].setOnline(Random().nextBoolean())
                        }
                    }
                    timerOnline =
                        CountDownTimerSupport((5 * 60 * 1000).toLong(), 1000)
                    timerOnline?.setOnCountDownTimerListener(object :
                        OnCountDownTimerListener {
                        override fun onTick(time: Long) {}
                        override fun onFinish() {
                            for (i in rankingBean.list!!.indices) {
                                rankingBean.list!![i]
                                    .setOnline(rankingBean.list!![i].name!! == "我")
                                for (j in oldRankingBean?.list!!.indices) {
                                    if (rankingBean.list!![i].name == oldRankingBean
                                            ?.list!![j].name && rankingBean
                                            .list!![i].id == oldRankingBean?.list!![j].id
                                    ) {
                                        rankingBean.list!![i]
                                            .setOnline(
                                                rankingBean.list!![i].count > oldRankingBean?.list!![j]
                                                    .count
                                            )
                                    }
                                }
                            }
                            timerOnline?.stop()
                        }

                        override fun onCancel() {}
                    })
                    timerOnline?.start()
                }

                RankingStatus.OPERATION_REFRESH, RankingStatus.OPERATION_RESUME,
                RankingStatus.OPERATION_ADD_FLOOR, RankingStatus.OPERATION_USE_CARD -> {
                    // Entries are matched to the previous list by name only. A higher count marks
                    // the entry online; otherwise it keeps its previous flag. For example, an old
                    // count of 12 and a new count of 14 gives online, while equal counts copy the
                    // old flag.
                    for (i in rankingBean.list!!.indices) {
                        for (j in oldRankingBean?.list!!.indices) {
                            if (rankingBean.list!![i].name == oldRankingBean?.list!![j].name) {
                                if (rankingBean.list!![i].count > oldRankingBean?.list!![j].count) {
                                    rankingBean.list!![i].setOnline(true)
                                } else {
                                    rankingBean.list!![i]
                                        .setOnline(oldRankingBean?.list!![j].isOnline)
                                }
                            }
                        }
                    }
                }

                // When the session timer has run out, every entry is shown offline.
                RankingStatus.OPERATION_TIME_UP -> for (i in rankingBean.list!!.indices) {
                    rankingBean.list!![i].setOnline(false)
                }
            }
        } else {
            for (i in rankingBean.list!!.indices) {
                rankingBean.list!![i].setOnline(false)
            }
        }
    }

    /**
     * 初始化领取状态信息
     */
    private fun initPrizeStatus(rankingBean: RankingBean) {
        // CANT_GET hides the whole prize box. DEFAULT shows progress with the closed-box
        // animation. CAN_GET shows the opening-box animation. GOT shows only the claimed mark.
        when (prizeStatus) {
            RankingStatus.PRIZE_CANT_GET -> {
                binding.svgaPrize.visibility = View.GONE
                binding.tvPrizeNum.visibility = View.GONE
                binding.ivPrizeGot.visibility = View.GONE
            }
            RankingStatus.PRIZE_DEFAULT -> {
                binding.svgaPrize.visibility = View.VISIBLE
                binding.tvPrizeNum.visibility = View.VISIBLE
                binding.ivPrizeGot.visibility = View.GONE
                // Progress toward 20 floors; for example, a count of 7 shows "7/20".
                binding.tvPrizeNum.text = rankingBean.jumpInfo?.count!!.toString() + "/20"
                val mSVGAParser = SVGAParser(this@RankingActivity)
                mSVGAParser.decodeFromAssets("flow_treasure.svga",
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            binding.svgaPrize.setVideoItem(videoItem)
                            binding.svgaPrize.visibility = View.VISIBLE
                            binding.svgaPrize.loops = 0
                            binding.svgaPrize.startAnimation()
                        }

                        override fun onError() {}
                    },
                    null)
            }
            RankingStatus.PRIZE_CAN_GET -> {
                binding.svgaPrize.visibility = View.VISIBLE
                binding.tvPrizeNum.visibility = View.GONE
                binding.ivPrizeGot.visibility = View.GONE
                val mSVGAParser = SVGAParser(this@RankingActivity)
                mSVGAParser.decodeFromAssets("open_treasure.svga",
                    object : SVGAParser.ParseCompletion {
                        override fun onComplete(videoItem: SVGAVideoEntity) {
                            binding.svgaPrize.setVideoItem(videoItem)
                            binding.svgaPrize.visibility = View.VISIBLE
                            binding.svgaPrize.loops = 0
                            binding.svgaPrize.startAnimation()
                        }

                        override fun onError() {}
                    },
                    null)
            }
            RankingStatus.PRIZE_GOT -> {
                binding.svgaPrize.visibility = View.GONE
                binding.tvPrizeNum.visibility = View.GONE
                binding.ivPrizeGot.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing when the prize cannot be claimed, and also for operations other than add-floor
     * and card use. After an add-floor, the dialog opens only when the count is exactly 20, which
     * is the floor that reaches the goal. Counts above 20 are decided by SpRanking, and counts
     * below 20 show progress.
     */
    private fun check20Prize(rankingBean: RankingBean) {
        if (prizeStatus == RankingStatus.PRIZE_CANT_GET) {
            return
        }
        when (operation) {
            RankingStatus.OPERATION_ADD_FLOOR -> {
                if (rankingBean.jumpInfo?.count!! == 20) {
                    DialogHelper
                        .show(this@RankingActivity, Ranking20Dialog(sessionNum, pid)
                            .setListener(object : Ranking20Dialog.Listener {
                                override fun onConfirm(product: ProductBean) {
                                    operation = RankingStatus.OPERATION_RESUME
                                    EditExchangeInfoActivity
                                        .start(this@RankingActivity, ExchangeStatus.RANKING_20_PRIZE, product,
                                            sessionNum)
                                }

                                override fun onCancel() {
                                }

                            }))
                    prizeStatus = RankingStatus.PRIZE_CAN_GET
                } else if (rankingBean.jumpInfo?.count!! > 20) {
                    prizeStatus = if (!SpRanking.getPrize(sessionNum)) { //1可以领取 2已领取
                        RankingStatus.PRIZE_CAN_GET
                    } else {
                        RankingStatus.PRIZE_GOT
                    }
                } else {
                    prizeStatus = RankingStatus.PRIZE_DEFAULT
                }
                initPrizeStatus(rankingBean)
            }
            RankingStatus.OPERATION_USE_CARD -> {
                // The dialog opens when the card moved the count from below 20 to 20 or more; for
                // example, 18 before and 23 after. In every other case, a count above 20 is
                // decided by SpRanking and any lower count shows progress.
                prizeStatus = if (!(useRushCardBeforeCount < 20 && rankingBean.jumpInfo?.count!! >= 20)) {
                    if (rankingBean.jumpInfo?.count!! > 20) {
                        //可以领取
                        if (!SpRanking
                                .getPrize(sessionNum)) { //1可以领取 2已领取
                            RankingStatus.PRIZE_CAN_GET
                        } else {
                            RankingStatus.PRIZE_GOT
                        }
                    } else {
                        RankingStatus.PRIZE_DEFAULT
                    }
                } else {
                    //冲刺卡生效去领取奖励
                    DialogHelper
                        .show(this@RankingActivity, Ranking20Dialog(sessionNum, pid)
                            .setListener(object : Ranking20Dialog.Listener {
                                override fun onConfirm(product: ProductBean) {
                                    operation = RankingStatus.OPERATION_RESUME
                                    EditExchangeInfoActivity
                                        .start(this@RankingActivity, ExchangeStatus.RANKING_20_PRIZE, product,
                                            sessionNum)
                                }

                                override fun onCancel() {
                                }

                            }))
                    RankingStatus.PRIZE_CAN_GET
                }
                initPrizeStatus(rankingBean)
            }
        }
    }

    /**
     * Any exchange event closes the page, whatever it contains, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExchangeEvent(exchangeEvent: ExchangeEvent?) {
        finish()
    }

    override fun onDestroy() {
        // The online, piece and session count-downs end with the page.
        super.onDestroy()
        // The online, piece and session count-downs end with the page.
        timerOnline?.stop()
        timerFragment?.stop()
        timerRanking?.stop()
    }

    /**
     * The extra keys are written as string literals with the same values as the constants that
     * initIntentData reads.
     */
    companion object {
        private const val RANKING_KEY_ID = "RANKING_KEY_ID"
        private const val RANKING_KEY_PID = "RANKING_KEY_PID"

        @JvmStatic
        fun start(context: Context, id: Int, pid: Int) {
            context.startActivity(
                Intent(
                    context,
                    RankingActivity::class.java
                )
                    .putExtra("RANKING_KEY_ID", id)
                    .putExtra("RANKING_KEY_PID", pid)
            )
        }
    }
}
