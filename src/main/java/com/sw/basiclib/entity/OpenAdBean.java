/*
 * Plain fields read through getters. SpInitConfig fills them with Gson by field name, so a field
 * stays at its initial value when the JSON omits it. Renaming a field breaks reading of
 * configurations saved earlier.
 */
package com.sw.basiclib.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad configuration from config/showNewAd3. Absent fields mean ads off, TopOn off, cacheTime 120.
 */
public class OpenAdBean {
    private boolean open;
    private boolean openTopOn;
    /**
     * When the JSON omits this field it is 0.
     */
    private int insertionTime;
    private int cacheTime = 120;
    /**
     * Starts as an empty list, so openDiyAutoReward is false unless the configuration lists slots.
     */
    private List<DiyAutoRewardBean> adList = new ArrayList<>();

    public boolean isOpen() {
        return open;
    }

    public boolean isOpenTopOn() {
        return openTopOn;
    }

    public void setOpenTopOn(boolean openTopOn) {
        this.openTopOn = openTopOn;
    }

    public int getInsertionTime() {
        return insertionTime;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public List<DiyAutoRewardBean> getAdList() {
        return adList;
    }

    /**
     * Returns the bean itself, so calls can be chained.
     */
    public OpenAdBean setAdList(List<DiyAutoRewardBean> adList) {
        this.adList = adList;
        return this;
    }
}
