package com.sw.chargingbox.core.piece;

/**
 * 晋级status
 */
public interface NextRankingStatus {

    /**
     * Plain int codes, one per way of advancing; keep the values distinct.
     */
    int USE_COIN = 1;//金币

    int WATCH_VIDEO = 2;//视频

    int NEW_USER_WELFARE = 3;//新人福利

}
