/*
 * Puts two races of the account and one of another account on the server. It then opens
 * ExchangeRecordActivity and checks that only the account's two records show, newest first, each
 * with its status.
 */
package com.sw.chargingbox.core.record

import com.sw.chargingbox.R
import com.sw.chargingbox.core.record.adapter.ExchangeRecordAdapter
import com.sw.chargingbox.testing.ShopTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExchangeRecordTest : ShopTest() {
    @Test
    fun theRecordsListTheUsersExchangesNewestFirst() {
        // Status 3 is listed as ended, and a new race shows as still ranking.
        server.state.newQueue(account, 3, 1, "A1").status = 3
        server.state.newQueue(account, 1, 2, "B2")
        // This race belongs to another account and must not be listed.
        server.state.newQueue(server.state.create("other", 3, "别人", ""), 4, 1, "C3")
        val screen = launch<ExchangeRecordActivity>()
        val adapter = screen.binding.rvRecord.adapter as ExchangeRecordAdapter
        idleUntil { adapter.data.isNotEmpty() }

        assertEquals(2, adapter.data.size)
        val rv = screen.binding.rvRecord
        assertEquals("60点券", rv.row(0).text(R.id.tv_name))
        assertEquals("排行中", rv.row(0).text(R.id.tv_status))
        assertEquals("保温杯", rv.row(1).text(R.id.tv_name))
        assertEquals("排行结束", rv.row(1).text(R.id.tv_status))
    }
}
