/*
 * Every instance opens the same private file named by sharedPrefsFileName, so a value saved
 * through one instance is read by any other. Each setter writes one key with apply(), which
 * updates memory at once and disk later, so a read right after a save already sees the new value.
 */
package com.talvomex.ktemplate.util

import android.content.Context

/**
 * Reads and writes the app's values in one shared-preferences file.
 */
class SharedPrefsManager(context: Context) {
    private val sharedPreferences =
        context.getSharedPreferences(sharedPrefsFileName, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String = ""): String {
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    fun saveString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun saveBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    fun saveInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }
}
