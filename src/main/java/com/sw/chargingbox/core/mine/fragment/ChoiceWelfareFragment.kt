/*
 * Shows up to nine products of one type in a three-column grid and exposes the adapter's chosen
 * product to the host through getProd. newInstance puts the type id into the arguments, and
 * onCreate copies it into mTypeId. initData then asks ProductViewModel for the first page, and the
 * productListResult observer copies the result into products and builds the grid.
 */
package com.sw.chargingbox.core.mine.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.mine.adapter.ChoiceWelfareItemAdapter
import com.sw.chargingbox.core.product.ProductViewModel
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.databinding.FragmentChoiceWelfareBinding

class ChoiceWelfareFragment : BaseMvvmFragment<FragmentChoiceWelfareBinding, ProductViewModel>() {
    /**
     * Holds the list the adapter is built from; it is cleared and refilled on each emission, so it
     * only ever holds the latest result.
     */
    private val products = ArrayList<ProductBean>()
    private var choiceWelfareItemAdapter: ChoiceWelfareItemAdapter? = null
    /**
     * Read in onCreate; initData dereferences it with !!, so it must be set through the arguments
     * before the fragment is created.
     */
    private var mTypeId: String? = null
    override fun initListener() {

    }

    override fun getLayout(): Int {
        return R.layout.fragment_choice_welfare
    }

    override fun initIntentData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTypeId = arguments?.getString(ARG_TYPE_ID)
    }

    override fun initView() {
    }

    override fun initData() {
        // Asks for page 1 with ten items; the observer trims this to nine, so 10 results show 9
        // and 4 results show 4.
        viewModel.getProductByType(mTypeId!!, 1, 10)
    }

    override fun initResume() {}

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.productListResult.observe(this, { products ->
            products ?: return@observe
            this.products.clear()
            // Show at most nine products in the 3-column grid
            for (i in 0 until minOf(9, products.size)) {
                this.products.add(products[i])
            }
            // A new adapter and layout manager are built on every emission, and getProd then reads
            // from this new adapter.
            choiceWelfareItemAdapter = ChoiceWelfareItemAdapter(context, this.products)
            binding.rvChoiceWelfare.layoutManager = GridLayoutManager(context, 3)
            binding.rvChoiceWelfare.adapter = choiceWelfareItemAdapter
        })
    }

    /**
     * Returns null until the first non-null result has created an adapter.
     */
    fun getProd(): ProductBean? {
        return choiceWelfareItemAdapter?.getProd()
    }

    companion object {
        private const val ARG_TYPE_ID = "TypeId"

        /**
         * The type id is stored under ARG_TYPE_ID exactly as given, including null.
         */
        fun newInstance(firstTypeId: String?): ChoiceWelfareFragment {
            val fragment = ChoiceWelfareFragment()
            val args = Bundle()
            args.putString(ARG_TYPE_ID, firstTypeId)
            fragment.arguments = args
            return fragment
        }
    }
}
