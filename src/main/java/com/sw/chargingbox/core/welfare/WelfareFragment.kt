/*
 * Drives the welfare screen: a score label, a marquee, tabs built from the welfare type list, and
 * two animated widgets fed by the last draw and last exchange results. initData requests the type
 * list once, while initResume requests the draw and exchange info each time the fragment resumes.
 * initResponseListener observes all three results and updates the views. The score label is reread
 * from SpScore on score and login events. timerFragment is shared between the exchange observer
 * and onDestroyView, which stops it.
 */
package com.sw.chargingbox.core.welfare

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bytedance.msdk.adapter.util.ThreadHelper
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.basiclib.cache.score.SpScore
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.puzzle.PuzzleComposeActivity
import com.sw.chargingbox.core.ranking.activity.RankingActivity
import com.sw.chargingbox.core.search.activity.SearchActivity
import com.sw.chargingbox.core.seckill.activity.SeckillActivity
import com.sw.chargingbox.core.share.ShareOrderActivity
import com.sw.chargingbox.core.welfare.tab.WelfareTabHelper
import com.sw.chargingbox.databinding.FragmentWelfareBinding
import com.sw.chargingbox.event.LoginStatusEvent
import com.sw.chargingbox.event.ScoreEvent
import com.sw.chargingbox.listener.OnFastClickListener
import com.sw.chargingbox.util.AnimationUtil
import com.sw.chargingbox.util.GlideRoundTransform
import com.sw.chargingbox.util.MarqueeHelper
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.SimpleOnCountDownTimerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.floor

class WelfareFragment : BaseMvvmFragment<FragmentWelfareBinding, WelfareViewModel>() {
    /**
     * Countdown shown for the puzzle piece; it is replaced whenever a result falls inside the
     * final day.
     */
    private var timerFragment: CountDownTimerSupport? = null
    override fun getLayout(): Int {
        return R.layout.fragment_welfare
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs on every resume, so both widgets refresh whenever the user returns to this screen.
     */
    override fun initResume() {
        viewModel.getLastDrawInfo()
        viewModel.getLastExchangeFragment()
    }

    override fun initData() {
        viewModel.getWelfareType()
    }

    override fun initView() {
        MarqueeHelper.cashMarqueeData(requireContext(), binding.mvWelfareMarqueeView)
        // Reads the stored score once here; later changes come through the event handlers.
        binding.tvWelfareCoin.text = SpScore.getScore().toString()
        binding.ivSharePrize.startAnimation(AnimationUtil.shakeClockIn())
    }

    override fun initListener() {
        binding.clWelfareSearch.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SearchActivity::class.java)
            }
        })
        binding.ivSharePrize.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(ShareOrderActivity::class.java)
            }
        })
        binding.ivSeckillPool.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                startActivity(SeckillActivity::class.java)
            }
        })
        binding.error404.tvReload.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                viewModel.getWelfareType()
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // A null result shows the error view, whose reload button repeats the request; any other
        // result hides the error view and builds the tabs.
        viewModel.typeResult.observe(this) {
            if (it != null) {
                initErrorView(false)
                // A new helper is created for each non-null result, for example after a reload.
                val welfareTabHelper = WelfareTabHelper(this, it)
                welfareTabHelper.init(binding.tabLayout, binding.viewPagerWelfare)
            } else {
                initErrorView(true)
            }
        }
        viewModel.getLastDrawInfoResult.observe(this) { bean ->
            if (bean != null) {
                // Glide's submit().get() blocks, so the image is loaded off the main thread
                Thread {
                    val requestOptions = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(GlideRoundTransform(12))

                    // Type 2 shows the bundled ic_money image instead of loading bean.img. A failed
                    // load leaves svgaGoDraw as it was, as a failed parse does below.
                    val bitmap: Bitmap = try {
                        if (bean.type == 2) {
                            Glide.with(this.requireActivity())
                                .asBitmap()
                                .load(R.mipmap.ic_money)
                                .apply(requestOptions)
                                .submit()
                                .get()
                        } else {
                            Glide.with(this.requireActivity())
                                .asBitmap()
                                .load(bean.img)
                                .apply(requestOptions)
                                .submit()
                                .get()
                        }
                    } catch (e: Exception) {
                        // If loading throws, the UI is left untouched. requireActivity also throws
                        // IllegalStateException when the fragment is detached, so that case ends
                        // here too.
                        return@Thread
                    }

                    // The SVGA view is changed on the main thread, so parsing and display are
                    // posted there after the bitmap is ready.
                    ThreadHelper.runOnUiThread {
                        val parser = SVGAParser(activity)
                        parser.decodeFromAssets(
                            "welfare_go_draw.svga",
                            object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    binding.svgaGoDraw.visibility = View.VISIBLE
                                    val dynamicEntity = SVGADynamicEntity()
                                    // The loaded bitmap replaces the image keyed "pic_item" inside
                                    // the animation.
                                    dynamicEntity.setDynamicImage(bitmap, "pic_item")
                                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                                    binding.svgaGoDraw.setImageDrawable(drawable)
                                    // A loop count of 0 makes the animation repeat without end.
                                    binding.svgaGoDraw.loops = 0
                                    binding.svgaGoDraw.startAnimation()
                                    binding.svgaGoDraw.setOnClickListener(object : OnFastClickListener() {
                                        override fun onViewClick(view: View) {
                                            // Uses the queueId and pid of the bean that was
                                            // captured when this listener was bound.
                                            RankingActivity.start(
                                                this@WelfareFragment.requireActivity(),
                                                bean.queueId,
                                                bean.pid
                                            )
                                        }
                                    })
                                }

                                override fun onError() {
                                }
                            },
                            null
                        )
                    }
                }.start()

            }
        }
        viewModel.getLastExchangeFragmentResult.observe(this) { bean ->
            if (bean != null) {
                // countDown is in milliseconds. For more than a day, whole days are shown. For
                // example, 200,000,000 / 1000 / 60 / 60 / 24 gives 2 by Long division, so the text
                // reads 2 days; floor does not change a value that is already whole.
                if (bean.countDown > 24 * 3600 * 1000) {
                    binding.tvFragmentTime.text = "剩余天数:" + floor(
                        ((bean.countDown / 1000 / 60 / 60 / 24).toDouble())
                    ).toInt() + "天"
                    binding.tvFragmentTime.visibility = View.VISIBLE
                    binding.svgaPuzzlePiece.visibility = View.VISIBLE
                } else {
                    // From 1 ms up to just under a day, a live hh:mm:ss countdown runs. Exactly
                    // 86,400,000 ms, zero and negative values fall to the else branch.
                    if (1 <= bean.countDown && bean.countDown < 24 * 3600 * 1000) {
                        binding.tvFragmentTime.visibility = View.VISIBLE
                        binding.svgaPuzzlePiece.visibility = View.VISIBLE
                        // Ticks once per 1000 ms, starting from the remaining countDown; the
                        // countdown of an earlier answer stops first.
                        timerFragment?.stop()
                        timerFragment = CountDownTimerSupport(bean.countDown, 1000)
                        timerFragment?.setOnCountDownTimerListener(object :
                            SimpleOnCountDownTimerListener() {
                            // For example, 3,725,000 ms is 3725 s, which gives 1 h, 2 min and 5 s,
                            // shown as "01:02:05".
                            override fun onTick(millisUntilFinished: Long) {
                                binding.tvFragmentTime.text = String.format(
                                    "%02d:%02d:%02d",
                                    millisUntilFinished / 1000 / 3600,
                                    millisUntilFinished / 1000 % 3600 / 60,
                                    millisUntilFinished / 1000 % 60
                                )
                            }

                            // When the countdown ends, both the time label and the puzzle piece
                            // are hidden.
                            override fun onFinish() {
                                timerFragment?.stop()
                                binding.tvFragmentTime.visibility = View.GONE
                                binding.svgaPuzzlePiece.visibility = View.GONE
                            }

                            override fun onCancel() {
                                super.onCancel()
                            }
                        })
                        timerFragment?.start()
                    } else {
                        // INVISIBLE hides the time label but keeps its layout space, while the
                        // puzzle piece stays clickable.
                        binding.tvFragmentTime.visibility = View.INVISIBLE
                        binding.svgaPuzzlePiece.visibility = View.VISIBLE
                    }
                }

            }
            // Rebound on every result, so a click opens the puzzle for the pid of the latest bean;
            // with no latest bean it opens nothing.
            binding.svgaPuzzlePiece.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    // Returns without action if the fragment is detached or the latest result was
                    // null.
                    if (this@WelfareFragment.activity == null || bean == null) return
                    PuzzleComposeActivity.start(this@WelfareFragment.requireActivity(),0,bean.pid)
                }
            })
        }
    }


    /**
     * true shows the error layout and hides the marquee, pager and tab container; false reverses
     * each of these.
     */
    private fun initErrorView(visibility: Boolean) {
        if (visibility) {
            binding.error404.rlError.visibility = View.VISIBLE
            binding.clWelfareMarquee.visibility = View.GONE
            binding.viewPagerWelfare.visibility = View.GONE
            binding.flTab.visibility = View.GONE
        } else {
            binding.error404.rlError.visibility = View.GONE
            binding.clWelfareMarquee.visibility = View.VISIBLE
            binding.viewPagerWelfare.visibility = View.VISIBLE
            binding.flTab.visibility = View.VISIBLE
        }
    }

    /**
     * Both handlers run on the main thread and reread the score from SpScore instead of taking it
     * from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScoreEvent(event: ScoreEvent) {
        binding.tvWelfareCoin.text = SpScore.getScore().toString()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        binding.tvWelfareCoin.text = SpScore.getScore().toString()
    }

    override fun initIntentData() {
    }

    /**
     * Stops the countdown before the view is torn down, so it no longer ticks against views that
     * are gone.
     */
    override fun onDestroyView() {
        timerFragment?.stop()
        super.onDestroyView()
    }
}
