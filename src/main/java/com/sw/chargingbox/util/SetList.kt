package com.sw.chargingbox.util

/** A list that keeps each element once. */
class SetList<T> : ArrayList<T>() {
    override fun add(element: T): Boolean = !contains(element) && super.add(element)
}
