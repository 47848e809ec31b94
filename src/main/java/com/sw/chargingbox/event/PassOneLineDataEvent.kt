/*
 * An empty event; subscribers react simply to it being posted.
 */
package com.sw.chargingbox.event

class PassOneLineDataEvent
