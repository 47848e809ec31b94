/*
 * A marker event without fields; its class is the whole message.
 */
package com.sw.chargingbox.event

class ExchangeEvent
