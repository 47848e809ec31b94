/*
 * Lists the apps ConfigManager can name; ChargingBox is the only one.
 */
package com.sw.chargingbox.config

enum class APP {
    ChargingBox
}
