/*
 * Rebuilds the container's content on each call. It clears the old views, inflates the include
 * layout attached to the container, and fills a two-column grid from a copy of the given products.
 */
package com.sw.chargingbox.util

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.core.product.activity.ProductInfoActivity
import com.sw.chargingbox.core.product.adapter.ProductAdapter
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.databinding.IncludeGuessYouLikeBinding

/** The "猜你喜欢" grid: the products in two columns; a tap opens the product's page. */
object GuessYouLikeHelper {
    @JvmStatic
    fun guessMain(activity: Activity, container: ViewGroup, list: List<ProductBean>) {
        // Without this, repeated calls would stack one grid on top of another.
        container.removeAllViews()
        val binding: IncludeGuessYouLikeBinding =
            DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.include_guess_you_like, container, true)
        val adapter = ProductAdapter()
        // Both a tap on the row and a tap on any child view open the product. The item is read
        // from the adapter's own data at the tapped position.
        adapter.setOnItemClickListener { _, _, position -> ProductInfoActivity.start(activity, adapter.data[position]) }
        adapter.setOnItemChildClickListener { _, _, position -> ProductInfoActivity.start(activity, adapter.data[position]) }
        binding.rvGuessYouLike.layoutManager = GridLayoutManager(activity, 2)
        binding.rvGuessYouLike.adapter = adapter
        // A new mutable copy, so the adapter never holds the caller's list.
        adapter.setNewInstance(list.toMutableList())
    }
}
