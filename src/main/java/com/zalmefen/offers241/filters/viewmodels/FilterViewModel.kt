package com.zalmefen.offers241.filters.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.offers241.filters.models.FilterGroup
import com.zalmefen.offers241.filters.models.SelectedFilter
import com.zalmefen.offers241.filters.repository.FilterRepository
import com.zalmefen.offers241.models.ActiveDeeplink
import com.zalmefen.offers241.models.OfferTab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilterViewModel(context: Application) : BaseViewModel(context) {

    private val repository = FilterRepository(context)

    val filters = MutableLiveData<List<FilterGroup>>()

    /**
     * Selected filters ([SelectedFilter]) per tab uid
     * */
    private val tabFilters = HashMap<String, MutableLiveData<List<SelectedFilter>>>()

    /**
     * [getSelectedFilters] is used to get the selected filters
     * for the provided [OfferTab]
     * */
    fun getSelectedFilters(tab: OfferTab): MutableLiveData<List<SelectedFilter>> {
        // The tab must have a uid; a null uid throws NullPointerException here.
        val uid = tab.uid!!
        // The holder is created once per uid and reused, so later calls for the same tab return
        // the same instance.
        if (tabFilters[uid] == null) tabFilters[uid] = MutableLiveData()
        return tabFilters[uid]!!
    }

    /**
     * [fetchFilter] calls the filter api and assign the result
     * to [filters]
     * */
    fun fetchFilter(deeplink: ActiveDeeplink, tabId: String) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                repository.fetchFilter(deeplink.deeplink, tabId)
            }
            // A null response or null data gives null here, but data of another type throws
            // ClassCastException.
            val result = response?.data
            if (result != null) {
                postLoading(false)
                /**
                 * If the categoryId is set in the provided deeplink then
                 * only the group of the selected category is kept
                 * */
                val groups = result.data?.filters ?: arrayListOf()
                // A categoryId of 0 counts as no category, so all groups are kept.
                if (deeplink.categoryId != null && deeplink.categoryId != 0) {
                    val filteredGroups = groups.filter { group -> group.selectedIndex == deeplink.categoryId }
                    filters.postValue(filteredGroups)
                } else {
                    filters.postValue(groups)
                }
            } else {
                // When there is neither data nor an error, the loading state and messages are left
                // untouched.
                response?.error?.let {
                    postLoading(false)
                    postMessage(it.message)
                }
            }
        }
    }

    /**
     * [fetchSelectedFilters] fetches the selected filters and assign
     * them to the corresponding [getSelectedFilters]
     * */
    fun fetchSelectedFilters(deeplink: String, tab: OfferTab) {
        viewModelScope.launch {
            val selectedFilters = withContext(Dispatchers.IO) {
                repository.getSelectedFilters(deeplink, tab.uid)
            }
            // Results go into the per-tab holder from getSelectedFilters, so anything already
            // holding it sees them.
            getSelectedFilters(tab).postValue(selectedFilters)
        }
    }

    /**
     * [clearSelectedFilters] clears all the selected filters for the
     * provided ([deeplink], [tabId])
     * */
    suspend fun clearSelectedFilters(deeplink: String, tabId: String) = withContext(Dispatchers.IO) {
        repository.dao.deleteFilters(deeplink, tabId)
    }

    /**
     * [removeFilterById] removes the filter for the
     * provided ([deeplink], [tabId]) from the selected filter
     * db table
     * */
    suspend fun removeFilterById(deeplink: String, tabId: String, groupId: Int, choicePosition: Int) =
        withContext(Dispatchers.IO) {
            repository.dao.updateSelection(deeplink, tabId, groupId, choicePosition)
        }

    /**
     * [saveSelectedFilters] prepares the given filters
     * to [SelectedFilter] and clears previous selected
     * filters from the database then saves the new filter and returns the
     * selected filters corresponding to the provided ([deeplink], [tabId])
     * */
    suspend fun saveSelectedFilters(
        groups: List<FilterGroup>,
        deeplink: String,
        tabId: String,
    ) = withContext(Dispatchers.IO) {
        // The index runs across all groups in order. For example, a selected group A gets 0, its
        // two selected choices get 1 and 2, and the next group's choice gets 3.
        var index = 0
        val selected = arrayListOf<SelectedFilter>()
        groups.forEach { group ->
            if (group.isSelected) {
                val filter = SelectedFilter().apply {
                    categoryId = group.selectedIndex
                    categoryName = group.name ?: ""
                    categoryApiName = group.key ?: ""
                    isSelected = group.isSelected
                    subCategoryId = 0
                    subCategoryName = ""
                    subcategoryApiName = ""
                    this.tabId = tabId
                    // A group-level entry always uses position 0, so group 3 gives the id "3_0".
                    id = "${group.selectedIndex}_$subCategoryId"
                    this.deeplink = deeplink
                    this.position = index
                }
                index++
                selected.add(filter)
            }

            group.options.orEmpty().forEach { choice ->
                if (choice.isSelected) {
                    val filter = SelectedFilter().apply {
                        categoryId = group.selectedIndex
                        categoryName = group.name ?: ""
                        categoryApiName = group.key ?: ""
                        isSelected = choice.isSelected
                        subCategoryId = choice.position
                        subCategoryName = choice.name ?: ""
                        subcategoryApiName = choice.key ?: ""
                        this.tabId = tabId
                        id = "${group.selectedIndex}_$subCategoryId"
                        this.deeplink = deeplink
                        this.position = index
                    }
                    index++
                    selected.add(filter)
                }
            }
        }
        // Clearing first drops earlier selections that are no longer selected before the new set
        // is inserted.
        repository.dao.deleteFilters(deeplink, tabId)
        repository.dao.insertFilters(selected)
        // This returns what the database holds after the insert, not the list built above.
        return@withContext repository.dao.getFilters(deeplink, tabId)
    }

    /**
     * [applyFilter] calls the filter api for the provided
     * ([deeplink], [tab]), selects the group matching [groupId]
     * and, if given, its choice at [choicePosition], and saves
     * the filters by calling [saveSelectedFilters]. If
     * [choicePosition] is null then all the choices of the
     * selected group are selected and the filters are hidden
     * when the group has no choices
     * */
    suspend fun applyFilter(
        deeplink: ActiveDeeplink, tab: OfferTab, groupId: Int?, choicePosition: Int?,
    ) {
        // With nothing to select, return before any network call so the stored filters are not
        // replaced.
        if (groupId == null && choicePosition == null) return
        val response = withContext(Dispatchers.IO) {
            repository.fetchFilter(deeplink.deeplink, tab.uid)
        }
        response?.data?.data?.filters?.apply {
            forEach { group ->
                val isSelected = groupId != null && group.selectedIndex == groupId
                // The group itself is stored only when the whole group is chosen and it has no
                // choices. Otherwise its choices carry the selection, so with choicePosition null
                // every choice is selected.
                group.isSelected = isSelected && choicePosition == null && group.options.orEmpty().isEmpty()
                group.options.orEmpty().forEach { choice ->
                    choice.isSelected = isSelected && (choicePosition == null || choice.position == choicePosition)
                }
                if (isSelected && choicePosition == null) {
                    // Only the matched group sets this, and only when no choice position is given.
                    deeplink.hideFilters = group.options.orEmpty().isEmpty()
                }
            }
            // Saving replaces the stored selection for this deeplink and tab. If the response has
            // no filters, nothing is saved and the previous selection remains.
            saveSelectedFilters(this, deeplink.deeplink, tab.uid)
        }
    }

}
