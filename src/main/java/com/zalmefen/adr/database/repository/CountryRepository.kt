/*
 * Supplies the country code list from either the Room table or the network, chosen by comparing
 * version numbers from BlueConfigPref. Before that choice, it seeds the stored countries and
 * nationalities from a local JSON file when the file's version is newer. The versions are read
 * once at construction and are not changed afterward. A network fetch that returns data rewrites
 * the table and records the fetched id as the cached version.
 */
package com.zalmefen.adr.database.repository

import android.content.Context
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.zalmefen.adr.common.models.model.CountriesResponse
import com.zalmefen.adr.common.models.model.Nationality
import com.zalmefen.adr.common.network.base.ResponseModel
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.database.CommonDatabase
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.CountriesCoroutine

class CountryRepository(private val context: Context) {

    private val countryCodeDao = CommonDatabase.holder.getDatabase(context).countryCodeDao()
    private val networkClient = ApiRepository()
    private val countriesVersion: Int
    private val cachedCountriesVersion: Int
    private val localCountriesVersion: Int
    private val cachedLocalCountriesVersion: Int

    /**
     * The defaults make a fresh install look out of date: cached 0 against target 1 sends the
     * first lookup to the network and loads the local file.
     */
    init {
        countriesVersion = BlueConfigPref.getInt("countries_version", 1)
        cachedCountriesVersion = BlueConfigPref.getInt("cached_countries_version", 0)

        localCountriesVersion = BlueConfigPref.getInt("local_countries_version", 1)
        cachedLocalCountriesVersion =
            BlueConfigPref.getInt("cached_local_countries_version", 0)

    }

    // Refreshes the stored countries from the bundled file when its version is newer than the cached one
    fun updateLocalCache() {

        // Example: local version 2 with cached 1 loads the file and saves 2 as the cached local
        // version. With both at 2, nothing happens.
        if (cachedLocalCountriesVersion < localCountriesVersion) {
            val countriesResponse = readCachedCountries().data
            if (countriesResponse != null) {
                countriesResponse.data?.let {
                    // The same countriesNationalities list is stored both as the countries and as
                    // the nationalities.
                    BlueConfigPref.saveCountries(it.countriesNationalities)
                    BlueConfigPref.saveNationalities(it.countriesNationalities)
                    BlueConfigPref.setCachedLocalCountriesVersion(localCountriesVersion)
                }
            }

        }

    }


    suspend fun getCountryCodes(): ResponseModel<CountriesResponse>? {
        updateLocalCache()
        // Equal versions count as current: with target 3, a cached 3 reads the database and a
        // cached 2 fetches from the network.
        return if (cachedCountriesVersion >= countriesVersion) {
            getCountryCodesFromDatabase()
        } else
            getCountryCodesFromNetwork()
    }

    private fun readCachedCountries(): ResponseModel<CountriesResponse> {
        val countriesJson =
            CommonUtils.readCountriesFile(context)
        val gson = Gson()
        // The parsed result is wrapped in a ResponseModel with null as its second argument, the
        // same shape that getCountryCodesFromDatabase returns.
        val countriesResponse = GsonInstrumentation.fromJson(gson, countriesJson, CountriesResponse::class.java)
        return ResponseModel(countriesResponse, null)
    }

    internal suspend fun getCountryCodesFromNetwork(): ResponseModel<CountriesResponse>? {
        val params = HashMap<String, String>()
        params[ParamKeys.localeKey] = BlueSharedStorage.getSystemLanguage()

        val response = networkClient.safeApiCall(CountriesCoroutine(params), true)
        // Only a response that carries data updates the table and the preferences. A null or empty
        // response is still returned to the caller as is.
        response?.data?.data?.let { countriesData ->
            countryCodeDao.deleteAndInsert(countriesData.countries)
            // The fetched data id is recorded as the cached countries version.
            BlueConfigPref.setCachedCountriesVersion(countriesData.id)
            BlueConfigPref.saveCountryCodes(countriesData.countries)
        }

        return response
    }

    internal suspend fun getCountryCodesFromDatabase(): ResponseModel<CountriesResponse> {
        val countryCodes = countryCodeDao.getAll()

        val countriesResponse = CountriesResponse()
        // Rebuilds the network response shape from the stored rows, with the cached version as its
        // id, so callers can handle both sources the same way.
        countriesResponse.data = CountriesResponse.CountriesData().apply {
            id = cachedCountriesVersion
            countries = arrayListOf<Nationality>().apply {
                addAll(countryCodes)
            }
        }

        return ResponseModel(countriesResponse, null)
    }
}
