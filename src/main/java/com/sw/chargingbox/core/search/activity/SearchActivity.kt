/*
 * Searches products by the trimmed text of the search box. A search starts from the search button
 * or the keyboard's search action. Results show in a two-column ProductAdapter grid, and each
 * result replaces the list. A tap opens ProductInfoActivity with the tapped product. Nothing loads
 * until the first search.
 */
package com.sw.chargingbox.core.search.activity

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.product.activity.ProductInfoActivity
import com.sw.chargingbox.core.product.adapter.ProductAdapter
import com.sw.chargingbox.databinding.ActivitySearchBinding
import com.sw.chargingbox.listener.OnFastClickListener

/** Searches the products by name; a result opens its detail screen. */
class SearchActivity : BaseMvvmActivity<ActivitySearchBinding, SearchViewModel>() {
    private val adapter = ProductAdapter()

    override fun getLayout(): Int = R.layout.activity_search

    override fun initIntentData() {
    }

    override fun initView() {
        binding.rvSearch.layoutManager = GridLayoutManager(this, 2)
        binding.rvSearch.adapter = adapter
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        binding.tvSearch.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                search()
            }
        })
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search()
            // Returns true only for the search action, so other editor actions keep their default
            // handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        adapter.setOnItemClickListener { _, _, position -> ProductInfoActivity.start(this, adapter.data[position]) }
    }

    /**
     * Empty text is not blocked; it is sent to the view model like any other query.
     */
    private fun search() = viewModel.search(binding.etSearch.text.toString().trim())

    override fun initResponseListener() {
        viewModel.searchResult.observe(this) {
            // A null result from a failed search clears the grid, so the empty text shows as well.
            adapter.setList(it)
            binding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
    }

    override fun initResume() {
    }
}
