// Stand-in for the maker's com.silas Umeng library (not served here): the OAID comes from a phone
// vendor's identifier service, which this host has none of, so there is none.
package com.silas.umeng

import android.content.Context

object OaidHelper {
    @JvmStatic
    fun getOaid(context: Context): String? = null
}
