/*
 * Plays one looping background track as a started service, controlled by the int extra
 * "key_toPlayMusic": 0 plays, 1 pauses, and any other value stops. A null intent falls back to 2,
 * which stops playback. The isStop flag records a stop because a stopped MediaPlayer cannot simply
 * be started again. onDestroy stops and releases any player.
 */
package com.sw.chargingbox.core.oneline.game.util.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.sw.chargingbox.R;

public class MusicService extends Service {

    private MediaPlayer mediaPlayer;
    private boolean isStop = true;//处于停止状态

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int key = 2;
        if (intent != null) {
            key = intent.getIntExtra("key_toPlayMusic",2);
        }
        switch (key) {
            case 0://播放音乐
                // A player only needs to be created the first time or after a stop; on that path
                // the old instance is released first. A paused player (isStop false) is resumed in
                // place by start().
                if (mediaPlayer == null || isStop) {
                    if (mediaPlayer != null) mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(this, R.raw.bgm);
                    mediaPlayer.setLooping(true);
                }
                mediaPlayer.start();
                isStop = false;
                break;
            case 1://暂停
                if (mediaPlayer == null) break;
                mediaPlayer.pause();
                isStop = false;
                break;
            default://停止
                if (mediaPlayer == null) break;
                mediaPlayer.stop();
                isStop = true;
                break;
        }
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
