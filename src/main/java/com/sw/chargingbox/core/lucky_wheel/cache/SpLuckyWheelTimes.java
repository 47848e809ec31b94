/*
 * Keeps two lucky-wheel counters in SharedPreferences, each under a key tied to the current user
 * and today's date, so each new day starts again from the defaults.
 */
package com.sw.chargingbox.core.lucky_wheel.cache;

import com.sw.basiclib.utils.SPUtils;
import com.sw.chargingbox.core.user.cache.SpUser;
import com.sw.chargingbox.util.DateUtil;

import java.util.Date;

public class SpLuckyWheelTimes {

    /**
     * Both keys are built at each use from the current wxId and an eight-digit yyyyMMdd date, so
     * the counts are per user and day.
     */
    private static String timesKey() { return "lucky_wheel_times" + SpUser.getUserInfo().getWxId() + DateUtil.format("yyyyMMdd", new Date()); }
    private static String drawTimesKey() { return "lucky_wheel_draw_times" + SpUser.getUserInfo().getWxId() + DateUtil.format("yyyyMMdd", new Date()); }

    public static void addTimes(){
        try {
            // Read-modify-write on today's key; any exception is printed and the stored count is
            // left as it was.
            SPUtils.put(timesKey(),getTimes()+1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reduceTimes(){
        try {
            SPUtils.put(timesKey(),getTimes()-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getTimes(){
        // With no entry yet today the count is 1, so the first addTimes stores 2 and the first
        // reduceTimes stores 0.
        return (int) SPUtils.get(timesKey(), 1);
    }

    public static void addLuckyWheelDrawTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        // When not logged in nothing is counted, and getLuckyWheelDrawTimes reports 0.
        SPUtils.put(drawTimesKey(),(int) SPUtils.get(drawTimesKey(), 0)+1);
    }

    public static int getLuckyWheelDrawTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(drawTimesKey(), 0);
    }

    /**
     * Removes only today's times entry, so getTimes falls back to 1; the draw-count entry is kept.
     */
    public static void clear() {
        SPUtils.remove(timesKey());
    }
}
