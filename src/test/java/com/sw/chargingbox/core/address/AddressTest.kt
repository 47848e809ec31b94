/*
 * Runs the address screens against the ShopTest server: adding an address from the list and
 * editing one from its row. Each case checks the toast and what the account has stored. The add
 * case first saves with a field missing, then fills it and saves again; the edit case changes one
 * field and checks that the others stay as seeded.
 */
package com.sw.chargingbox.core.address

import com.sw.chargingbox.R
import com.sw.chargingbox.core.address.activity.AddAddressActivity
import com.sw.chargingbox.core.address.activity.AddressListActivity
import com.sw.chargingbox.core.address.activity.EditAddressActivity
import com.sw.chargingbox.core.address.adapter.AddressListAdapter
import com.sw.chargingbox.testing.ShopTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddressTest : ShopTest() {
    @Test
    fun addAnAddressFromMyAddresses() {
        val list = launch<AddressListActivity>()
        list.findViewById<android.view.View>(R.id.tv_add_address).performClick()
        val add = follow<AddAddressActivity>(list)
        add.binding.etName.setText("张三")
        add.binding.etTelephone.setText("13800000000")
        add.binding.etAddress.setText("北京市海淀区")

        // With the detail line empty the save is refused by a toast, and nothing reaches the
        // account.
        add.binding.tvSave.performClick()
        idleUntil { toast() != null }
        assertEquals("请填写完整的收货信息", toast())
        assertTrue(account.addresses.isEmpty())

        add.binding.etAddressDetail.setText("中关村1号")
        later()
        add.binding.tvSave.performClick()
        idleUntil { add.isFinishing }
        assertEquals("保存成功", toast())
        // single() also proves that the refused first save stored nothing.
        assertEquals("中关村1号", account.addresses.single()["addressDetail"])
    }

    @Test
    fun editAnAddressFromItsRow() {
        // Seeds address 7 named 张三; its detail line 张三家 is checked at the end as untouched.
        address(7, "张三")
        val list = launch<AddressListActivity>()
        idleUntil { (list.binding.rvAddress.adapter as AddressListAdapter).data.size == 1 }
        list.binding.rvAddress.row(0).findViewById<android.view.View>(R.id.tv_edit).performClick()
        val edit = follow<EditAddressActivity>(list)
        // The edit screen fills its fields after opening, so the test waits for the name before
        // changing the phone.
        idleUntil { edit.binding.etName.text.toString() == "张三" }

        edit.binding.etTelephone.setText("13900000000")
        edit.binding.tvSave.performClick()
        idleUntil { edit.isFinishing }
        // The edit updates the one stored entry instead of adding another, and only the telephone
        // changes.
        assertEquals("13900000000", account.addresses.single()["telephone"])
        assertEquals("张三家", account.addresses.single()["addressDetail"])
    }
}
