// Stand-in for the maker's com.silas toast library (not served here): keeps the application and the style.
package com.silas.toast

import android.app.Application
import com.silas.toast.style.BlackToastStyle

object ToastUtil {
    var application: Application? = null
        private set
    var style: BlackToastStyle? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setStyle(style: BlackToastStyle) {
        this.style = style
    }
}
