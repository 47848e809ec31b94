/*
 * Runs the energy screen, where five shaking balls each play a reward video ad when tapped. When
 * the ad grants its reward, the tap logs an analytics event and calls addPowerActive on the view
 * model with a per-ball number and the ball's view tag. The fragment observes the view model's
 * activeTagBeanResult, and the tag it carries picks which ball to hide and which asset animation
 * to play. The balance labels are read from SpActive and SpScore in initView and reread on event
 * bus events. Apart from the refresh icon, the other controls only open activities.
 */
package com.sw.chargingbox.core.power

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.silas.umeng.statistics.StatisticsHelper
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.advertisement.AdManage
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.cash.activity.GetCashActivity
import com.sw.chargingbox.core.lucky_wheel.LuckyWheelActivity
import com.sw.chargingbox.core.main.ActiveViewModel
import com.sw.chargingbox.core.oneline.OneLineActivity
import com.sw.chargingbox.core.seckill.activity.SeckillActivity
import com.sw.chargingbox.databinding.FragmentPowerBinding
import com.sw.chargingbox.event.ActiveEvent
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.AnimationUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PowerFragment : BaseMvvmFragment<FragmentPowerBinding, ActiveViewModel>() {
    /**
     * Created lazily through a provider scoped to this fragment, so the tap handlers calling
     * addPowerActive and the observer in initResponseListener share one instance. The
     * TYPE_ACTIVE_FREE argument is instead read from a freshly constructed ActiveViewModel on each
     * reward.
     */
    private val activeViewModel: ActiveViewModel by lazy {
        ViewModelProvider(this).get(ActiveViewModel::class.java)
    }

    override fun initData() {
    }

    override fun initIntentData() {
    }

    override fun getLayout(): Int = R.layout.fragment_power

    override fun initResume() {
    }

    override fun useEventBus(): Boolean = true

    /**
     * Resets the screen: every ball is made visible with a fresh shake animation, which undoes any
     * ball the observer hid, and both labels are reread from storage. It is also called after a
     * refresh reward and on every login status event, so all five balls come back each time,
     * including ones already collected.
     */
    override fun initView() {
        binding.clPowerBall1.visibility = View.VISIBLE
        binding.clPowerBall1.startAnimation(AnimationUtil.shakeBall())
        binding.clPowerBall2.visibility = View.VISIBLE
        binding.clPowerBall2.startAnimation(AnimationUtil.shakeBall())
        binding.clPowerBall3.visibility = View.VISIBLE
        binding.clPowerBall3.startAnimation(AnimationUtil.shakeBall())
        binding.clPowerBall4.visibility = View.VISIBLE
        binding.clPowerBall4.startAnimation(AnimationUtil.shakeBall())
        binding.clPowerBall5.visibility = View.VISIBLE
        binding.clPowerBall5.startAnimation(AnimationUtil.shakeBall())
        binding.clBallMain.startAnimation(AnimationUtil.shakeBall())
        binding.tvNowPower.text = SpActive.getActive().toString()
        binding.tvCoin.text = SpScore.getScore().toString()
    }

    override fun initListener() {
        // The tap only requests an ad, and nothing changes unless onReward fires. The reward then
        // passes 2 with this ball's view tag. The observer picks the ball to hide by the viewTag
        // it receives, so this tag must match one of the ball_1 to ball_5 keys there, or the ball
        // stays visible.
        binding.clPowerBall1.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                AdManage.instance?.showRewardVideoAd(requireActivity(), object : RewardVideoAdCallBackImpls() {
                    override fun onReward() {
                        // The analytics event is skipped when the fragment has no context at
                        // reward time, but the view model call below still runs.
                        context?.let { StatisticsHelper.onEvent(it, "reward_ad_active_ball") }
                        activeViewModel.addPowerActive(
                            2,
                            ActiveViewModel().TYPE_ACTIVE_FREE,true,
                            binding.clPowerBall1.tag.toString()
                        )
                    }
                })
            }
        })
        // Balls 2 to 5 repeat the ball 1 flow. They differ only in the number passed (3, 2, 3, 4
        // in order) and in the view whose tag is sent.
        binding.clPowerBall2.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                AdManage.instance?.showRewardVideoAd(requireActivity(),object : RewardVideoAdCallBackImpls() {
                    override fun onReward() {
                        context?.let { StatisticsHelper.onEvent(it, "reward_ad_active_ball") }
                        activeViewModel.addPowerActive(
                            3,
                            ActiveViewModel().TYPE_ACTIVE_FREE,true,
                            binding.clPowerBall2.tag.toString()
                        )
                    }
                })
            }
        })
        binding.clPowerBall3.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                AdManage.instance?.showRewardVideoAd(requireActivity(),object : RewardVideoAdCallBackImpls() {
                    override fun onReward() {
                        context?.let { StatisticsHelper.onEvent(it, "reward_ad_active_ball") }
                        activeViewModel.addPowerActive(
                            2,
                            ActiveViewModel().TYPE_ACTIVE_FREE, true,
                            binding.clPowerBall3.tag.toString()
                        )
                    }
                })
            }
        })
        binding.clPowerBall4.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                AdManage.instance?.showRewardVideoAd(requireActivity(),object : RewardVideoAdCallBackImpls() {
                    override fun onReward() {
                        context?.let { StatisticsHelper.onEvent(it, "reward_ad_active_ball") }
                        activeViewModel.addPowerActive(
                            3,
                            ActiveViewModel().TYPE_ACTIVE_FREE,true,
                            binding.clPowerBall4.tag.toString()
                        )
                    }
                })
            }
        })
        binding.clPowerBall5.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                AdManage.instance?.showRewardVideoAd(requireActivity(),object : RewardVideoAdCallBackImpls() {
                    override fun onReward() {
                        context?.let { StatisticsHelper.onEvent(it, "reward_ad_active_ball") }
                        activeViewModel.addPowerActive(
                            4,
                            ActiveViewModel().TYPE_ACTIVE_FREE, true,
                            binding.clPowerBall5.tag.toString()
                        )
                    }
                })
            }
        })
        // The refresh icon also needs a rewarded ad but makes no view model call; its reward only
        // re-runs initView.
        binding.ivRefreshBall.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                AdManage.instance?.showRewardVideoAd(requireActivity(),object : RewardVideoAdCallBackImpls() {
                    override fun onReward() {
                        context?.let { StatisticsHelper.onEvent(it, "reward_ad_active_ball") }
                        initView()
                    }
                })
            }
        })
        // These five controls need no ad; each only starts one activity through the startActivity
        // helper that takes a class.
        binding.ivPowerLuckyWheel.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(LuckyWheelActivity::class.java)
            }
        })
        binding.ivPowerDrawPool.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SeckillActivity::class.java)
            }
        })
        binding.ivPowerOneLine.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                startActivity(OneLineActivity::class.java)
            }
        })
        binding.tvGetCash.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(GetCashActivity::class.java)
            }
        })
        binding.tvRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(ActiveStrategyActivity::class.java)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Observed with the fragment as lifecycle owner. A null result or an unlisted tag matches
        // no branch, so nothing happens. For example, a result tagged ball_5 hides ball 5 and
        // plays active_add_four.svga. Each asset name mirrors the number that ball passes (2, 3,
        // 2, 3, 4).
        activeViewModel.activeTagBeanResult.observe(this, androidx.lifecycle.Observer {
            when (it?.viewTag) {
                "ball_1" -> {
                    binding.clPowerBall1.visibility = View.GONE
                    binding.clPowerBall1.invalidate()
                    // The shake is cleared along with the hiding. The ball stays hidden until
                    // initView runs again, and the other branches repeat this hide, invalidate and
                    // clear sequence.
                    binding.clPowerBall1.clearAnimation()
                    showActiveAddSvga("active_add_two.svga")
                }
                "ball_2" -> {
                    binding.clPowerBall2.visibility = View.GONE
                    binding.clPowerBall2.invalidate()
                    binding.clPowerBall2.clearAnimation()
                    showActiveAddSvga("active_add_three.svga")
                }
                "ball_3" -> {
                    binding.clPowerBall3.visibility = View.GONE
                    binding.clPowerBall3.invalidate()
                    binding.clPowerBall3.clearAnimation()
                    showActiveAddSvga("active_add_two.svga")
                }
                "ball_4" -> {
                    binding.clPowerBall4.visibility = View.GONE
                    binding.clPowerBall4.invalidate()
                    binding.clPowerBall4.clearAnimation()
                    showActiveAddSvga("active_add_three.svga")
                }
                "ball_5" -> {
                    binding.clPowerBall5.visibility = View.GONE
                    binding.clPowerBall5.invalidate()
                    binding.clPowerBall5.clearAnimation()
                    showActiveAddSvga("active_add_four.svga")
                }
            }
        })
    }

    // Plays the given asset animation once over the power balls
    private fun showActiveAddSvga(svgaName: String) {
        // A new parser is built on every call, and the decoded result arrives through the
        // callback. onComplete makes the overlay visible, sets a single loop and starts it.
        // onError is empty, so a missing or undecodable asset shows nothing.
        val parser = SVGAParser(activity)

        parser.decodeFromAssets(svgaName, object : SVGAParser.ParseCompletion{
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.svgaActiveAdd.visibility = View.VISIBLE
                val drawable = SVGADrawable(videoItem)
                binding.svgaActiveAdd.setImageDrawable(drawable)
                binding.svgaActiveAdd.loops = 1
                binding.svgaActiveAdd.startAnimation()
            }

            override fun onError() {
            }
        }, null)
    }

    /**
     * The three handlers run on the main thread and ignore their event payloads. Score and active
     * events reread their one label from storage, while a login status change resets the whole
     * screen, balls included, through initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScoreEvent(event: ScoreEvent) {
        binding.tvCoin.text = SpScore.getScore().toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActiveEvent(event: ActiveEvent) {
        binding.tvNowPower.text = SpActive.getActive().toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        initView()
    }
}
