/*
 * Shows one product passed in the intent, loads its sizes, and lets the user pick a size, toggle
 * the favourite mark and start redemption. A picked size is written onto the same ProductBean and
 * stored through SpProduct, where ProductFragment reads it back by pid. The size and favourite
 * answers arrive through ProductViewModel LiveData observed in initResponseListener. After each
 * change, showProduct redraws the amount and the favourite label from the bean.
 */
package com.sw.chargingbox.core.product.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.silas.toast.ToastUtil
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmActivity
import com.sw.chargingbox.core.product.ProductViewModel
import com.sw.chargingbox.core.product.adapter.ProductDetailImageAdapter
import com.sw.chargingbox.core.product.adapter.SizeAdapter
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.core.product.bean.ProductSizeBean
import com.sw.chargingbox.core.product.cache.SpProduct
import com.sw.chargingbox.core.product.helper.ExchangeHelper
import com.sw.chargingbox.databinding.ActivityProductInfoBinding
import com.sw.chargingbox.listener.OnFastClickListener

/** A product's picture, sizes and favourite mark; the picked size is kept (SpProduct) and redeemed here. */
class ProductInfoActivity : BaseMvvmActivity<ActivityProductInfoBinding, ProductViewModel>() {
    companion object {
        private const val PRODUCT_INFO = "PRODUCT_INFO"

        @JvmStatic
        fun start(context: Context, product: ProductBean) {
            context.startActivity(Intent(context, ProductInfoActivity::class.java).putExtra(PRODUCT_INFO, product))
        }
    }

    private lateinit var product: ProductBean

    override fun getLayout() = R.layout.activity_product_info

    override fun initIntentData() {
        // The cast throws if the extra is missing, so the activity has to be opened through start.
        product = intent.getSerializableExtra(PRODUCT_INFO) as ProductBean
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "商品详情"
        binding.toolbar.tvRight.visibility = View.VISIBLE
        binding.rvProductDetail.layoutManager = LinearLayoutManager(this)
        // The detail list shows only the product image. A null img becomes an empty string, so the
        // list still has one item.
        binding.rvProductDetail.adapter = ProductDetailImageAdapter().apply { setNewInstance(arrayListOf(product.img ?: "")) }
        binding.rvSize.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.tvProductName.text = product.name
        binding.tvProductCount.text = "已兑${product.convertCount}件"
        showProduct()
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.tvRight.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                viewModel.toggleCollect(product.pid, product.collect)
            }
        })
        binding.tvExchange.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // A sizeId of 0 means no size has been picked yet: it is the field's default until
                // pick copies one in.
                if (product.sizeId == 0) ToastUtil.show("请选择商品尺寸") else ExchangeHelper.init(this@ProductInfoActivity, product)
            }
        })
    }

    override fun initResponseListener() {
        viewModel.getProductSizeResult.observe(this) {
            // Copies the answer's list, treating null as empty. It preselects the size whose id
            // equals the product's current sizeId, so a product still at 0 usually starts with
            // none selected.
            val sizes = ArrayList(it?.list ?: emptyList())
            val adapter = SizeAdapter(this, sizes, sizes.find { size -> size.id == product.sizeId })
            // When a size is tapped, pick takes whatever the adapter holds in prod at that moment.
            adapter.setItemOnClickListener { _, _ -> pick(adapter.prod) }
            binding.rvSize.adapter = adapter
        }
        viewModel.toggleCollectResult.observe(this) {
            // Any answer other than true, including null, marks the product as not collected.
            product.collect = it == true
            showProduct()
        }
    }

    override fun initData() {
        // Sizes load once per creation. Each answer replaces the whole size adapter.
        viewModel.getProductSize(product.pid)
    }

    override fun initResume() {}

    private fun pick(size: ProductSizeBean) {
        // All four size fields are copied so the amount shown and the price redeemed match the
        // chosen size. Then the whole bean is saved under its pid.
        product.sizeId = size.id
        product.sizeName = size.name
        product.amount = size.amount
        product.price = size.price
        SpProduct.saveSizeProduct(product)
        showProduct()
    }

    /**
     * Called after every change to amount or collect, because neither view updates itself from the
     * bean.
     */
    private fun showProduct() {
        binding.tvProductAmount.text = product.amount.toString()
        binding.toolbar.tvRight.text = if (product.collect) "已收藏" else "收藏"
    }
}
