/*
 * Keeps the running Application for global access. getInstance throws until onCreate has set it.
 */
package com.sw.basiclib.base

import android.app.Application

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApplication

        @JvmStatic
        fun getInstance(): BaseApplication = app
    }
}
