// Stand-in for the maker's com.silas toast library (not served here): keeps the application and the style;
// show() puts up a plain Android toast, showAtCenter() one in the middle of the screen.
package com.silas.toast

import android.app.Application
import android.view.Gravity
import android.widget.Toast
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

    @JvmStatic
    fun show(text: CharSequence?) {
        if (!text.isNullOrEmpty()) Toast.makeText(application ?: return, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showAtCenter(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(application ?: return, text, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
    }
}
