/*
 * Stores offer filter data in the offers_pref preference store: the filter response as Gson JSON
 * under one key, and two integer versions under their own keys. Writes lock on this object so
 * concurrent saves don't interleave, while getFilters reads without locking.
 */
package com.zalmefen.offers241.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmefen.adr.common.base.PreferenceStore
import com.zalmefen.offers241.network.responses.FilterApiResponse

object OffersPreferences: PreferenceStore("offers_pref") {
    // Callers reach the store as OffersPreferences.instance
    val instance: OffersPreferences get() = this

    fun saveFilters(response: FilterApiResponse?) {
        synchronized(this) {
            if (response != null) {
                val json = Gson().toJson(response)
                putString("filters", json)
            } else {
                // Clearing writes an empty string, which getFilters reads back as null.
                putString("filters", "")
            }
        }
    }

    fun getFilters(): FilterApiResponse? {
        return try {
            val json = getStringOrDefault("filters", "")
            val filterResponse = object : TypeToken<FilterApiResponse>() {
            }.type
            val response =
                Gson().fromJson<FilterApiResponse>(json, filterResponse)
            response
        } catch (e:Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveCachedFiltersVersion(version: Int) {
        synchronized(this) {
            putInt("cached_filters_version", version)
        }
    }

    fun saveFiltersVersion(version: Int) {
        synchronized(this) {
            putInt("filters_version", version)
        }
    }
}
