package com.sw.chargingbox.event

/** The app went to the background. */
class OnBackEvent
