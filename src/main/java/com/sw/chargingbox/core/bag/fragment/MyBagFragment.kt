/*
 * Lists one kind of bag item, chosen by the index given to newInstance, and reloads it on every
 * resume. tv_empty is shown when nothing is listed, either because the list was empty or because
 * the request failed.
 */
package com.sw.chargingbox.core.bag.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.chargingbox.R
import com.sw.chargingbox.base.mvvm.BaseMvvmFragment
import com.sw.chargingbox.core.bag.BagViewModel
import com.sw.chargingbox.core.bag.adapter.BagAdapter
import com.sw.chargingbox.databinding.FragmentMyBagBinding

/** One tab of the bag: 0 everything, 1 puzzle pieces, 2 props. */
class MyBagFragment : BaseMvvmFragment<FragmentMyBagBinding, BagViewModel>() {
    private val adapter = BagAdapter()

    override fun getLayout(): Int = R.layout.fragment_my_bag

    override fun initIntentData() {
    }

    override fun initView() {
        binding.rvBag.layoutManager = LinearLayoutManager(context)
        binding.rvBag.adapter = adapter
    }

    override fun initListener() {
    }

    override fun initResponseListener() {
        // Observing with viewLifecycleOwner ties the observer to the current view, so a recreated
        // view doesn't add observers to the fragment's own lifecycle.
        viewModel.bagResult.observe(viewLifecycleOwner) {
            // Whether the list is empty is judged from adapter.data after the update, which also
            // covers a null body.
            adapter.setList(it?.list)
            binding.tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun initData() {
    }

    override fun initResume() {
        // requireArguments throws if the fragment was built without newInstance.
        viewModel.getMyBag(requireArguments().getInt(KEY_INDEX))
    }

    companion object {
        private const val KEY_INDEX = "index"

        fun newInstance(index: Int) = MyBagFragment().apply { arguments = Bundle().apply { putInt(KEY_INDEX, index) } }
    }
}
