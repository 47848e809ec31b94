/*
 * Lets the player pick a road of the one-line game in two steps inside one RecyclerView: first a
 * vertical list of difficulty levels, then a three-column grid of the roads in the chosen level.
 * The visibility of difficultyHint records which step is shown, and the return button uses it to
 * step back to the level list or to close the page. Unlock counts come from UserInfo progress.
 * Result codes from the game screen decide whether to reopen a level's grid, go back to the list,
 * or close with result 100, and a PassOneLineDataEvent on EventBus closes the page.
 */
package com.sw.chargingbox.core.oneline;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sw.chargingbox.R;
import com.sw.chargingbox.advertisement.AdManage;
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity;
import com.sw.chargingbox.core.main.ScoreViewModel;
import com.sw.chargingbox.core.oneline.adapter.LevelAdapter;
import com.sw.chargingbox.core.oneline.adapter.LevelDetailAdapter;
import com.sw.chargingbox.core.oneline.game.util.RoadValuesUtil;
import com.sw.chargingbox.core.user.cache.UserInfo;
import com.sw.chargingbox.databinding.ActivitySelectLevelBinding;
import com.sw.chargingbox.event.EventBusHelper;
import com.sw.chargingbox.event.PassOneLineDataEvent;
import com.sw.chargingbox.listener.OnFastClickListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectLevelActivity extends BaseMvvmActivity<ActivitySelectLevelBinding, ScoreViewModel> {
    LevelAdapter levelAdapter;
    LevelDetailAdapter levelDetailAdapter;

    @Override
    public int getLayout() { return R.layout.activity_select_level; }

    @Override
    public void initIntentData() {

    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the all-cleared event can close this
        // page.
        EventBusHelper.INSTANCE.register(this);
        selectLevel(UserInfo.getGameLevel());

        AdManage.getInstance().showBannerAd(this, binding.flAd,  AdManage.BANNER_SMALL_HEIGHT, null);
    }

    @Override
    public void initListener() {
        binding.returnButton.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                if (binding.difficultyHint.getVisibility() == View.VISIBLE) {
                    selectLevel(UserInfo.getGameLevel());
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initResume() {

    }

    @Override
    public void initData() {

    }

    /**
     * Opens the road grid of the chosen level using its stored road progress.
     */
    public void onLevelSelect(int level) {
        int levelDetail = UserInfo.getGameLevelDetail(level);
        selectLevelDetail(level, levelDetail);
    }

    private void selectLevel(int showMax) {
        binding.imgJibie.setVisibility(View.VISIBLE);
        binding.difficultyHint.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Passes showMax + 1 along with the total number of levels, e.g. a stored game level of 2
        // passes 3.
        levelAdapter = new LevelAdapter(this, showMax + 1, RoadValuesUtil.roadValuesList.size());
        binding.recyclerView.setAdapter(levelAdapter);
    }

    private void selectLevelDetail(int level, int levelDetail) {
        binding.imgJibie.setVisibility(View.GONE);
        binding.difficultyHint.setVisibility(View.VISIBLE);
        binding.difficultyHint.setText(String.format("难度%d", level + 1));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter gets the level, the stored road index + 1 and the level's road count; a
        // stored index of 4 passes 5.
        levelDetailAdapter = new LevelDetailAdapter(this, level, levelDetail + 1, RoadValuesUtil.roadValuesList.get(level).size());
        binding.recyclerView.setAdapter(levelDetailAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            // Progress is read again from UserInfo rather than from the result extras, so the grid
            // shows what the game just saved.
            int level = data.getIntExtra("level", 0);
            int levelDetail = UserInfo.getGameLevelDetail(level);
            selectLevelDetail(level, levelDetail);
            binding.difficultyHint.setText(String.format("难度%d", level + 1));
        } else if (resultCode == 2) {
            selectLevel(UserInfo.getGameLevel());
        } else if (resultCode == 100) {
            // Result 100 is forwarded so that the caller closes too.
            setResult(100);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.INSTANCE.unregister(this);
        super.onDestroy();
    }

    // 全部关卡通关后关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassOneLineDataEvent(PassOneLineDataEvent event) {
        finish();
    }
}
