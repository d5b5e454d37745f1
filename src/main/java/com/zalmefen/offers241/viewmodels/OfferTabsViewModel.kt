/*
 * Holds paged outlet lists for offer tabs, kept apart for each active deeplink. Every per-tab
 * store is a two-level map, keyed first by deeplink string and then by tab uid, and filled on
 * first access by the get helpers. Each list's factory builds an OutletsDataSource wired to that
 * tab's loading and empty LiveData, its params and the search state. Invalidating the current
 * source makes the factory run again with the latest params.
 */
package com.zalmefen.offers241.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.offers241.models.ActiveDeeplink
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.models.Param
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.pagination.OutletsDataSource
import kotlinx.coroutines.Dispatchers

class OfferTabsViewModel(context: Application) : BaseViewModel(context) {

    var activeDeeplink: ActiveDeeplink = ActiveDeeplink()
    private val searchQueries = hashMapOf<String, String>()
    val searched = hashMapOf<String, Boolean>()

    /**
     * This map goes from deeplink to tab uid to cached paged list. A tab's list is built once and
     * reused until resetDeeplink replaces the inner map.
     */
    private val outletPages = hashMapOf<String, HashMap<String, LiveData<PagedList<Outlet>>>>()
    private val emptyStates = hashMapOf<String, HashMap<String, MutableLiveData<Boolean>>>()
    private val loadingStates = hashMapOf<String, HashMap<String, MutableLiveData<Boolean>>>()
    private val paramLists = hashMapOf<String, HashMap<String, ArrayList<Param>>>()

    /**
     * The deeplink is read before reset() runs, so the cleared entries are keyed by the deeplink
     * in effect before the reset. Loading and empty states are kept, and an empty deeplink clears
     * nothing.
     */
    fun resetDeeplink() {
        activeDeeplink.apply {
            if (deeplink.isNotEmpty()) {
                outletPages[deeplink] = hashMapOf()
                paramLists[deeplink] = hashMapOf()
                searchQueries[deeplink] = ""
                searched[deeplink] = false
            }
            reset()
        }
    }

    fun getOutletPages(): HashMap<String, LiveData<PagedList<Outlet>>> {
        val deeplink = activeDeeplink.deeplink
        if (outletPages[deeplink] == null) {
            outletPages[deeplink] = hashMapOf()
        }
        return outletPages[deeplink]!!
    }

    private fun getLoadingStates(): HashMap<String, MutableLiveData<Boolean>> {
        val deeplink = activeDeeplink.deeplink
        if (loadingStates[deeplink] == null) {
            loadingStates[deeplink] = hashMapOf()
        }
        return loadingStates[deeplink]!!
    }

    private fun getEmptyStates(): HashMap<String, MutableLiveData<Boolean>> {
        val deeplink = activeDeeplink.deeplink
        if (emptyStates[deeplink] == null) {
            emptyStates[deeplink] = hashMapOf()
        }
        return emptyStates[deeplink]!!
    }

    fun getParamLists(): HashMap<String, ArrayList<Param>> {
        val deeplink = activeDeeplink.deeplink
        if (paramLists[deeplink] == null) {
            paramLists[deeplink] = hashMapOf()
        }
        return paramLists[deeplink] ?: hashMapOf()
    }

    fun getOutletsForTab(
        tab: OfferTab
    ): LiveData<PagedList<Outlet>> {
        if (getOutletPages()[tab.uid] == null) {
            getOutletPages()[tab.uid] = createOutletsSource(tab, activeDeeplink)
        }
        return getOutletPages()[tab.uid]!!
    }

    /**
     * The query only takes effect when this tab has no cached list under the deeplink. Otherwise
     * the existing list is returned unchanged, though searched is still set to true.
     */
    fun searchOutletsForTab(tab: OfferTab, query: String?): LiveData<PagedList<Outlet>> {
        val deeplink = activeDeeplink.deeplink
        searched[deeplink] = true
        if (getOutletPages()[tab.uid] == null) {
            getOutletPages()[tab.uid] = createOutletsSource(tab, activeDeeplink, query)
        }

        return getOutletPages()[tab.uid]!!
    }

    fun getLoadingState(
        tab: OfferTab
    ): MutableLiveData<Boolean> {
        if (getLoadingStates()[tab.uid] == null) {
            getLoadingStates()[tab.uid] = MutableLiveData()
        }
        return getLoadingStates()[tab.uid]!!
    }

    fun getEmptyState(tab: OfferTab): MutableLiveData<Boolean> {
        if (getEmptyStates()[tab.uid] == null) {
            getEmptyStates()[tab.uid] = MutableLiveData(false)
        }
        return getEmptyStates()[tab.uid]!!
    }

    private fun createOutletsSource(
        tab: OfferTab,
        deeplink: ActiveDeeplink,
        query: String? = null
    ): LiveData<PagedList<Outlet>> {
        // Pages hold 30 items, and with placeholders off the list contains only outlets that have
        // loaded.
        val config = PagedList.Config.Builder()
            .setPageSize(30)
            .setEnablePlaceholders(false)
            .build()
        return LivePagedListBuilder(
            object : DataSource.Factory<Int, Outlet>() {
                // This runs again after every invalidate. The loading and empty LiveData, the
                // param list and the searched flag are looked up fresh each time, under the
                // deeplink active at that moment. The deeplink object and the query stay as
                // captured.
                override fun create(): DataSource<Int, Outlet> =
                    OutletsDataSource(
                        getApplication(),
                        Dispatchers.IO,
                        getLoadingState(tab),
                        getEmptyState(tab),
                        tab,
                        deeplink,
                        run {
                            if (getParamLists()[tab.uid] == null) {
                                getParamLists()[tab.uid] = arrayListOf()
                            }
                            getParamLists()[tab.uid] ?: arrayListOf()
                        },
                        searched[activeDeeplink.deeplink] ?: false,
                        query
                    )
            },
            config
        )
            .build()
    }

    fun refreshTab(tab: OfferTab) {
        // Invalidating makes LivePagedListBuilder call the factory again and emit a new PagedList.
        // If no list has loaded yet, nothing is invalidated.
        getOutletsForTab(tab).value?.dataSource?.invalidate()
    }

    fun updateParams(tab: OfferTab, params: ArrayList<Param>) {
        // The list is stored before invalidating, so the newly created source receives it.
        getParamLists()[tab.uid] = params
        getOutletsForTab(tab).value?.dataSource?.invalidate()
    }

    /**
     * This is an empty string when no query has been set for the current deeplink.
     */
    val query get() = searchQueries[activeDeeplink.deeplink] ?: ""

    fun setQuery(query: String) {
        searchQueries[activeDeeplink.deeplink] = query
    }
}

// The name the host and the offers tab call this view model by.
typealias OutletsViewModel = OfferTabsViewModel
