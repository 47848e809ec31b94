/*
 * Pages through one product type's list into a two-column grid, driven by pull-to-refresh and the
 * adapter's load-more hook. load records the requested page. The observer moves page to that
 * request only when the answer succeeds, so a failed load-more leaves page unchanged and a retry
 * asks for the same page. Sizes saved through SpProduct are applied to each product when it
 * arrives and again on resume. A size picked on the detail screen therefore shows in the grid and
 * allows direct redemption.
 */
package com.sw.chargingbox.core.product.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.BaseActivity
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.product.ProductViewModel
import com.sw.chargingbox.core.product.activity.ProductInfoActivity
import com.sw.chargingbox.core.product.adapter.ProductAdapter
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.product.cache.SpProduct
import com.sw.chargingbox.core.product.helper.ExchangeHelper
import com.sw.chargingbox.databinding.FragmentProductBinding

/**
 * The products of one welfare type, a page at a time. A product opens its detail screen, where its size is
 * picked; once picked, "立即兑换" redeems it.
 */
class ProductFragment : BaseMvvmFragment<FragmentProductBinding, ProductViewModel>() {
    companion object {
        private const val KEY_TYPE = "KEY_TYPE"
        /**
         * Also the end-of-list test: an answer shorter than this means no more pages.
         */
        private const val PAGE_SIZE = 10

        @JvmStatic
        fun newInstance(typeId: String) = ProductFragment().apply { arguments = bundleOf(KEY_TYPE to typeId) }
    }

    private val mAdapter by lazy { ProductAdapter() }
    private var typeId = ""
    /**
     * page is the last page shown successfully, while requested is the one in flight. Refresh and
     * load-more share requested.
     */
    private var page = 1
    private var requested = 1

    override fun getLayout() = R.layout.fragment_product

    override fun initIntentData() {
        typeId = requireArguments().getString(KEY_TYPE, "")
    }

    override fun initView() {
        binding.rvProduct.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvProduct.adapter = mAdapter
        // Taps on the size view go to the child-click listener rather than the item listener.
        mAdapter.addChildClickViewIds(R.id.tv_size)
    }

    override fun initListener() {
        binding.srlProduct.setOnRefreshListener { load(1) }
        mAdapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        mAdapter.setOnItemClickListener { _, _, position -> ProductInfoActivity.start(requireContext(), mAdapter.data[position]) }
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val product = mAdapter.data[position]
            // Redeems at once only when the tap is on the confirm view and a size is already set.
            // Every other child tap opens the detail screen so a size can be picked.
            if (view.id == R.id.rl_confirm && product.sizeId != 0) {
                ExchangeHelper.init(requireActivity() as BaseActivity, product)
            } else {
                ProductInfoActivity.start(requireContext(), product)
            }
        }
    }

    override fun initResponseListener() {
        viewModel.productListResult.observe(viewLifecycleOwner) { list ->
            binding.srlProduct.finishRefresh()
            // A null answer means the request failed. Load-more is marked failed and page keeps
            // its old value.
            if (list == null) {
                mAdapter.loadMoreModule.loadMoreFail()
                return@observe
            }
            page = requested
            list.forEach { applySize(it) }
            // Page 1 replaces the grid, as on a refresh or the first load; later pages are
            // appended.
            if (page == 1) mAdapter.setNewInstance(list) else mAdapter.addData(list)
            // For example, 7 items out of 10 end load-more. Exactly 10 allow another request, even
            // if that next page comes back empty.
            if (list.size < PAGE_SIZE) mAdapter.loadMoreModule.loadMoreEnd() else mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initData() {
        load(1)
    }

    /** Shows the sizes picked on the detail screen meanwhile. */
    override fun initResume() {
        // Only products that have a saved size are redrawn, with R.id.tv_size passed as the change
        // payload.
        mAdapter.data.forEachIndexed { i, product -> if (applySize(product)) mAdapter.notifyItemChanged(i, R.id.tv_size) }
    }

    private fun load(pageNo: Int) {
        // Set before the request so the observer knows which page the answer belongs to.
        requested = pageNo
        viewModel.getProductByType(typeId, pageNo, PAGE_SIZE)
    }

    /** Takes the size saved for this product; true when there is one. */
    private fun applySize(product: ProductBean): Boolean {
        // With no saved size, the product is left untouched and false is returned.
        val saved = SpProduct.getSizeProduct(product.pid) ?: return false
        product.sizeId = saved.sizeId
        product.sizeName = saved.sizeName
        product.amount = saved.amount
        product.price = saved.price
        return true
    }
}
