package com.sw.chargingbox.core.record.cache;

/**
 * 排行状态
 */
public interface RankingStatus {

    int RANKING = 1;//排行中
    int FINISH = 3;//排行结束
    /**
     * -------参与记录状态-------
     */
    int OPERATION_FIRST = 1;//第一次投币
    int OPERATION_REFRESH = 2;//转动
    int OPERATION_TIME_UP = 3; //绑定时间结束
    int OPERATION_RESUME = 4;//绑定时间续接
    int OPERATION_ADD_FLOOR = 5;//叠堆
    int OPERATION_USE_CARD = 6;//使用道具
    /**
     * Record states reuse 2, 4, 5 and 6 from the operation codes above, so a value's meaning
     * depends on context.
     */
    int CONFIRM = 5;//确定落点
    int WAIT_CONFIRM = 4;//等待确认
    int WAITING_COMPENSATE = 2;//等待补偿
    int SENT = 6;//被抢
    /**
     * -------点亮记录拿走机器人状态-------
     */

    int PRIZE_CAN_GET = 1;//可领取
    int PRIZE_GOT = 2;//已领取
    int PRIZE_DEFAULT = 0;//默认
    int PRIZE_CANT_GET = -1;//不可领取



    int CARD_NO = 3;//不可领取
    int CARD_CAN_USE = 1;//可以使用
    int CARD_USED = 2;//已经使用
    int CARD_DEFAULT = 0;//默认过期了
}
