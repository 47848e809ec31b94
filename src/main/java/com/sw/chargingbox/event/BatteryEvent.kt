package com.sw.chargingbox.event

/** Battery level in percent and BatteryManager status, from ACTION_BATTERY_CHANGED. */
class BatteryEvent(val percent: Int, val status: Int)
