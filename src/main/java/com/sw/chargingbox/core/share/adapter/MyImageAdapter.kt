/*
 * Supplies one page per image URL to a ViewPager, loading each URL into a zoomable photo view with
 * Glide and a shared error picture. Pages are built on demand in instantiateItem and added to the
 * container. The page view itself is returned as the key that isViewFromObject and destroyItem
 * compare against.
 */
package com.sw.chargingbox.core.share.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.sw.chargingbox.R

class MyImageAdapter(private val mContext: Context, private val imageUrls: List<String>?) : PagerAdapter() {
    override fun getCount(): Int {
        // A null list gives zero pages, so the non-null assertion in instantiateItem is not
        // reached for it.
        return imageUrls?.size ?: 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_photo, null)
        val mPhotoView: PhotoView = view.findViewById(R.id.photo_view)
        Glide.with(mContext).load(imageUrls!![position])
            .fallback(R.mipmap.ic_picture_load_error)
            .error(R.mipmap.ic_picture_load_error)
            .into(mPhotoView)
        container.addView(view)
        // Tapping the picture closes the viewer with a fade
        mPhotoView.setOnClickListener {
            (mContext as Activity).finish()
            (mContext as Activity).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // The context must be an Activity, because the click handler casts it.
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every page as changed makes notifyDataSetChanged rebuild all pages.
        return POSITION_NONE
    }
}
