package com.sw.chargingbox.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Glide loads; a model is a URL or a drawable resource id, a radius is in dp. */
object ImageUtils {
    @JvmStatic
    fun loadImg(iv: ImageView, model: Any?) {
        Glide.with(iv).load(model).into(iv)
    }

    @JvmStatic
    fun loadImg(iv: ImageView, url: String, width: Int, height: Int) {
        Glide.with(iv).load(url).override(width, height).into(iv)
    }

    @JvmStatic
    fun loadImgByUrl(iv: ImageView, url: String?) = loadImg(iv, url)

    @JvmStatic
    fun loadRound(iv: ImageView, model: Any?) {
        Glide.with(iv).load(model).circleCrop().into(iv)
    }

    @JvmStatic
    fun loadCornersImage(iv: ImageView, model: Any?, radius: Int) {
        Glide.with(iv).load(model).transform(GlideRoundTransform(radius)).into(iv)
    }
}
