/*
 * A marker class with no data, posted and matched by type.
 */
package com.sw.chargingbox.event

class ScoreEvent
