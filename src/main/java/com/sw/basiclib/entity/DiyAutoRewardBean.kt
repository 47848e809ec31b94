package com.sw.basiclib.entity

/** A self-managed TopOn reward slot; cacheTime counts the seconds since it was last loaded. */
class DiyAutoRewardBean(var posId: String = "", var cacheTime: Int = 0)
