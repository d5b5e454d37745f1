/*
 * Supplies outlets to a paged list, keyed by the offset of the next page. loadInitial and
 * loadAfter build the same kind of JSON request and post it through ApiRepository.outlets. The
 * body starts either from categoryId matched against cached filter groups, or from the stored
 * selected filters plus the active deeplink. Location, offset, coordinates, tab params and filter
 * params are then added on top. Only loadInitial updates the loading and empty-placeholder
 * LiveData. All loads run in one scope that invalidate cancels, and hasTabChanged swaps the tab
 * that later loads read.
 */
package com.zalmefen.offers241.pagination

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.filters.repository.FilterRepository
import com.zalmefen.offers241.models.ActiveDeeplink
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.models.Param
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.network.RequestKeys
import com.zalmefen.offers241.network.repository.ApiRepository
import com.zalmefen.offers241.utils.OffersPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 *  Outlet DataSource class
 */
internal class OutletsDataSource(application: Application, coroutineContext: CoroutineContext, val isLoading: MutableLiveData<Boolean>, val showEmptyPlaceholder: MutableLiveData<Boolean>, var tab: OfferTab, private val activeDeeplink: ActiveDeeplink,
                                 private val filters: ArrayList<Param>, private val filtersApplied: Boolean,private val categoryId: String?) : PageKeyedDataSource<Int, Outlet>() {

    private val outletsApi = ApiRepository()

    private val filtersRepository = FilterRepository(application)

    private val job = Job()
    /**
     * The scope adds this source's own Job to the given context, so cancelling it in invalidate
     * stops only this source's pending loads.
     */
    private val scope = CoroutineScope(coroutineContext + job)

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Outlet>) {
        // When filtering is on but no filters remain, an empty page is reported at once with null
        // keys and no network call is made, so paging requests nothing more.
        if (filtersApplied && filters.isEmpty()) {
            showEmptyPlaceholder.postValue(true)
            isLoading.postValue(false)
            callback.onResult(emptyList(), null, null)
            return
        }
        scope.launch {
            showEmptyPlaceholder.postValue(false)
            isLoading.postValue(true)
            try {

                // With filters applied, the body comes only from categoryId. Otherwise it comes
                // from the selected filters and the deeplink.
                val req = if (filtersApplied) buildCategoryJson() else getFiltersCategoryJSON()

                req.put("location_id", OffersSdk.locationId)
                req.put("offset", 0)
                req.put("lat", OffersSdk.latitude)
                req.put("lng", OffersSdk.longitude)
                // JSONObject.put replaces existing keys. A tab param can therefore override the
                // fixed keys above, and a filter param can override a tab param with the same key.
                for (param in tab.params_list) {
                    req.put(param.key, param.value)
                }
                for (param in filters) {
                    req.put(param.key, param.value)
                }

                val response = outletsApi.outlets(req)
                val data = response?.data

                data?.let {
                    val outlets = it.data?.outlets ?: ArrayList()
                    // The next key is the number of items loaded so far. For example, 20 outlets
                    // out of 45 total records gives key 20. A missing total counts as 0, which
                    // gives null and ends paging.
                    val loadMoreValue = if (outlets.size < it.data?.pagination?.total_records ?: 0) outlets.size else null

                    callback.onResult(outlets, null, loadMoreValue)
                    showEmptyPlaceholder.postValue(outlets.isEmpty())
                    isLoading.postValue(false)
                } ?: response?.error?.let {
                    showEmptyPlaceholder.postValue(true)
                    isLoading.postValue(false)
                }
            } catch (e: Exception) {
                // Any exception reports an empty first page with null keys and shows the
                // placeholder.
                Logger.logError(this@OutletsDataSource.javaClass.simpleName, "Failed to fetch data!")
                showEmptyPlaceholder.postValue(true)
                isLoading.postValue(false)
                callback.onResult(emptyList(), null, null)
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Outlet>) {

        scope.launch {

            try {
                // The key is the offset that the previous page returned.
                val offset = params.key ?: 0

                val req = if (filtersApplied) buildCategoryJson() else getFiltersCategoryJSON()

                req.put("location_id", OffersSdk.locationId)
                req.put("offset", offset)
                req.put("lat", OffersSdk.latitude)
                req.put("lng", OffersSdk.longitude)
                for (param in tab.params_list) {
                    req.put(param.key, param.value)
                }
                for (param in filters) {
                    req.put(param.key, param.value)
                }
                val response = outletsApi.outlets(req)

                val data = response?.data

                data?.let {

                    val outlets = it.data?.outlets ?: ArrayList()
                    // For example, at offset 20 with 20 outlets and 45 total, 40 < 45 gives key
                    // 40. At offset 40 with 5 outlets, 45 is not below 45, so the key is null and
                    // paging stops.
                    val loadMoreValue = if ((outlets.size + offset) < it.data?.pagination?.total_records ?: 0) offset + outlets.size else null

                    callback.onResult(outlets, loadMoreValue)
                }
            } catch (e: Exception) {
                Logger.logError(this@OutletsDataSource.javaClass.simpleName, "Failed to fetch data!")
            }
        }
    }

    /**
     * Pages only grow forward, since loadInitial always passes a null previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Outlet>) {
        //no-op
    }

    /**
     * Cancelling the Job after the framework invalidation stops any request still running in the
     * scope.
     */
    override fun invalidate() {
        super.invalidate()
        job.cancel()
    }

    /**
     * Returns true when the param lists differ in size, or when any pair at the same index is not
     * equal, so order matters. The new tab is stored either way, so a second call with the same
     * tab returns false.
     */
    fun hasTabChanged(newTab: OfferTab): Boolean {
        val oldTab = tab
        tab = newTab
        if (oldTab.params_list.size != newTab.params_list.size) return true
        if (oldTab.params_list.size == newTab.params_list.size) {
            for (x in 0 until oldTab.params_list.size) {
                if (oldTab.params_list[x] != newTab.params_list[x]) return true
            }
        }
        return false
    }

    // The selected filters' category JSON, for the host's analytics.
    suspend fun loadCategoryJson() = getFiltersCategoryJSON()

    private suspend fun getFiltersCategoryJSON(): JSONObject {
        // Selections are always read under the ALL tab's uid, whatever the current tab is.
        val list = filtersRepository.getSelectedFilters(activeDeeplink.deeplink, OfferTab.ALL_TAB.uid)
        val categoryList: ArrayList<String> = ArrayList()
        val subCategoryList: ArrayList<String> = ArrayList()
        val childObject = JSONObject()
        if (!activeDeeplink.subCategoryL2Id.isNullOrEmpty()) {
            childObject.put("subcategory_l2_names", activeDeeplink.subCategoryL2Id)
        }

        activeDeeplink.exSku?.let {
            if(it.isNotEmpty()) {
                childObject.put("sku_exclusion", activeDeeplink.exSku)
            }
        }

        activeDeeplink.filterScope?.let {
            if(it.isNotEmpty()) {
                childObject.put("filter_scope", activeDeeplink.filterScope)
            }
        }

        // Check for dropdown selection
        activeDeeplink.dropdownType?.let {dropdownName ->
            activeDeeplink.dropdownValue?.let {dropdownKey ->
                childObject.put(dropdownName, dropdownKey)
            }
        }

        // The flags are sent as the strings "true", and only when they are set.
        if(activeDeeplink.isBurn){
            childObject.put(RequestKeys.isBurnKey,activeDeeplink.isBurn.toString())
        }
        if(activeDeeplink.isEarn){
            childObject.put(RequestKeys.isEarnKey,activeDeeplink.isEarn.toString())
        }

     // Entries with subCategoryId 0 add their category once. Entries with a positive id add their
     // subcategory once, plus the category if it is missing. For example, (A,0), (A,3,X) and
     // (B,5,Y) give categories [A,B] and subcategories [X,Y]. Entries with negative ids add
     // nothing.
     if (!list.isNullOrEmpty()) {
          try {
              list.forEach {
                  // Top level selections add only their category, deeper ones add the subcategory as well
                  if (it.subCategoryId == 0 && !categoryList.contains(it.categoryApiName)) {
                      categoryList.add(it.categoryApiName)
                  } else if (it.subCategoryId > 0 && !subCategoryList.contains(it.subcategoryApiName)) {
                      if (!categoryList.contains(it.categoryApiName)) categoryList.add(it.categoryApiName)
                      subCategoryList.add(it.subcategoryApiName)
                  }
              } }

            catch (e: Exception){
                e.printStackTrace()
            }

       } else{
           // With no stored selections, the body falls back to cached filter groups. It adds the
           // key of each group whose selectedIndex equals the deeplink's categoryId and that has
           // options, and a null key becomes "".
           if (activeDeeplink.categoryId != null && activeDeeplink.categoryId!= 0) {
            val filterGroups = OffersPreferences.instance.getFilters()?.data?.filters

            filterGroups?.forEach {
                if (activeDeeplink.categoryId == it.selectedIndex) {
                    if (!it.options.isNullOrEmpty()) {
                        categoryList.add(it.key ?: "")
                    }
                }
            }
        }
        }
        // Both arrays are always written, even when they are empty.
        childObject.put("category_names", JSONArray(categoryList))
        childObject.put("subcategory_names", JSONArray(subCategoryList))

        return childObject
    }


      /**
       * When categoryId is null or empty, an empty object is returned. Otherwise the categoryId
       * string is matched against each group's selectedIndex as text, and subcategory_names is
       * always an empty array.
       */
      fun buildCategoryJson(): JSONObject {

        val child = JSONObject()

        if (!categoryId.isNullOrEmpty()) {

            val categoryList: ArrayList<String> = ArrayList()
            val subCategoryList: ArrayList<String> = ArrayList()

            val list = OffersPreferences.instance.getFilters()?.data
            list?.filters?.forEach {

                if (categoryId == it.selectedIndex.toString()) {

                    categoryList.add(it.key ?: "")
                }
            }

            child.put("category_names", JSONArray(categoryList))
            child.put("subcategory_names", JSONArray(subCategoryList))
        }
        return child
    }

}
