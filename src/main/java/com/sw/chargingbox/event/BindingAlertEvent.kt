/*
 * An event with no payload; receivers act on its class alone.
 */
package com.sw.chargingbox.event

class BindingAlertEvent
