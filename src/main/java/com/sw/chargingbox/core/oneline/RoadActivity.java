/*
 * Runs one road of the one-line puzzle. It loads the road at (level, levelDetail) from
 * RoadValuesUtil into the GridYibi view, charges one energy for each load, and counts down 30
 * seconds with a Handler whose message code is the number of seconds left. GridYibi calls back
 * through the Listener methods to report a clear and the hint state. A clear stops the clock and
 * shows a success dialog, either at once for a replayed road or after the coin request answers
 * through the ScoreViewModel observer; both paths store progress in UserInfo. Hint and energy
 * dialogs pause the clock and resume it from the seconds shown in tvTime.
 */
package com.sw.chargingbox.core.oneline;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.chargingbox.R;
import com.sw.chargingbox.advertisement.AdManage;
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity;
import com.sw.chargingbox.core.main.ActiveViewModel;
import com.sw.chargingbox.core.main.ScoreViewModel;
import com.sw.chargingbox.core.main.bean.ActiveBean;
import com.sw.chargingbox.core.main.bean.ScoreBean;
import com.sw.chargingbox.core.oneline.dialog.GameDialog;
import com.sw.chargingbox.core.oneline.game.bean.BeanRoad;
import com.sw.chargingbox.core.oneline.game.util.RoadValuesUtil;
import com.sw.chargingbox.core.user.cache.SpUser;
import com.sw.chargingbox.core.user.cache.UserInfo;
import com.sw.chargingbox.databinding.ActivityRoadBinding;
import com.sw.chargingbox.event.EventBusHelper;
import com.sw.chargingbox.event.PassOneLineDataEvent;
import com.sw.chargingbox.listener.OnFastClickListener;
import com.sw.chargingbox.view.oneline.GridYibi;

import java.util.List;

public class RoadActivity extends BaseMvvmActivity<ActivityRoadBinding, ScoreViewModel> implements GridYibi.Listener {
    // 当前难度系数
    private int level = -1;
    // 当前难度下细化系数
    private int levelDetail = -1;
    // 确保当前已通关的只提示一次
    private boolean firstPassed = false;
    /**
     * Mirrors the grid's hint state as reported through setIsHelping; while true, the hint button
     * refreshes the grid instead of opening the tip dialog.
     */
    private boolean ishelping = false;
    /**
     * Built in showSuccessDialog before the coin request, so the score observer can fill in the
     * coin and active values and then show it.
     */
    private GameDialog successDialog;
    private ActiveViewModel activeViewModel;

    @Override
    public int getLayout() { return R.layout.activity_road; }

    @Override
    public void initIntentData() { }

    @Override
    public void initView() {
        activeViewModel = new ViewModelProvider(this).get(ActiveViewModel.class);
        ishelping = false;
        binding.refreshButton.setOnClickListener(view -> runOnUiThread(() -> binding.gridYibi.refreshGrid()));
        binding.nextButton.setOnClickListener(view -> goNext());
        // Missing extras fall back to index 0, the first road of the first level.
        level = getIntent().getIntExtra("level", 0);
        levelDetail = getIntent().getIntExtra("level_detail", 0);
        // refreshRoad spends energy and calls refreshUserData again; this first call fills the
        // counters even when refreshRoad stops for lack of energy.
        refreshUserData();
        refreshRoad();

        AdManage.getInstance().showBannerAd(this, binding.flAd, AdManage.BANNER_SMALL_HEIGHT, null);
    }

    @Override
    public void initListener() {
        binding.homeButton.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) { gotoHome(); }
        });
        binding.rlEnergy.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                showGetEnergyDialog(GameDialog.TYPE_GET_ENERGY);
            }
        });
        binding.helpButton.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                showTipDialog();
            }
        });
    }

    @Override
    public void initResume() { }

    @Override
    public void initData() { }

    @Override
    public void initResponseListener() {
        super.initResponseListener();

        viewModel.getRandomScoreBeanResult().observe(this, new Observer<ScoreBean>() {
            @Override
            public void onChanged(ScoreBean scoreBean) {
                // null: the coin request failed; the road still counts as cleared.
                successDialog.setCoin(scoreBean == null ? 0 : scoreBean.getGetIntegral());
                // Clearing the road at index 8 of a level also grants level + 2 active points,
                // e.g. 2 for level 0 and 4 for level 2.
                if (levelDetail == 8) {
                    int active = level + 2;
                    successDialog.setActive(active);
                    activeViewModel.addActive(active, activeViewModel.getTYPE_ACTIVE_ONE_LINE(),true);
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(successDialog, "game_dialog");
                transaction.commitAllowingStateLoss();

                // Stores the next road index as unlocked; when the cleared road is the last in its
                // level's list, the overall game level moves on, e.g. with 9 roads, index 8 >= 8
                // sets level + 1.
                UserInfo.setGameLevelDetail(level, levelDetail + 1);
                if (levelDetail >= RoadValuesUtil.roadValuesList.get(level).size() - 1) {
                    UserInfo.setGameLevel(level + 1);
                } else {
                    UserInfo.setGameLevel(level);
                }
            }
        });

        activeViewModel.getActiveBeanResult().observe(this, new Observer<ActiveBean>() {
            @Override
            public void onChanged(ActiveBean activeBean) {}
        });
    }

    @Override
    public boolean stopGettingRoad() { return false; }

    @Override
    public void saveYibi(BeanRoad road, List<Integer> yibiList) { }

    /**
     * Counters are refreshed only for a logged-in user; otherwise the text views keep what they
     * had.
     */
    private void refreshUserData() {
        if (SpUser.checkLogin()) {
            binding.tvActive.setText(String.valueOf(SpActive.getActive()));
            binding.tvGold.setText(String.valueOf(SpScore.getScore()));
            int energy = UserInfo.getGameEnergy(SpUser.getUserInfo().getWxId());
            binding.tvEnergy.setText(String.valueOf(energy));
        }
    }

    /**
     * Each load costs one energy; with less than 1 left it opens the no-energy dialog, which stops
     * the clock, and loads nothing.
     */
    private void refreshRoad() {
        int curEnergy = UserInfo.getGameEnergy(SpUser.getUserInfo().getWxId());
        if (curEnergy < 1) {
            showGetEnergyDialog(GameDialog.TYPE_NO_ENERGY);
            return;
        }
        UserInfo.subGameEnergy(SpUser.getUserInfo().getWxId());
        refreshUserData();

        // Reset so that the next clear of this road shows the success dialog once.
        firstPassed = false;
        // An out-of-range position makes getCurRoad return null, and the grid just redraws what it
        // already holds.
        if (getCurRoad() != null) {
            binding.gridYibi.initGrid(getCurRoad(), this);
        } else {
            binding.gridYibi.refreshGrid();
        }
        // Shown 1-based: level 0, index 2 reads as 1-3.
        binding.roadHint.setText(String.format("%d-%d", level + 1, levelDetail + 1));
        // Drops any running countdown before starting a fresh 30-second one, so two tick chains
        // never run at once.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(30);
    }

    /**
     * Advances one road and rolls over to index 0 of the next level at the end of a list, e.g.
     * index 8 of a 9-road level becomes level + 1, index 0. Past the last level it posts
     * PassOneLineDataEvent, which closes SelectLevelActivity, and finishes; otherwise the new road
     * loads at the usual energy cost. An invalid position does nothing.
     */
    private void goNext() {
        if (checkPosition()) {
            levelDetail++;
            if (levelDetail >= RoadValuesUtil.roadValuesList.get(level).size()) {
                levelDetail = 0;
                level++;
            }
            if (level >= RoadValuesUtil.roadValuesList.size()) {
                ToastUtil.show("恭喜您成功通关");
                EventBusHelper.INSTANCE.post(new PassOneLineDataEvent());
                finish();
                return;
            }
            refreshRoad();
        }
    }

    // true --> 坐标正确     false--> 非有效坐标
    private boolean checkPosition() {
        // Both indices must lie inside RoadValuesUtil.roadValuesList and the level's own list;
        // getCurRoad and goNext rely on this before indexing.
        return level >= 0 && levelDetail >= 0
                && level < RoadValuesUtil.roadValuesList.size()
                && levelDetail < RoadValuesUtil.roadValuesList.get(level).size();
    }

    private BeanRoad getCurRoad() {
        if (checkPosition()) {
            return RoadValuesUtil.roadValuesList.get(level).get(levelDetail);
        } else { return null; }
    }

    @Override
    public void passed(BeanRoad road) {
        // The first report after a load shows the success dialog; later reports for the same road
        // are ignored until refreshRoad resets firstPassed.
        if (road == null) { return; }
        if (!firstPassed) {
            firstPassed = true;
            showSuccessDialog();
        }
    }

    @Override
    public void setIsHelping(boolean helping) {
        // The button image and the flag change together inside runOnUiThread; when this is called
        // off the UI thread, isHelping returns the old value until that block runs.
        runOnUiThread(() -> {
            if (helping) {
                binding.helpButton.setBackgroundResource(R.mipmap.game_tishi);
            } else {
                binding.helpButton.setBackgroundResource(R.mipmap.game_tishi_no);
            }
            ishelping = helping;
        });
    }

    @Override
    public boolean isHelping() {
        return ishelping;
    }

    // 显示提示dialog
    private void showTipDialog() {
        // With a hint already shown, the button resets the grid instead of offering another hint.
        if (ishelping) {
            runOnUiThread(() -> binding.gridYibi.refreshGrid());
            return;
        }
        // The clock stops while the dialog is open, and the paths below restart it from the
        // seconds shown in tvTime.
        mHandler.removeCallbacksAndMessages(null);
        GameDialog gameDialog = new GameDialog(GameDialog.TYPE_TIP, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                // Without ads the hint is free and the clock resumes at once.
                if (!AdConfig.OPEN_AD) {
                    if (binding.gridYibi != null) {
                        binding.gridYibi.getHelp();
                    }
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(Integer.valueOf(binding.tvTime.getText().toString()));
                    }
                    return;
                }

                AdManage.getInstance().showRewardVideoAd(RoadActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(RoadActivity.this, "reward_ad_one_line");
                        binding.gridYibi.getHelp();
                    }

                    // The clock resumes when the video closes, whether or not it was rewarded.
                    @Override
                    public void onAdComplete() {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(Integer.valueOf(binding.tvTime.getText().toString()));
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                // Buying the hint with energy needs at least 2 energy and spends 1; with less, the
                // energy dialog opens instead and takes over resuming the clock.
                int curEnergy = UserInfo.getGameEnergy(SpUser.getUserInfo().getWxId());
                if (curEnergy < 2) {
                    showGetEnergyDialog(GameDialog.TYPE_GET_ENERGY);
                } else {
                    UserInfo.subGameEnergy(SpUser.getUserInfo().getWxId());
                    binding.gridYibi.getHelp();
                    refreshUserData();
                    mHandler.sendEmptyMessage(Integer.valueOf(binding.tvTime.getText().toString()));
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(gameDialog, "tip_dialog");
        transaction.commitAllowingStateLoss();
    }

    private void gotoHome() {
        Intent intent = new Intent();
        // Result 100 tells SelectLevelActivity to pass 100 on and close as well.
        intent.putExtra("level", level);
        intent.putExtra("level_detail", levelDetail);
        setResult(100, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Result 1 makes SelectLevelActivity reopen the road grid of this level.
        Intent intent = new Intent();
        intent.putExtra("level", level);
        intent.putExtra("level_detail", levelDetail);
        setResult(1, intent);
        super.onBackPressed();
    }

    /**
     * The countdown is driven by the message code: each message shows msg.what seconds and
     * re-posts msg.what - 1 one second later. For example, 30 shows 30, 29, ... down to 0 after 30
     * seconds, and then opens the timeout dialog instead of posting again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            binding.tvTime.setText(String.valueOf(msg.what));
            if (msg.what <= 0) {
                showTimeoutDialog();
            } else {
                sendEmptyMessageDelayed(--msg.what, 1000);
            }
        }
    };

    /**
     * Retry reloads the same road and charges energy again; quitting returns home with result 100.
     */
    private void showTimeoutDialog() {
        GameDialog gameDialog = new GameDialog(GameDialog.TYPE_TIMEOUT, new GameDialog.Listener() {
            @Override
            public void onConfirm() { refreshRoad(); }

            @Override
            public void onCancel() { gotoHome(); }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(gameDialog, "game_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pauses the clock, then decides whether the clear earns coins. If the stored game level is
     * past this one, or this level's stored road index is past this road (e.g. stored index 5
     * while playing road 3), it is a replay: the dialog shows 0 coins and progress is written at
     * once. A first clear asks the view model for a random score, and the observer in
     * initResponseListener finishes the job.
     */
    private void showSuccessDialog() {
        mHandler.removeCallbacksAndMessages(null);
        successDialog = new GameDialog(GameDialog.TYPE_SUCCESS, new GameDialog.Listener() {
            @Override
            public void onConfirm() { goNext(); }

            @Override
            public void onCancel() { gotoHome(); }
        });

        if (UserInfo.getGameLevel() > level
                || UserInfo.getGameLevelDetail(level) > levelDetail) {
            successDialog.setCoin(0);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(successDialog, "game_dialog");
            transaction.commitAllowingStateLoss();

            UserInfo.setGameLevelDetail(level, levelDetail + 1);
            if (levelDetail >= RoadValuesUtil.roadValuesList.get(level).size() - 1) {
                UserInfo.setGameLevel(level + 1);
            } else {
                UserInfo.setGameLevel(level);
            }
            return;
        }
        viewModel.addRandomScore(viewModel.getID_ADD_SCORE_4(), viewModel.getTYPE_SCORE_1(), "");
    }

    /**
     * Shared by the no-energy and get-energy dialogs. A claim adds 5 energy and bumps a claim
     * counter, and it is refused once that counter is above 2. After a no-energy claim the road is
     * loaded, which spends one of the new points.
     */
    private void showGetEnergyDialog(final int type) {
        mHandler.removeCallbacksAndMessages(null);
        GameDialog dialog = new GameDialog(type, new GameDialog.Listener() {
            @Override
            public void onConfirm() {
                if (!AdConfig.OPEN_AD) {
                    // The clock resumes before the limit check, so it runs on even when nothing is
                    // granted.
                    mHandler.sendEmptyMessage(Integer.valueOf(binding.tvTime.getText().toString()));

                    if (UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getWxId()) > 2) {
                        ToastUtil.show("今日获得体力已达上限");
                        return;
                    }
                    UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getWxId());
                    UserInfo.addGameEnergy(SpUser.getUserInfo().getWxId(), 5);
                    refreshUserData();
                    if (type ==  GameDialog.TYPE_NO_ENERGY) {
                        refreshRoad();
                    }
                    return;
                }
                AdManage.getInstance().showRewardVideoAd(RoadActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {
                        StatisticsHelper.onEventObject(RoadActivity.this, "reward_ad_one_line");
                        mHandler.sendEmptyMessage(Integer.valueOf(binding.tvTime.getText().toString()));

                        // With ads on, hitting the claim limit after watching the video leaves the
                        // game for the home screen.
                        if (UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getWxId()) > 2) {
                            ToastUtil.show("今日获得体力已达上限");
                            gotoHome();
                            return;
                        }
                        UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getWxId());
                        UserInfo.addGameEnergy(SpUser.getUserInfo().getWxId(), 5);
                        refreshUserData();
                        if (type ==  GameDialog.TYPE_NO_ENERGY) {
                            refreshRoad();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(Integer.valueOf(binding.tvTime.getText().toString()));
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "game_dialog");
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Without this, pending ticks would fire on the views of a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
