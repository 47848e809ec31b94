// Stand-in for the maker's com.silas toast library (not served here): white text on a dark box.
package com.silas.toast.style

import android.graphics.Color

class BlackToastStyle {
    val backgroundColor = 0xCC000000.toInt()
    val textColor = Color.WHITE
}
