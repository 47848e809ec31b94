/*
 * A signal event carrying nothing; its type alone is the message.
 */
package com.sw.chargingbox.event

class LoginStatusEvent
