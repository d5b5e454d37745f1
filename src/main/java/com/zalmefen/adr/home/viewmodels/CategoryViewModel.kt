/*
 * Loads a category screen model, either by category id or by subtile id, and publishes it through
 * homeData for observers. Both fetch methods skip the request when a model is already held, unless
 * force is set. They then raise the loading flag, build a parameter map from the optional
 * arguments and launch the call in viewModelScope. A successful response gets a header item
 * inserted into its first dropdown section before it is published, while an error response clears
 * loading and posts its message.
 */
package com.zalmefen.adr.home.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.home.models.DropDownItem
import com.zalmefen.adr.home.models.HomeModel
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.GetSubCategoriesCoroutine
import com.zalmefen.adr.network.api.GetSubTilesCoroutine
import kotlinx.coroutines.launch
import java.util.HashMap

class CategoryViewModel(
    context: Application
) : BaseViewModel(context) {
    private var api: ApiRepository = ApiRepository()
    val homeData = MutableLiveData<HomeModel>()
    @JvmField
    var query = ""

    fun setQuery(query: String) {
        this.query = query
    }

    fun fetchHome(
        categoryId: String,
        listingType: String?,
        subtile: String?,
        lockable: String?,
        force: Boolean
    ) {
        // The empty branch lets a forced call fall through to the request even when homeData
        // already holds a model.
        if (force) {
            //User force
        } else if (homeData.value != null) {
            return
        }

        postLoading(true)
        val data = HashMap<String, String>()
        data[ParamKeys.categoryIdKey] = categoryId
        // Null arguments are left out of the map rather than sent as empty values.
        listingType?.let { data[ParamKeys.listingTypeKey] = it }
        lockable?.let { data[ParamKeys.lockableKey] = it }
        subtile?.let { data[ParamKeys.snackbarIdKey] = it }

        viewModelScope.launch {
            api
                .safeApiCall(GetSubCategoriesCoroutine(data), true)
                .let {
                    // This let yields null when the response has no inner data, so in that case
                    // the elvis also runs the error branch, and loading is hidden in both
                    // branches.
                    it?.data?.let { response ->
                        hideLoading()
                        response.data?.let { it1 ->
                            addDropdownItem(it1)
                            homeData.value = it1
                        }
                    } ?: it?.error?.let { it1 ->
                        hideLoading()
                        showError(it1.message)
                    }
                }
        }
    }

    private fun hideLoading() {
        postLoading(false)
    }

    private fun showError(message: String) {
        postMessage(message)
    }

    /*
    Inserting static drop down into the list
     */
    private fun addDropdownItem(homeModel: HomeModel) {
        // Only the first section identified as dropdown is changed, and a section whose
        // dropdown_items is null gets nothing.
        for (section in homeModel.sections.orEmpty()) {
            if (section.section_identifier == "dropdown") {
                val sectionTitle = section.title
                section.dropdown_items?.add(
                    0, DropDownItem(
                        sectionTitle,
                        0,
                        false,
                        true
                    )
                )
                break
            }
        }
    }

    fun fetchSubtiles(subtileId: String, subtile: String?, lockable: String?, force: Boolean) {
        if (force) {
            //User force
        } else if (homeData.value != null) {
            return
        }

        postLoading(true)
        val data = HashMap<String, String>()
        // Unlike fetchHome, no category id or listing type is put in the map, and the subtile id
        // is passed to the call object on its own.
        lockable?.let { data[ParamKeys.lockableKey] = it }
        subtile?.let { data[ParamKeys.snackbarIdKey] = it }

        viewModelScope.launch {
            api
                .safeApiCall(GetSubTilesCoroutine(subtileId, data), true)
                .let {
                    it?.data?.let { response ->
                        hideLoading()
                        response.data?.let { it1 ->
                            addDropdownItem(it1)
                            homeData.value = it1
                        }
                    } ?: it?.error?.let { it1 ->
                        hideLoading()
                        showError(it1.message)
                    }
                }
        }
    }
}
