/*
 * An empty class with no fields or members.
 */
package com.sw.chargingbox.core.product.bean

class GetHitBean
