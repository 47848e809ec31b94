/*
 * Every call uses one private preferences file. The context-free overloads use the handle stored
 * by initContext, so initContext must run first, or sp, being lateinit, throws. Writes use apply,
 * so they reach disk later, but reads see them at once.
 */
package com.sw.basiclib.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Persistent key/value store over SharedPreferences; a value is read back typed like its default.
 */
object SPUtils {
    private const val NAME = "sp_data"
    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun initContext(context: Context) {
        sp = prefs(context)
    }

    @JvmStatic
    fun put(key: String, value: Any) = put(sp, key, value)

    @JvmStatic
    operator fun get(key: String, default: Any): Any = get(sp, key, default)

    @JvmStatic
    fun put(context: Context, key: String, value: Any) = put(prefs(context), key, value)

    @JvmStatic
    fun get(context: Context, key: String, default: Any): Any = get(prefs(context), key, default)

    @JvmStatic
    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    private fun prefs(context: Context) = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    private fun put(sp: SharedPreferences, key: String, value: Any) {
        val editor = sp.edit()
        // Int, Long, Float and Boolean keep their type. Anything else is stored as its toString.
        // Example: a Double 1.5 is stored as the string "1.5".
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * The runtime type of the default picks the getter, so a key must be read with the same type
     * it was written with. Reading an Int key with a Long default throws ClassCastException.
     */
    private fun get(sp: SharedPreferences, key: String, default: Any): Any = when (default) {
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        is Boolean -> sp.getBoolean(key, default)
        else -> sp.getString(key, default.toString())!!
    }
}
