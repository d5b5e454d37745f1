package com.zalmefen.adr.common.base

import android.content.Context
import android.content.SharedPreferences
import com.zalmefen.adr.common.AppEnvironment

/**
 * A store for preferences within a given scope
 *
 */
open class PreferenceStore(private val preferenceName: String) {

    /**
     * Stays null until a context is available; every read and write checks it.
     */
    private var prefs: SharedPreferences? = null

    /**
     * Any failure here, including an unset environment provider, is swallowed and leaves prefs
     * null; init(context) can fill it later.
     */
    init {
        try {
            prefs =
                AppEnvironment.getAppContext().getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        } catch (e: Exception) {
        }
    }

    /**
     * Initializes storage with the given context if it isn't initialized yet.
     *
     */
    fun initialize(context: Context) {
        // Only the first successful assignment counts; later contexts are ignored.
        if (prefs == null) {
            prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
        }
    }

    /**
     * Puts a String value for the given key in the store.
     *
     * @param key The key.
     * @param value The value.
     */
    @Synchronized
    fun putString(key: String, value: String) {
        // apply writes asynchronously; while prefs is null the call does nothing.
        prefs?.edit()?.putString(key, value)?.apply()
    }

    /**
     * Returns the String value for the given key or the default value when the key
     * isn't present.
     *
     * @param key The key.
     * @param default The default value when the key isn't present.
     * @return The String value.
     */
    fun getString(key: String, default: String): String =
            prefs?.getString(key, default)!!

    fun getStringOrDefault(key: String, default: String): String = getString(key, default)


    /**
     * Unlike getString, returns null for a missing key or an unset store instead of throwing.
     */
    fun getString2(key: String): String? {
        return prefs?.getString(key, null)
    }

    /**
     * Puts an Int value for the given key in the store.
     *
     * @param key The key.
     * @param value The value.
     */
    @Synchronized
    fun putInt(key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    /**
     * Returns the Int value for the given key or the default value when the key
     * isn't present.
     *
     * @param key The key.
     * @param defaultValue The default value when the key isn't present.
     * @return The Int value.
     */
    fun getInt(key: String, defaultValue: Int): Int = prefs?.getInt(key, defaultValue)!!


    /**
     * Puts a Boolean value for the given key in the store.
     *
     * @param key The key.
     * @param value The value.
     */
    @Synchronized
    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    /**
     * Returns a Boolean value for the given key or the default value when the key
     * isn't present.
     *
     * @param key The key.
     * @param defaultValue The default value when the key isn't present.
     * @return The Boolean value.
     */
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
            prefs?.getBoolean(key, defaultValue)!!

    /**
     * Removes the value for the given key from the store.
     *
     * @param key The key.
     */
    fun remove(key: String) {
        // commit writes synchronously, unlike the apply used by the put methods; the !! throws if
        // prefs is null.
        prefs?.edit()?.remove(key)?.commit()!!
    }
}
