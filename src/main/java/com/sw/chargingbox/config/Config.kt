package com.sw.chargingbox.config

object Config {
    /** Seconds between automatic insert ads on the main screen; 0 or less turns them off. */
    @JvmField
    var INSERT_TIME = 0

    /** Whether the platform still pays out today (charge/getPayStatus). */
    @JvmField
    var PAY_STATUS = false
}
