/*
 * Result of one draw: the fragment ids granted plus three flags, all read-only to callers.
 */
package com.sw.chargingbox.core.piece.bean

class DrawResultBean {

    //发放的碎片组
    var fragments: IntArray? = null
        private set

    var isExchange = false
        private set

    //碎片是否过期
    var isFragmentTimeOut = false
        private set

    //是否已有弹卡
    var isHasSpringCard = false
        private set

}
