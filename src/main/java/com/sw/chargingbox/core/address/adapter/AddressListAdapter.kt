/*
 * Binds each address to a row showing the name, the telephone, and the address and its detail
 * joined by two spaces.
 */
package com.sw.chargingbox.core.address.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.R
import com.sw.chargingbox.core.address.bean.AddressListBean
import com.sw.chargingbox.databinding.ItemAddressBinding

/** Address rows; "编辑" (tv_edit) is a child click. */
class AddressListAdapter :
    BaseQuickAdapter<AddressListBean.AddressBean, BaseDataBindingHolder<ItemAddressBinding>>(R.layout.item_address) {
    init {
        // Registering tv_edit sends its taps to the adapter's child click listener.
        addChildClickViewIds(R.id.tv_edit)
    }

    override fun convert(holder: BaseDataBindingHolder<ItemAddressBinding>, item: AddressListBean.AddressBean) {
        holder.dataBinding?.let {
            it.tvName.text = item.name
            it.tvTelephone.text = item.telephone
            // A null part prints as "null", because Kotlin string concatenation writes null that
            // way.
            it.tvAddress.text = item.address + "  " + item.addressDetail
        }
    }
}
