package com.sw.chargingbox.event

/** The app came back to the foreground. */
class OnFrontEvent
