package com.sw.chargingbox.event

/**
 * Carries one position index to subscribers of this event type.
 */
class SwitchMainTabEvent(val position: Int)
