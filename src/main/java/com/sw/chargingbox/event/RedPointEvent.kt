/*
 * Carries a single flag telling subscribers whether to show the red point.
 */
package com.sw.chargingbox.event

class RedPointEvent(val isRedPoint: Boolean)
