/*
 * Builds a list of brand items that BrandsDataSource loads page by page, and passes that source
 * the loading flag.
 */
package com.zalmefen.offers241.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.offers241.network.repository.ApiRepository
import com.zalmefen.offers241.network.responses.FabApiResponse
import com.zalmefen.offers241.pagination.BrandsDataSource
import kotlinx.coroutines.Dispatchers

internal class PagedListViewModel(context: Application) : BaseViewModel(context) {


    private var repository = ApiRepository()
    private val fabResponse = MutableLiveData<FabApiResponse>()
    internal val loading = MutableLiveData<Boolean>()
    private var pagedList: LiveData<PagedList<Any>>

    init {
        // Pages hold 30 items and placeholders are off, so the list grows only as pages load.
        val config = PagedList.Config.Builder()
                .setPageSize(30)
                .setEnablePlaceholders(false)
                .build()

        val dataSource = object : DataSource.Factory<Int, Any>() {
            // The paging library asks for a new source each time one is needed; every source gets
            // the IO dispatcher and the same loading LiveData.
            override fun create(): DataSource<Int, Any> {
                return BrandsDataSource(Dispatchers.IO, loading)
            }
        }

        pagedList = LivePagedListBuilder(dataSource, config).build()
    }
}
