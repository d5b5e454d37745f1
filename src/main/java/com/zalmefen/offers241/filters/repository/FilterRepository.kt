/*
 * Loads filter groups, either from preferences or from the network depending on two stored version
 * numbers. It then marks which groups and choices already have stored rows in the DAO for a given
 * eCode and offer. loadFilters decides the source. fetchFiltersFromNetwork saves the fresh filters
 * and their version for later cache hits. fetchFilter applies the stored selections to the loaded
 * models. getSelectedFilters runs fetchFilter and then returns the stored rows themselves.
 */
package com.zalmefen.offers241.filters.repository

import android.app.Application
import com.zalmefen.adr.common.network.base.ResponseModel
import com.zalmefen.offers241.filters.models.FilterChoice
import com.zalmefen.offers241.filters.models.FilterGroup
import com.zalmefen.offers241.filters.models.SelectedFilter
import com.zalmefen.offers241.filters.storage.FilterDatabase
import com.zalmefen.offers241.filters.storage.dao.FilterDao
import com.zalmefen.offers241.network.repository.ApiRepository
import com.zalmefen.offers241.network.responses.FilterApiResponse
import com.zalmefen.offers241.utils.OffersPreferences
import java.util.ArrayList
import java.util.HashMap

class FilterRepository(private val application: Application) {

    val dao: FilterDao
    private val database: FilterDatabase?

    init {
        database = FilterDatabase.getDatabase(application)
        // If getDatabase returns null, this throws and the repository cannot be constructed.
        dao = database!!.filterDao()
    }


    suspend fun fetchFilter(
        eCode: String,
        offer_id: String,
    ): ResponseModel<FilterApiResponse>? {
        val filterResponse = loadFilters()
        // When any level of the response is null, the list is empty, the loop does nothing, and
        // the response is returned unchanged.
        val filterGroups: List<FilterGroup> = filterResponse?.data?.data?.filters ?: ArrayList()
        // Mark groups and choices already stored for this offer as selected
        for (filterGroup in filterGroups) {
            // A group is marked using its selectedIndex with position 0, and each choice uses its
            // own position. For example, selectedIndex 3 with choices at positions 1 and 2 queries
            // (3,0), (3,1) and (3,2), and each item counts as selected when its count is above
            // zero.
            filterGroup.isSelected = dao.countSelected(eCode, offer_id, filterGroup.selectedIndex, 0) > 0
            val filterChoices: List<FilterChoice> = filterGroup.options ?: ArrayList()
            for (filterChoice in filterChoices) {
                filterChoice.isSelected = dao.countSelected(
                    eCode, offer_id, filterGroup.selectedIndex,
                    filterChoice.position
                ) > 0
            }
        }

        return filterResponse
    }

    suspend fun getSelectedFilters(eCode: String, offerId: String): List<SelectedFilter> {
        fetchFilter(eCode, offerId)
        // This returns the stored SelectedFilter rows for this eCode and offer.
        return this.dao.getFilters(eCode, offerId)
    }

    suspend fun loadFilters(): ResponseModel<FilterApiResponse>? {
        // Both versions default to 0, so with neither stored the cache path is taken. For example,
        // cached 4 and current 5 goes to the network, while cached 5 and current 5 uses the cache.
        val cached = OffersPreferences.instance.getInt("cached_filters_version", 0)
        val current = OffersPreferences.instance.getInt("filters_version",0)

        // Reload from the network only when the cached filters are outdated
        return when {
            cached < current -> fetchFiltersFromNetwork()
            else -> createCachedResult()
        }
    }

    private suspend fun fetchFiltersFromNetwork(): ResponseModel<FilterApiResponse>? {
        val apiRepository = ApiRepository()

        val body = HashMap<String, String>()
        val result = apiRepository.filters(body)

        // Nothing is saved when the call returns no data, so the cached version stays behind and
        // the next load tries the network again.
        result?.data?.let { data ->
            OffersPreferences.instance.saveFilters(data)
            val currentVersion = data.data?.filters_version
            // A missing or non-numeric version is stored as 0, so any current version above 0
            // triggers another network fetch.
            val currentVersionInt = currentVersion?.toIntOrNull() ?: 0
            OffersPreferences.instance.saveCachedFiltersVersion(currentVersionInt)
        }
        return result
    }

    private fun createCachedResult(): ResponseModel<FilterApiResponse>{
        val cachedFilters =  OffersPreferences.instance.getFilters()
        // The stored filters are wrapped in a ResponseModel without any network call.
        return ResponseModel(cachedFilters, null)
    }


}
