/*
 * Stores one integer under a fixed SharedPreferences key through SPUtils and reads it back with an
 * int cast.
 */
package com.sw.chargingbox.chache.config;

import com.sw.basiclib.utils.SPUtils;

public class SpConfig {
    private static final String NEED_ACTIVE = "NEED_ACTIVE";

    public static void saveNeedActive(int active) {
        SPUtils.put(NEED_ACTIVE, active);
    }

    public static int getNeedActive() {
        //默认100
        return (int) SPUtils.get(NEED_ACTIVE, 100);
    }
}
