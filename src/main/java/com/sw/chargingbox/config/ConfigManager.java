package com.sw.chargingbox.config;

import com.sw.chargingbox.R;

/**
 * The app's ids and links. ChargingBox is the only APP, so its values are the field values.
 */
public class ConfigManager {
    public static APP app;
    public static ConfigManager instance = new ConfigManager();

    public String AD_ID = "app46";
    public String PLATFORM_ID = "46";
    public String PRIVACY_POLICY_URL = "http://www.docs-site.example/static/html/privacy.html";
    public String WECHAT_APP_ID = "wx_chargingbox";
    public int LOGO_RES_ID = R.mipmap.ic_launcher;

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getAD_ID() {
        return AD_ID;
    }

    public String getPRIVACY_POLICY_URL() {
        return PRIVACY_POLICY_URL;
    }

    public String getWECHAT_APP_ID() {
        return WECHAT_APP_ID;
    }
}
