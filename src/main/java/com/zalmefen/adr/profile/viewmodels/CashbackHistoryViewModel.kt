/*
 * Loads a user's profile card, tier list, point summary and redemption, saving or online-offer
 * history from the API into LiveData for the screen. Each fetch method returns at once when its
 * LiveData already holds a value and forceRefresh is false. Otherwise it posts loading, runs the
 * request in viewModelScope, and on success clears loading and sets the value on the main
 * dispatcher. On an error response it clears loading and posts the error message instead. All
 * three history fetchers write into the one redemptionHistory LiveData, so the last one to finish
 * decides what observers see.
 */
package com.zalmefen.adr.profile.viewmodels

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.GetOnlineOffersHistoryCoroutine
import com.zalmefen.adr.network.api.GetPointSummaryCoroutine
import com.zalmefen.adr.network.api.GetProfileCardCoroutine
import com.zalmefen.adr.network.api.GetRedemptionHistoryCoroutine
import com.zalmefen.adr.network.api.GetSavingHistoryCoroutine
import com.zalmefen.adr.network.responses.PointSummaryApiResponse
import com.zalmefen.adr.network.responses.RedemptionHistoryApiResponse
import com.zalmefen.adr.network.responses.SavingHistoryApiResponse
import com.zalmefen.adr.network.responses.TierApiResponse
import com.zalmefen.adr.network.responses.TierList
import com.zalmefen.adr.profile.models.profile_card.ProfileCardMainObject
import com.zalmefen.offers241.OffersSdk
import kotlinx.coroutines.launch

/**
 * One ApiRepository serves every request, and each LiveData below is both the screen's data and
 * the cache that the forceRefresh checks read.
 */
class CashbackHistoryViewModel(context : Application) : BaseViewModel(context) {

    private val repository = ApiRepository()
    val profileCard = MutableLiveData<ProfileCardMainObject>()
    private val savingHistory = MutableLiveData<SavingHistoryApiResponse.SavingData>()
    val redemptionHistory = MutableLiveData<RedemptionHistoryApiResponse.RedemptionHistoryData>()

    val tierData = MutableLiveData<TierApiResponse>()
    val pointSummary = MutableLiveData<PointSummaryApiResponse>()

    /**
     * For example, a second getProfileCard(false) after a successful load returns without a
     * request, while getProfileCard(true) reloads the card and tiers.
     */
    fun getProfileCard(forceRefresh: Boolean) {
        if (profileCard.value != null && !forceRefresh) {
            return
        }
        postLoading(true)
        val apiParams = HashMap<String, String>()
        viewModelScope.launch {

            // Call the first API
            val firstApiResult =
                repository.safeApiCall(GetProfileCardCoroutine(apiParams), true)

            // Extract data from the first API result
            val profileCard = firstApiResult?.data

            // With no card data nothing is published: loading is cleared and a message posted only
            // when the response carries an error, so getTiers is never reached on failure.
            if (profileCard == null) {
                if (firstApiResult != null) {
                    if (firstApiResult.error != null) {
                        postLoading(false)
                        postMessage(firstApiResult.error.message)
                    }
                }
                return@launch
            }

            // Call the second API
            val secondApiResult: ArrayList<TierList>? = getTiers()

            postLoading(false)

            // Tiers are attached and the profile and tier saved to shared storage before the card
            // is published, so observers never get a card without its tiers.
            profileCard.data?.tiers = secondApiResult
            profileCard.data?.userProfile?.let { BlueSharedStorage.saveUserProfile(it) }
            profileCard.data?.userTier?.let { BlueSharedStorage.setCurrentTier(it.currentTier ?:"") }
            AppboyUserSync(appContext).updateUserProfile()

            // The qualified name is needed because the local val profileCard hides the LiveData
            // property of the same name.
            this@CashbackHistoryViewModel.profileCard.value = profileCard
        }
    }

    /**
     * Gives the inner tier list, or null when the response, its data or the tiers are missing; it
     * posts neither loading nor errors, leaving that to the caller.
     */
    private suspend fun getTiers(): ArrayList<TierList>? {
        val apiParams = HashMap<String, String>()
        val apiResponse = repository.getTier(apiParams)
        val tierApiResponse = apiResponse?.data
        return tierApiResponse?.data?.tiers
    }



    fun fetchPointSummary(forceRefresh: Boolean) {
        if (pointSummary.value != null && !forceRefresh) return

        postLoading(true) // Notify loading started
        val apiParams = HashMap<String, String>()

        viewModelScope.launch {
            val APiResponse =
                repository.safeApiCall(GetPointSummaryCoroutine(apiParams), true)

            // Despite its name, this local holds the point summary response data.
            val profileCard = APiResponse?.data
            if (APiResponse != null && profileCard != null) {
                postLoading(false)
                pointSummary.value = profileCard
            } else {
                if (APiResponse != null) {
                    if (APiResponse.error != null) {
                        postLoading(false)
                        postMessage(APiResponse.error.message)
                    }
                }
            }
        }

    }

    /**
     * Calls repository.getTier directly, the same request getTiers makes, but keeps the whole
     * TierApiResponse rather than only its tier list.
     */
    fun fetchTierData(forceRefresh: Boolean) {
        if (tierData.value != null && !forceRefresh) return

        postLoading(true) // Notify loading started
        val apiParams = HashMap<String, String>()

        viewModelScope.launch {
            val APiResponse = repository.getTier(apiParams)

            val profileCard = APiResponse?.data
            if (APiResponse != null && profileCard != null) {
                postLoading(false)
                tierData.value = profileCard
            } else {
                if (APiResponse != null) {
                    if (APiResponse.error != null) {
                        postLoading(false)
                        postMessage(APiResponse.error.message)
                    }
                }
            }
        }

    }

    /**
     * isRedemption chooses the redemption or the saving history endpoint, and either result is
     * stored in redemptionHistory.
     */
    fun fetchRedemptionHistory(forceRefresh: Boolean, isRedemption : Boolean) {
        // The cache check is shared: after redemption history has loaded, a call for saving
        // history with forceRefresh false returns at once and shows the redemption data.
        if (redemptionHistory.value != null && !forceRefresh) return

        postLoading(true) // Notify loading started
        val apiParams = HashMap<String, String>()

        viewModelScope.launch {
            val APiResponse = if (isRedemption) {
                repository.safeApiCall(GetRedemptionHistoryCoroutine(apiParams),true)
            } else {
                repository.safeApiCall(GetSavingHistoryCoroutine(apiParams),true)
            }

            val profileCard = APiResponse?.data
            if (APiResponse != null && profileCard != null) {
                postLoading(false)
                // A response whose inner data is null falls through to the error branch below and
                // publishes nothing.
                if (profileCard.data != null) {
                    redemptionHistory.value = profileCard.data!!
                    return@launch
                }
            }
            // A response without history data is handled like a failed one
            if (APiResponse != null) {
                if (APiResponse.error != null) {
                    postLoading(false)
                    postMessage(APiResponse.error.message)
                }
            }
        }

    }


    fun fetchOnlineOffersHistory(forceRefresh: Boolean) {
        // This checks the same redemptionHistory cache as fetchRedemptionHistory, so data from
        // either method blocks the other unless forceRefresh is true.
        if (redemptionHistory.value != null && !forceRefresh) return

        postLoading(true) // Notify loading started
        val apiParams = HashMap<String, String>()
        // The session token is read from shared storage now, before the coroutine starts.
        apiParams[ParamKeys.sessionTokenKey] = BlueSharedStorage.accessToken
        // The auth header is read before launching, so the request uses the value current at the time of
        // the call.
        val authHeader = OffersSdk.basicAuthHeader

        viewModelScope.launch {
            val APiResponse = repository.safeApiCall(
                GetOnlineOffersHistoryCoroutine(
                    authHeader,
                    apiParams
                ), true
            )

            val profileCard = APiResponse?.data
            if (APiResponse != null && profileCard != null) {
                postLoading(false)
                if (profileCard.data != null) {
                    // Each month label is rewritten in place with DateFormats.formatMonthYear
                    // before publishing, so observers only get formatted months; a null month list
                    // is skipped.
                    profileCard.data!!.monthWiseRedemption?.forEach {
                        it.month = DateFormats.formatMonthYear(it.month)
                    }
                    redemptionHistory.value = profileCard.data!!
                    return@launch
                }
            }
            // A response without history data is handled like a failed one
            if (APiResponse != null) {
                if (APiResponse.error != null) {
                    postLoading(false)
                    postMessage(APiResponse.error.message)
                }
            }
        }

    }


}
