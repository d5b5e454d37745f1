/*
 * Loads the offer tabs for the SDK's current location and keeps one observable tabs value per
 * deeplink. Screens observe tabsFor and call fetchTabs, which reuses loaded tabs unless the
 * location changed or a refresh is forced, and reports loading and errors through the base view
 * model.
 */
package com.zalmefen.offers241.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.models.ActiveDeeplink
import com.zalmefen.offers241.models.OfferTabsModel
import com.zalmefen.offers241.network.repository.ApiRepository
import com.zalmefen.offers241.network.repository.OfferTabsCoroutine
import kotlinx.coroutines.launch

internal class OffersViewModel(context: Application) : BaseViewModel(context) {

    internal var repository = ApiRepository()
    internal var currentLocationId = ""
    private val tabsByDeeplink = HashMap<String, MutableLiveData<OfferTabsModel>>()

    fun tabsFor(deeplink: ActiveDeeplink?): MutableLiveData<OfferTabsModel> {
        // A null deeplink and a deeplink whose string is null map to one key, so they share one
        // LiveData.
        val deeplinkKey = deeplink?.deeplink ?: ""
        if (tabsByDeeplink[deeplinkKey] == null) {
            tabsByDeeplink[deeplinkKey] = MutableLiveData()
        }
        return tabsByDeeplink[deeplinkKey]!!
    }

    fun fetchTabs(forceRefresh: Boolean, showLoading: Boolean, deeplink: ActiveDeeplink?) {
        val selectedLocationId = OffersSdk.locationId

        val locationId = selectedLocationId.toString()
        val locationChanged = locationId != currentLocationId

        // Example: with currentLocationId "5", OffersSdk.locationId 5 and tabs already loaded, a
        // call with forceRefresh false returns before any request is made.
        if (!locationChanged && tabsFor(deeplink).value?.tabs != null && !forceRefresh) return

        postLoading(showLoading)

        val params = HashMap<String, String>()
        params["location_id"] = locationId

        if (deeplink?.categoryId != null) {
            // A category id of 0 is left out of the request, while 3 is sent as "3".
            if (deeplink?.categoryId != 0) {
                params["category_id"] = deeplink?.categoryId.toString()
            }
        }
        viewModelScope.launch {

            val result = repository.safeApiCall(OfferTabsCoroutine(params), true)

            // The error is only reported when no tabs were delivered
            result?.data?.let { offerTabsResponse ->
                postLoading(false)

                offerTabsResponse.data?.let {
                    // The location is recorded only when tabs arrive, so a failed load is retried
                    // on the next call without forcing.
                    currentLocationId = locationId

                    tabsFor(deeplink).value = it
                }
            } ?: result?.error?.let {
                postLoading(false)
                postMessage(it.message)
            }
        }
    }


}
