package com.sw.chargingbox.core.charging;

/**
 * Plain int codes 1 to 6, one per constant, compared by value.
 */
public interface ChargingStatus {
    /**采集状态 1 充电中 2充满电 3 充电完成 4等待确认6已发卡*/
    /**充电中*/
    int CHARGING = 1;
    /**充满电*/
    int BATTERY_STATUS_FULL = 2;
    /**充电完成*/
    int FINISH = 3;
    /**等待确认*/
    int WAIT_CONFIRM = 4;
    /**待确认*/
    int CONFIRM = 5;
    /**已发卡*/
    int SENT = 6;
}
