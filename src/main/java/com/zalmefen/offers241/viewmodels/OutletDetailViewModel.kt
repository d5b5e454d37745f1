/*
 * Holds one merchant's detail, its favourite outlet and the outcome of favourite changes, filled
 * by API calls run in viewModelScope. A caller can seed the detail with setMerchantIfAbsent so
 * that fetchMerchantDetail skips the request unless forced. Adding and removing a favourite both
 * report through favouriteResult and, on error, through the base view model's message.
 */
package com.zalmefen.offers241.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.network.repository.ApiRepository
import com.zalmefen.offers241.network.repository.AddFavouriteCoroutine
import com.zalmefen.offers241.network.repository.MerchantDetailCoroutine
import com.zalmefen.offers241.network.repository.RemoveFavouriteCoroutine
import kotlinx.coroutines.launch

internal class OutletDetailViewModel(context: Application) : BaseViewModel(context) {

    internal var repository = ApiRepository()

    val outletDetail = MutableLiveData<OutletDetail>()

    val outletLocation = MutableLiveData<OutletLocation>()

    /**
     * True means the last add or remove request succeeded, not that the outlet is now a favourite;
     * false means the request returned an error.
     */
    val favouriteResult = MutableLiveData<Boolean>()

    /**
     * Detail that is already loaded is kept, so seeding after a fetch does not overwrite it.
     */
    fun setMerchantIfAbsent(merchant: OutletDetail) {
        if (outletDetail.value == null) {
            outletDetail.value = merchant
        }
    }

    fun fetchMerchantDetail(id: String, force: Boolean) {
        if (outletDetail.value == null || force) {
            postLoading(true)
            var params = HashMap<String, String>()
            // The request carries the SDK's current coordinates, and the merchant id is passed to
            // the coroutine on its own.
            params["lat"] = OffersSdk.latitude
            params["lng"] = OffersSdk.longitude

            viewModelScope.launch {

                val result = repository.safeApiCall(MerchantDetailCoroutine(params, id), true)
                // The error is only reported when no detail data was delivered
                result?.data?.let { merchantResponse ->
                    postLoading(false)
                    merchantResponse.data?.let {

                        // Takes the first outlet whose favourite flag equals true, or null when
                        // none does; with outlets flagged false, true, true it takes the second.
                        var outletLocationA = it.outlets.filter {
                            it.is_favourite == true
                        }.getOrNull(0)



                        // The location is set before the detail because setting a LiveData value
                        // on the main thread notifies observers at once, so an observer of
                        // outletDetail that reads outletLocation already sees the matching outlet.
                        outletLocation.value = outletLocationA
                        outletDetail.value = it

                    }
                } ?: result?.error?.let {
                    postLoading(false)
                    postMessage(it.message)
                }
            }
        }
    }


    fun addFavourite(outletId: String, merchantId: String) {
        postLoading(true)
        val map = HashMap<String, String>()
        map["merchant_id"] = merchantId
        map["outlet_id"] = outletId

        viewModelScope.launch {

            val result = repository.safeApiCall(AddFavouriteCoroutine(map), true)

            // The elvis operator runs the error branch whenever this let yields null, which
            // happens when the response has no inner data.
            result?.data?.let { merchantResponse ->
                postLoading(false)
                merchantResponse.data?.let {

                    favouriteResult.value = true
                    Log.d("ADD_FAVOURITE_MODEL", "success: $it")

                }
            } ?: result?.error?.let {
                postLoading(false)
                favouriteResult.value = false
                postMessage(it.message)
                Log.d("ADD_FAVOURITE_MODEL", "failed: $it")

            }
        }
    }

    fun removeFavourite(outletId: String, merchantId: String) {
        postLoading(true)
        val map = HashMap<String, String>()
        map["merchant_id"] = merchantId
        map["outlet_id"] = outletId

        viewModelScope.launch {

            val result = repository.safeApiCall(RemoveFavouriteCoroutine(map), true)
            result?.data?.let { merchantResponse ->
                postLoading(false)
                merchantResponse.data?.let {

                    favouriteResult.value = true
                    Log.d("REMOVE_FAVOURITE_MODEL", "success: $it")

                }
            } ?: result?.error?.let {
                postLoading(false)
                favouriteResult.value = false
                postMessage(it.message)
                Log.d("REMOVE_FAVOURITE_MODEL", "failed: $it")

            }
        }
    }

}
