/*
 * Reads the package name, label and version name from a Context. A null context or a null version
 * name becomes an empty string.
 */
package com.sw.chargingbox.util

import android.content.Context

object AppInfoUtils {
    @JvmStatic
    fun getPackageName(context: Context): String = context.packageName

    @JvmStatic
    fun getAppName(context: Context?): String =
        context?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
