// Stand-in for drake Interval (com.drake.interval, not served): the states of an Interval.
package com.drake.interval

enum class IntervalStatus { STATE_ACTIVE, STATE_IDLE, STATE_PAUSE }
