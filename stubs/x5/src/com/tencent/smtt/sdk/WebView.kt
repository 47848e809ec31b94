// Stand-in for Tencent X5 (TBS) (not served here): its WebView, which without an X5 core is the system
// WebView (so setDataDirectorySuffix is the system one as well).
package com.tencent.smtt.sdk

import android.content.Context
import android.util.AttributeSet

open class WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.webkit.WebView(context, attrs)
