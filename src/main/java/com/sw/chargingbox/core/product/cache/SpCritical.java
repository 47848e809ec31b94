/*
 * Stores a critical-times counter and a hit record in shared preferences through SPUtils, under
 * "critical_time" and "get_hit_record_bean". Each counter method reads the stored value, changes
 * it by one and writes it back with no bounds, so minus at 0 stores -1. The record is saved as
 * Gson JSON, and reading it when nothing is stored returns a new GetHitBean instead of null.
 */
package com.sw.chargingbox.core.product.cache;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.utils.SPUtils;
import com.sw.chargingbox.core.product.bean.GetHitBean;

public class SpCritical {
    private static Gson mGson = new Gson();


    public static long getCriticalTimes(Activity activity) {
        return (long) SPUtils.get(activity, "critical_time", 0L);
    }

    public static void addCriticalTimes(Activity activity) {
        long times = (long) SPUtils.get(activity, "critical_time", 0L);
        times++;
        SPUtils.put(activity, "critical_time", times);
    }

    public static void minusCriticalTimes(Activity activity) {
        long times = (long) SPUtils.get(activity, "critical_time", 0L);
        times--;
        SPUtils.put(activity, "critical_time", times);
    }

    public static void saveHitRecordBean(Activity activity, GetHitBean bean) {
        String json = mGson.toJson(bean);
        SPUtils.put(activity, "get_hit_record_bean", json);
    }

    public static GetHitBean getHitRecordBean(Activity activity) {
        String json = (String) SPUtils.get(activity, "get_hit_record_bean", "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, GetHitBean.class);
        } else {
            return new GetHitBean();
        }
    }

}
