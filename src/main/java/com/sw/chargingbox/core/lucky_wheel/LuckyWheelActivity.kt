/*
 * Runs a lucky-wheel screen where the user spends a stored spin count to win coins or active
 * points, and earns extra spins or extra rewards by watching reward video ads. A tap calls
 * rotate(), which starts the wheel view and after a delay picks a weighted stop position. The
 * view's RotateImageListener callback then deducts a spin and requests the prize through
 * ScoreViewModel or ActiveViewModel. Observers on those view models' results open reward dialogs
 * whose confirm button plays an ad to grant more. The isRotating flag blocks overlapping spins
 * from the moment a spin starts until the wheel reports an end or a timeout.
 */
package com.sw.chargingbox.core.lucky_wheel

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.silas.toast.ToastUtil
import com.silas.umeng.statistics.StatisticsHelper
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.advertisement.InfoFlowAdHelper
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.lucky_wheel.cache.SpLuckyWheelTimes
import com.sw.chargingbox.core.lucky_wheel.dialog.FreeDialog
import com.sw.chargingbox.core.lucky_wheel.dialog.RuleTipDialog
import com.sw.chargingbox.core.main.ActiveViewModel
import com.sw.chargingbox.core.main.ScoreViewModel
import com.sw.chargingbox.core.product.dialog.GetCriticalActiveDialog
import com.sw.chargingbox.core.product.dialog.GetCriticalCoinDialog
import com.sw.chargingbox.databinding.ActivityLuckyWheelBinding
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.DialogHelper
import com.sw.chargingbox.view.lucky_wheel.RotateImageListener
import java.util.Random

class LuckyWheelActivity : BaseMvvmActivity<ActivityLuckyWheelBinding, ScoreViewModel>() {

    /**
     * Created lazily as a second view model for active points; the ScoreViewModel `viewModel`
     * comes from the base class and handles coins.
     */
    private val activeViewModel by lazy { ViewModelProvider(this)[ActiveViewModel::class.java] }

    override fun getLayout(): Int {
        return R.layout.activity_lucky_wheel
    }

    override fun initView() {
        binding.toolbar.tvRight.text = "活动规则"
        binding.toolbar.tvRight.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.tvRight.visibility = View.VISIBLE

        binding.toolbar.toolbar.setNavigationOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                onBackPressed()
            }
        })

        // Shows the stored spin count before any spin, so the label is right on first display.
        updateView()

        binding.luckyWheel.setRotateListener(object : RotateImageListener {
            override fun rotating(valueAnimator: ValueAnimator) {

            }

            // The spin is deducted only here, when the wheel actually stops, so a spin that ends
            // in rotateTimeout costs nothing.
            override fun rotateEnd(position: Int) {
                isRotating = false
                SpLuckyWheelTimes.reduceTimes()
                // The draw-times counter is raised only while it is below 3, so it stops at 3
                // however many more spins happen.
                if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3) {
                    SpLuckyWheelTimes.addLuckyWheelDrawTimes()
                }
                updateView()
                // Position 6 pays 8 active points instead of coins; every other position maps to a
                // coin amount through getRewardScore, e.g. position 5 adds 288.
                if (position != 6) {
                    val rewardScore = getRewardScore(position)
                    viewModel.addScore(rewardScore, viewModel.ID_ADD_SCORE_4, viewModel.TYPE_SCORE_1, "")
                } else {
                    getActive(8)
                }
            }

            // Clearing the flag here lets the user tap again after a failed spin, since rotate()
            // returns early while it is set.
            override fun rotateTimeout() {
                isRotating = false
                ToastUtil.show("请重新再试!")
            }

            override fun beforeDrawALottery(goImg: ImageView) {
            }
        })

        // With ads turned off the add-time button is hidden, and addRotateTime falls back to a
        // plain notice.
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, binding.flAd)
        } else {
            binding.rlAddTime.visibility = View.GONE
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // The coin grant from a spin arrives here; the dialog shows the amount won, and confirming
        // plays a reward ad that asks for a random bonus.
        viewModel.scoreBeanResult.observe(this) {
            if (it != null) {
                DialogHelper.show(
                    this@LuckyWheelActivity,
                    GetCriticalCoinDialog("恭喜获得金币", it.getIntegral)
                        .setListener(object : GetCriticalCoinDialog.Listener {
                            override fun onConfirm() {
                                AdManage.getInstance()?.showRewardVideoAd(
                                    this@LuckyWheelActivity,
                                    object : RewardVideoAdCallBackImpls() {
                                        // Runs only when the ad reports a reward, so closing the
                                        // ad early grants nothing; the bonus result then comes
                                        // through randomScoreBeanResult.
                                        override fun onReward() {
                                            StatisticsHelper.onEventObject(
                                                this@LuckyWheelActivity,
                                                "reward_ad_luck_draw"
                                            )
                                            viewModel.addRandomScore(
                                                viewModel.ID_ADD_SCORE_4,
                                                viewModel.TYPE_SCORE_1, ""
                                            )
                                        }
                                    })
                            }

                            override fun onCancel() {

                            }
                        })
                )
            }
        }

        // Opens the same dialog as the spin result, so each bonus can be followed by another ad
        // and another addRandomScore, repeating as long as the user confirms and ads reward.
        viewModel.randomScoreBeanResult.observe(this) {
            if (it != null) {
                DialogHelper.show(
                    this@LuckyWheelActivity,
                    GetCriticalCoinDialog("恭喜获得金币", it.getIntegral)
                        .setListener(object : GetCriticalCoinDialog.Listener {
                            override fun onConfirm() {
                                AdManage.getInstance()?.showRewardVideoAd(
                                    this@LuckyWheelActivity,
                                    object : RewardVideoAdCallBackImpls() {
                                        override fun onReward() {
                                            StatisticsHelper.onEventObject(
                                                this@LuckyWheelActivity,
                                                "reward_ad_luck_draw"
                                            )
                                            viewModel.addRandomScore(
                                                viewModel.ID_ADD_SCORE_4,
                                                viewModel.TYPE_SCORE_1, ""
                                            )
                                        }
                                    })
                            }

                            override fun onCancel() {

                            }
                        })
                )
            }
        }

        // The active-point grant (from landing on position 6, or from a previous ad) arrives here;
        // confirming and finishing an ad adds 1 more active point through the same path.
        activeViewModel.activeBeanResult.observe(this) {
            if (it != null) {
                DialogHelper.show(
                    this@LuckyWheelActivity,
                    GetCriticalActiveDialog(it.getActive)
                        .setListener(object : GetCriticalActiveDialog.Listener {
                            override fun onConfirm() {
                                AdManage.getInstance()?.showRewardVideoAd(
                                    this@LuckyWheelActivity,
                                    object : RewardVideoAdCallBackImpls() {
                                        override fun onReward() {
                                            StatisticsHelper.onEventObject(
                                                this@LuckyWheelActivity,
                                                "reward_ad_luck_draw"
                                            )
                                            activeViewModel.addActive(
                                                1,
                                                activeViewModel.TYPE_ACTIVE_FREE, true
                                            )
                                        }
                                    })
                            }

                            override fun onCancel() {

                            }
                        })
                )
            }
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        // Both the wheel's centre image and the text under it start a spin through the same
        // rotate() guard.
        binding.ivRotate.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                rotate()
            }
        })

        binding.tvRotate.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                rotate()
            }
        })

        // Passing false skips the "not enough spins" prompt and goes straight to the ad, because
        // the user asked for more spins on purpose.
        binding.rlAddTime.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                addRotateTime(false)
            }
        })

        binding.toolbar.tvRight.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
            }
        })

        // Android keeps one click listener per view, so this registration replaces the empty one
        // above and is the one that runs.
        binding.toolbar.tvRight.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                showRuleDialog()
            }
        })
    }

    override fun initIntentData() {
    }

    override fun initResume() {
    }

    /**
     * Rereads the count from SpLuckyWheelTimes each time rather than caching it, so every caller
     * that changes the count must call this afterwards.
     */
    internal fun updateView() {
        binding.tvTimes.text = "剩余次数：${SpLuckyWheelTimes.getTimes()}"
    }

    private fun showRuleDialog() {
        DialogHelper.show(
            this,
            RuleTipDialog("用户参与本活动，即表示已理解并同意活动规则。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。参与活动即有机会获得金币等奖品，若发现作弊行为则" +
                    "扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有")
        )
    }

    /**
     * Set when a spin starts and cleared only by the listener's rotateEnd or rotateTimeout.
     */
    private var isRotating = false

    /**
     * The ad dialogs can also call this after granting a spin, so it checks both the flag and the
     * count again before starting.
     */
    internal fun rotate() {
        if (isRotating) {
            return
        }
        if (SpLuckyWheelTimes.getTimes() >= 1) {
            isRotating = true
            // The wheel starts spinning at once, but the stop position is chosen only after a 3000
            // ms delay, giving a visible free spin before it starts to slow.
            binding.luckyWheel.startRotate()
            binding.luckyWheel.postDelayed({
                // 按权重随机决定停留的奖励格
                val random = Random().nextInt(12) + 1
                if (random <= 6) {
                    binding.luckyWheel.startDrawALottery(3)
                } else if (random <= 9) {
                    binding.luckyWheel.startDrawALottery(8)
                } else if (random <= 11) {
                    binding.luckyWheel.startDrawALottery(5)
                } else {
                    binding.luckyWheel.startDrawALottery(6)
                }
            }, 3000)
        } else {
            // With no spins left, the tap becomes a request for more, showing the prompt first.
            addRotateTime(true)
        }
    }

    /**
     * Offers an extra spin for a watched reward ad; showDialog chooses whether to explain first,
     * and when ads are off only a "come back tomorrow" notice is shown.
     */
    private fun addRotateTime(showDialog: Boolean) {
        if (AdConfig.OPEN_AD) {
            if (showDialog) {
                DialogHelper.show(
                    this,
                    FreeDialog("次数不足，赶紧看广告赚次数吧", "立即领取").setListener(object : FreeDialog.Listener {
                        override fun onClose() {
                        }

                        override fun onConfirm() {
                            AdManage.getInstance()?.showRewardVideoAd(
                                this@LuckyWheelActivity,
                                object : RewardVideoAdCallBackImpls() {
                                    override fun onReward() {
                                        StatisticsHelper.onEventObject(
                                            this@LuckyWheelActivity,
                                            "reward_ad_luck_draw"
                                        )
                                        // The spin is added and the label refreshed before the
                                        // follow-up dialog, so its "spin now" button finds a count
                                        // of at least 1 in rotate().
                                        SpLuckyWheelTimes.addTimes()
                                        updateView()
                                        DialogHelper.show(
                                            this@LuckyWheelActivity,
                                            FreeDialog("次数+1", "立即转起来").setListener(object : FreeDialog.Listener {
                                                override fun onClose() {
                                                }

                                                override fun onConfirm() {
                                                    rotate()
                                                }
                                            })
                                        )
                                    }
                                })
                        }
                    })
                )
            } else {
                AdManage.getInstance()?.showRewardVideoAd(
                    this,
                    object : RewardVideoAdCallBackImpls() {
                        override fun onReward() {
                            StatisticsHelper.onEventObject(
                                this@LuckyWheelActivity,
                                "reward_ad_luck_draw"
                            )
                            // Same grant as the prompted path above, without the first explanation
                            // dialog.
                            SpLuckyWheelTimes.addTimes()
                            updateView()
                            DialogHelper.show(
                                this@LuckyWheelActivity,
                                FreeDialog("次数+1", "立即转起来").setListener(object : FreeDialog.Listener {
                                    override fun onClose() {
                                    }

                                    override fun onConfirm() {
                                        rotate()
                                    }
                                })
                            )
                        }
                    })
            }
        } else {
            // Both buttons do nothing, so the dialog only informs; no spin can be gained without
            // ads.
            DialogHelper.show(
                this,
                FreeDialog("次数不足，明天再来吧", "知道了").setListener(object : FreeDialog.Listener {
                    override fun onClose() {
                    }

                    override fun onConfirm() {
                    }
                })
            )
        }
    }

    /**
     * Grants active points through the same ActiveViewModel call that the ad reward uses, so the
     * result reaches activeBeanResult and opens its dialog.
     */
    private fun getActive(active: Int) {
        activeViewModel.addActive(active, activeViewModel.TYPE_ACTIVE_FREE, true)
    }

    /**
     * Maps a stop position to coins: 3 gives 100, 5 gives 288, 8 gives 188, and any other
     * position, including 6 if passed in, gives 100.
     */
    fun getRewardScore(position: Int): Int {
        return when (position) {
            3 -> {
                100
            }

            5 -> {
                288
            }

            8 -> {
                188
            }

            else -> {
                100
            }
        }
    }
}
