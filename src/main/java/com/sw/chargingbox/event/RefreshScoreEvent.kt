/*
 * A field-less event; receiving it is the entire signal.
 */
package com.sw.chargingbox.event

class RefreshScoreEvent
