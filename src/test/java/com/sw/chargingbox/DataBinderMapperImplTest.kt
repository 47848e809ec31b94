package com.sw.chargingbox

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.chargingbox.core.product.bean.ProductBean
import com.sw.chargingbox.databinding.ItemProductBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    private val context = RuntimeEnvironment.getApplication()

    class ProductRows : BaseQuickAdapter<ProductBean, BaseDataBindingHolder<ItemProductBinding>>(R.layout.item_product) {
        override fun convert(holder: BaseDataBindingHolder<ItemProductBinding>, item: ProductBean) {
            holder.dataBinding!!.bean = item
        }
    }

    @Test
    fun adapterRowShowsItsBeanText() {
        val rows = ProductRows()
        rows.setNewInstance(mutableListOf(ProductBean().apply { name = "蓝牙耳机" }))
        val holder = rows.createViewHolder(FrameLayout(context), 0)
        rows.onBindViewHolder(holder, 0)

        assertEquals("蓝牙耳机", holder.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun refusesViewsNotInflatedFromTheNamedLayout() {
        val mapper = DataBinderMapperImpl()
        val other = View(context).apply { tag = "layout/item_share_0" }

        val wrongTag = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, other, R.layout.item_product) }
        assertEquals("The tag for item_product is invalid. Received: layout/item_share_0", wrongTag.message)
        val noTag = assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(context), R.layout.item_product) }
        assertEquals("view must have a tag", noTag.message)
    }
}
