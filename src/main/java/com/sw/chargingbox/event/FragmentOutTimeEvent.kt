/*
 * A payload-free event; subscribers match it purely by its type.
 */
package com.sw.chargingbox.event

class FragmentOutTimeEvent
