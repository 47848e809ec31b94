/*
 * A data-less event; only its type tells subscribers what happened.
 */
package com.sw.chargingbox.event

class ActiveEvent
