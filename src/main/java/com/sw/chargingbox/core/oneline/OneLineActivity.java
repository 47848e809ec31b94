/*
 * Runs the entry screen of the one-line game. It shows active value, gold and game energy, and
 * starts level selection only when energy is at least 1. It plays looping background music whose
 * on/off state is stored under "game_music". It grants 5 energy per claim, up to a daily cap,
 * either directly when ads are off or after a rewarded video. While the activity lives it is
 * registered on EventBus, and each PassOneLineDataEvent opens the welfare choice dialog.
 */
package com.sw.chargingbox.core.oneline;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;
import com.sw.chargingbox.R;
import com.sw.chargingbox.advertisement.AdManage;
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity;
import com.sw.chargingbox.core.lucky_wheel.dialog.RuleTipDialog;
import com.sw.chargingbox.core.main.ScoreViewModel;
import com.sw.chargingbox.core.mine.dialog.ChoiceWelfareDialog;
import com.sw.chargingbox.core.oneline.dialog.GameDialog;
import com.sw.chargingbox.core.user.cache.SpUser;
import com.sw.chargingbox.core.user.cache.UserInfo;
import com.sw.chargingbox.databinding.ActivityOneLineBinding;
import com.sw.chargingbox.event.EventBusHelper;
import com.sw.chargingbox.event.PassOneLineDataEvent;
import com.sw.chargingbox.listener.OnFastClickListener;
import com.sw.chargingbox.util.AnimationUtil;
import com.sw.chargingbox.util.DialogHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneLineActivity extends BaseMvvmActivity<ActivityOneLineBinding, ScoreViewModel> {

    /**
     * Created in initView and released and nulled in onDestroy. MediaPlayer.create returns null on
     * failure, so every use first checks for null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Holds whether music is on and is flipped by the music button after each click.
     */
    private boolean openBgm = false;

    @Override
    public int getLayout() {
        return R.layout.activity_one_line;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initResume() {
        // Refreshes on every resume so the counts update after the user returns from a level
        // screen.
        refreshUserData();
    }

    @Override
    public void initIntentData() {
        // Registration is paired with the unregister call in onDestroy. It is needed for
        // onPassOneLineDataEvent to receive events.
        EventBusHelper.INSTANCE.register(this);
    }

    @Override
    public void initView() {
        binding.btPrimary.startAnimation(AnimationUtil.scaleOneLine());
        binding.imgLogoText.startAnimation(AnimationUtil.shakeAnimation());
        AdManage.getInstance().showBannerAd(this, binding.flAd, AdManage.BANNER_SMALL_HEIGHT, null);

        // Music state defaults to "1", so it is on at first launch. Any non-empty stored value
        // turns it on, and the empty string written when the user mutes keeps it off.
        mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
        String gameMusic = (String)SPUtils.get("game_music", "1");
        if (!TextUtils.isEmpty(gameMusic)) {
            openBgm = true;
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            binding.imgMusic.setImageResource(R.mipmap.game_kaiqi);
        } else {
            binding.imgMusic.setImageResource(R.mipmap.game_guanbi);
        }
    }

    @Override
    public void initListener() {
        binding.btPrimary.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Energy is only checked here, not deducted, and at least 1 is needed to open
                // level selection.
                int energy = UserInfo.getGameEnergy(SpUser.getUserInfo().getWxId());
                if (energy < 1) {
                    showGetEnergyDialog(GameDialog.TYPE_NO_ENERGY);
                    return;
                }
                //选择关卡
                startActivity(SelectLevelActivity.class);
            }
        });

        binding.imgOut.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        binding.imgMusic.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // When muting, the player is paused rather than stopped, so a later start resumes
                // it.
                if (openBgm) {
                    //关闭了声音
                    SPUtils.put("game_music", "");

                    binding.imgMusic.setImageResource(R.mipmap.game_guanbi);
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } else {
                    //打开了声音
                    SPUtils.put("game_music", "1");

                    binding.imgMusic.setImageResource(R.mipmap.game_kaiqi);
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                }
                // Flipped after the branch because the branch has to read the old state.
                openBgm = !openBgm;
            }
        });
        binding.rlEnergy.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                showGetEnergyDialog(GameDialog.TYPE_GET_ENERGY);
            }
        });
        binding.imgGuize.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                showGameRule();
            }
        });
    }

    private void refreshUserData() {
        // Runs only when the user is logged in; otherwise the text views keep whatever they showed
        // before.
        if (SpUser.checkLogin()) {
            binding.tvActive.setText(String.valueOf(SpActive.getActive()));
            binding.tvGold.setText(String.valueOf(SpScore.getScore()));

            int energy = UserInfo.getGameEnergy(SpUser.getUserInfo().getWxId());
            binding.tvEnergy.setText(String.valueOf(energy));
        }
    }

    /**
     * The type chooses between the no-energy and the get-energy variant of GameDialog. Both
     * variants share the same grant logic.
     */
    private void showGetEnergyDialog(int type) {
        GameDialog dialog = new GameDialog(type, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                // With ads turned off, energy is granted at once without a video.
                if (!AdConfig.OPEN_AD) {
                    int times = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getWxId());
                    // The count is checked before it is incremented, so counts 0, 1 and 2 each
                    // allow a grant. After the third grant the count is 3 and every further claim
                    // is refused.
                    if (times > 2) {
                        ToastUtil.show("今日获得体力已达上限");
                        return;
                    }
                    // The claim is counted before the 5 energy is added, and then the labels are
                    // redrawn.
                    UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getWxId());
                    UserInfo.addGameEnergy(SpUser.getUserInfo().getWxId(), 5);
                    refreshUserData();
                    return;
                }

                // With ads on, nothing is granted unless the video reports a reward. The same
                // daily limit is checked inside onReward, after the video finishes.
                AdManage.getInstance().showRewardVideoAd(OneLineActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(OneLineActivity.this, "reward_ad_one_line");

                        int times = UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getWxId());
                        if (times > 2) {
                            ToastUtil.show("今日获得体力已达上限");
                            return;
                        }
                        UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getWxId());
                        UserInfo.addGameEnergy(SpUser.getUserInfo().getWxId(), 5);
                        refreshUserData();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        // The dialog is added through a transaction committed with commitAllowingStateLoss, so the
        // commit does not throw if the activity state has already been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "game_dialog");
        ft.commitAllowingStateLoss();
    }

    private void showGameRule() {
        DialogHelper.show(this, new RuleTipDialog(
                "1.用户每日进入一笔画完赠送5体力值，闯关开始消耗1体力值，可通过观看1个小视频换取5体力值（每日上限3次）。\n" +
                        "2.闯关未在规定时间内完成即视为闯关失败，重新游戏需消耗1体力值，闯关过程可通过消耗1体力或观看1小视频免费获得闯关提示。\n" +
                        "3.闯关过程中途退出或返回首页，本局闯关视为失败。\n" +
                        "4.规定时间内通过一关卡即过关成功，将获得随机的金币奖励。\n" +
                        "5.完成一等级的所有关卡即过级成功，将获得高额电能奖励。\n" +
                        "6.完成所有关卡将有机会获得网红商品大礼包、上万金币、几百电能等惊喜豪华奖励。"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Unregistering here matches the registration in initIntentData.
        EventBusHelper.INSTANCE.unregister(this);
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassOneLineDataEvent(PassOneLineDataEvent event) {
        DialogHelper.show(this, new ChoiceWelfareDialog(7));
    }
}
