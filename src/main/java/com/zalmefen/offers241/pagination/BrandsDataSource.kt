/*
 * Loads brands page by page for the Paging library, keyed by the item offset sent to the API.
 * loadInitial requests offset 0, puts the description ahead of the brands and returns the next
 * offset; loadAfter requests from the given key and advances it by the brands received. Both run
 * on a scope built from the passed context plus a private Job, so invalidate cancels requests
 * still running. Only the initial load toggles isLoading.
 */
package com.zalmefen.offers241.pagination

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.network.repository.ApiRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * DataSource for loading brands using Paging Library
 */


class BrandsDataSource constructor(
    coroutineContext: CoroutineContext,
    private val isLoading: MutableLiveData<Boolean>
) :
    PageKeyedDataSource<Int, Any>() {

    private val brandsService = ApiRepository()

    private val job = Job()
    /**
     * Adding job to the context lets invalidate cancel the coroutines launched here.
     */
    private val scope: CoroutineScope = CoroutineScope(coroutineContext + job)

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Any>
    ) {
        scope.launch {
            try {
                val params: HashMap<String, String> = hashMapOf()
                params["offset"] = 0.toString()
                params["location_id"] = OffersSdk.locationId.toString()

                isLoading.postValue(true)
                val response = brandsService.brands(params)
                response?.data?.let {
                    val data = mutableListOf<Any>()
                    // The description always occupies the first item, empty when missing
                    data.add(it.data?.description ?: "")
                    it.data?.brands?.let { data.addAll(it) }
                    // The description is not a brand, so the offset is size minus one; e.g. 20
                    // brands with 50 total records gives next key 20, and a missing total counts
                    // as 0 and ends paging.
                    val nextKey =
                        if (data.size - 1 < it.data?.pagination?.total_records ?: 0) data.size - 1 else null
                    isLoading.postValue(false)
                    callback.onResult(
                        data, null, nextKey
                    )
                }
                // Also clears the flag when the response or its data is null and no result is
                // delivered.
                isLoading.postValue(false)
            } catch (ex: Exception) {
                isLoading.postValue(false)
                Logger.logError(this@BrandsDataSource.javaClass.simpleName, "Failed to fetch data!")
            }
        }

    }

    /**
     * Paging only moves forward, so nothing is loaded before the first page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
        scope.launch {
            try {

                val page = params.key ?: 0

                val params: HashMap<String, String> = hashMapOf()
                params["offset"] = page.toString()
                params["location_id"] = OffersSdk.locationId.toString()

                val response = brandsService.brands(params)

                response?.data?.let {
                    val data = mutableListOf<Any>()
                    it.data?.brands?.let { data.addAll(it) }
                    // E.g. key 40 with 10 brands and 50 records gives 50, not below 50, so the key
                    // is null and loading stops.
                    val nextKey =
                        if (page + data.size < it.data?.pagination?.total_records ?: 0) page + data.size else null
                    callback.onResult(
                        data, nextKey
                    )
                }
            } catch (ex: Exception) {
                Logger.logError(this@BrandsDataSource.javaClass.simpleName, "Failed to fetch data!")
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        job.cancel()
    }
}
