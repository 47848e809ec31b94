/*
 * Converts the radius to pixels once, at construction, and uses it as the transformation's whole
 * identity. The disk-cache key, equals and hashCode all use it, so two instances with equal radius
 * share cached results.
 */
package com.sw.chargingbox.util

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Centre-crops and rounds the corners by radiusDp. */
class GlideRoundTransform(radiusDp: Int) : BitmapTransformation() {
    private val radius = DpAndPx.dip2px(radiusDp.toFloat())

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius)

    /**
     * Glide keys transformed images by this digest. Without the radius in it, different radii
     * would read each other's cached bitmaps.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideRoundTransform$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is GlideRoundTransform && other.radius == radius

    override fun hashCode() = radius
}
