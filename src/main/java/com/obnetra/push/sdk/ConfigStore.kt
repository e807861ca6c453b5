/*
 * Reads and writes string and long values in the private "mopush" SharedPreferences. The store is
 * reopened through MOPush.instance.context on each access, so it throws until MOPush has a
 * context. Writes use apply, which saves asynchronously.
 */
package com.obnetra.push.sdk

import android.content.Context
import android.content.SharedPreferences

/**
 * Persistent key-value store on the SharedPreferences of the context passed to MOPush.init.
 */
class ConfigStore {

    private val prefs: SharedPreferences
        get() = MOPush.instance.context!!.getSharedPreferences("mopush", Context.MODE_PRIVATE)

    fun get(key: String, default: String): String = prefs.getString(key, default) ?: default

    fun get(key: String, default: Long): Long = prefs.getLong(key, default)

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    companion object {
        @JvmStatic
        val instance: ConfigStore by lazy {
            ConfigStore()
        }
    }
}
