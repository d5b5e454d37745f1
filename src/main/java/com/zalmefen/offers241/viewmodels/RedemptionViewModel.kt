/*
 * Runs the offer-redemption and loyalty-points actions (redeem, swipe redeem, earn, burn,
 * transfer, donate) and loads filter categories plus transfer and donation details. Most methods
 * follow one path: turn loading on, build a string map of request fields, launch a coroutine in
 * viewModelScope that calls ApiRepository, then hide loading and post either the payload to that
 * method's own LiveData or the error message. Results are wrapped in Event, except filterData and
 * transferPointsDetail, which hold raw values that double as caches. Success and failure are also
 * sent to analytics, using user values read from OffersSdk at the moment the response arrives.
 */
package com.zalmefen.offers241.viewmodels

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.adr.common.base.Event
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.models.offers.OfferSection
import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.models.outlet_detail.RedemptionResult
import com.zalmefen.offers241.network.RequestKeys
import com.zalmefen.offers241.network.repository.ApiRepository
import com.zalmefen.offers241.network.repository.BurnCoroutine
import com.zalmefen.offers241.network.repository.DonatePointsCoroutine
import com.zalmefen.offers241.network.repository.EarnCoroutine
import com.zalmefen.offers241.network.repository.OfferRedeemCoroutine
import com.zalmefen.offers241.network.repository.PromoOfferRedeemCoroutine
import com.zalmefen.offers241.network.repository.TransPointDetailCoroutine
import com.zalmefen.offers241.network.repository.TransferPointsCoroutine
import com.zalmefen.offers241.network.responses.DonatePointData
import com.zalmefen.offers241.network.responses.DonationsDetailResponse
import com.zalmefen.offers241.network.responses.EarnPointData
import com.zalmefen.offers241.network.responses.FilterApiResponse
import com.zalmefen.offers241.network.responses.SpentPointData
import com.zalmefen.offers241.network.responses.TransPointsDetailResponse
import com.zalmefen.offers241.network.responses.TransferPointsResponse
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.TrackingEvents
import java.util.Date
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Every method shares one repository and one loading flag. Calls are independent, so two actions
 * started together run two requests. Each completion calls hideLoading whether or not the other
 * request is still running.
 */
internal class RedemptionViewModel(context: Application) : BaseViewModel(context) {


    /**
     * A single repository instance serves every request this ViewModel makes, including the
     * filters call.
     */
    internal val redemptionApi = ApiRepository()

    /**
     * On success each action writes only to its own result field: offerRedeem to redemptionResult,
     * swipeOfferRedeem to swipeRedemptionResult, earnPoints to earnPointsResult, and so on down to
     * DonatePointsResult.
     */
    val redemptionResult = MutableLiveData<Event<RedemptionResult?>>()
    val swipeRedemptionResult = MutableLiveData<Event<RedemptionResult?>>()
    /**
     * In this class, swipeOfferRedeem and fetchTransferPointsDetail write error text here. The
     * other methods that handle errors themselves use showError instead.
     */
    val errorMessage = MutableLiveData<Event<String?>>()
    val earnPointsResult = MutableLiveData<Event<EarnPointData?>>()
    val burnPointsResult = MutableLiveData<Event<SpentPointData?>>()
    val transferResult = MutableLiveData<Event<TransferPointsResponse.Data?>>()
    val DonatePointsResult = MutableLiveData<Event<DonatePointData?>>()
    /**
     * filterData and transferPointsDetail hold plain values, not Event. The fetch methods read
     * them back as cached state.
     */
    val filterData = MutableLiveData<FilterApiResponse.FilterDataModel?>()
    val transferPointsDetail = MutableLiveData<TransPointsDetailResponse.TransferPointsDetail?>()
    /**
     * Wrapped in Event, unlike filterData and transferPointsDetail. Nothing in this class reads it
     * back before a fetch, so it does not act as a cache.
     */
    val donationsDetail = MutableLiveData<Event<DonationsDetailResponse.DonationsDetail?>>()



    /**
     * Called in both the success and failure branches, always before the result or error is set,
     * so observers see loading end first.
     */
    internal fun hideLoading() {
        postLoading(false)
    }

    /**
     * A null message becomes empty text, so postMessage never receives null.
     */
    internal fun showError(message: String?) {
        postMessage(message.orEmpty())
    }

    /**
     * Supplies the screen_class value in every AnalyticsTracker bundle built here.
     */
    private fun getScreenClass(): String {
        return getTag()
    }

    /**
     * Used only to compare an error message with the localized no-internet text. The match is
     * exact string equality in the app's current locale.
     */
    private fun getResourceString(resId: Int): String {
        return appContext.getString(resId)
    }

    /**
     * Redeems an offer with the merchant PIN. Success is posted to redemptionResult, and failure goes
     * to the shared message through showError.
     */
    fun offerRedeem(
        merchantDetail: OutletDetail,
        outlet: OutletLocation,
        offerSection: OfferSection,
        offer: OffersToDisplay,
        pin: String,
        captchaToken: String? = null
    ) {

        // Loading turns on before the map is built and stays on until one of the branches below
        // calls hideLoading.
        postLoading(true)
        // All request values are strings. Nullable names and the offer id fall back to empty text,
        // while ids and the redemption type are converted with toString.
        val map: HashMap<String, String> = HashMap()
        map.put("outlet_id", outlet.id.toString())
        map.put("outlet_name", outlet.name ?: "")
        map.put("offer_id", offer.offer_id ?: "")
        map.put("merchant_name", merchantDetail.name ?: "")
        map.put("offer_redemption_type", offer.offer_redemption_type.toString())
        map.put("merchant_id", merchantDetail.id.toString())
        map.put("merchant_pin", pin)
        map.put("product_id", offerSection.product_id)
        // A reference is generated once per call, passing the merchant id first and the outlet id
        // second, so every retry gets a fresh reference.
        map.put("transaction_id",generateTransactionId(merchantDetail.id.toString(),outlet.id.toString()))
        // A null or empty captcha token leaves the captcha key out of the request altogether.
        captchaToken?.takeIf { it.isNotEmpty() }?.let {
            map.put(RequestKeys.captchaTokenKey, it)
        }


        // viewModelScope runs on the main dispatcher, so the LiveData values below can be set
        // directly with value instead of being posted.
        viewModelScope.launch {

            val result = redemptionApi.safeApiCall(
                OfferRedeemCoroutine(
                    map
                ),
                true
            )

            // A response may carry data, an error or neither. Data is checked first, so a response
            // with a non-null payload never reaches the error branch.
            val data = result?.data

            if (data != null) {

                hideLoading()

                // The timed success event carries the redemption code from the payload, which is
                // null when the payload or its reference is missing.
                OffersSdk.analytics?.logTimedEventWithExtras(
                    TrackingEvents.redemptionCardTitle,
                    TrackingEvents.redemptionSuccessCardEvent,
                    merchantDetail.id.toString(), outlet.id.toString(), offer.offer_id ?: "", data.data?.referenceNo?.redemption_code
                )

                // The bundle is built after the response arrives, so the OffersSdk values reflect
                // the state at completion, not at the time of the tap.
                AnalyticsTracker.logEvent(
                    EventKeys.redeemSuccessEvent, bundleOf(
                        "screen_name" to EventKeys.redeemScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.merchantNameKey to merchantDetail.name,
                        EventKeys.conceptIdKey to outlet.concept_id,
                        EventKeys.outletIdKey to merchantDetail.id,
                        EventKeys.categoryKey to merchantDetail.category,
                        EventKeys.offerIdKey to offer.offer_id,
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.timeZoneKey to OffersSdk.userGroup,
                        EventKeys.isPremiumUserKey to OffersSdk.hasLocationPermission,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                // Returns only when the inner payload is non-null. If data is present but its
                // payload is null, control falls through to the error check with loading already
                // hidden and nothing posted to redemptionResult.
                data.data?.let {
                    redemptionResult.value = Event(it)
                    return@launch
                }
            }

            val error = result?.error

            if (error != null) {

                hideLoading()

                // For example, if error.message equals the localized no-internet text, a single
                // internetNotAvailableError event is logged. Any other message, including null,
                // logs both incorrectPinError and redemptionFailedCardEvent.
                if (error.message == getResourceString(R.string.internet_not_available)) {

                    OffersSdk.analytics?.logEventWithDetails(
                        TrackingEvents.redemptionCardTitle, TrackingEvents.internetNotAvailableError,
                        merchantDetail.id.toString(),
                        outlet.id.toString(),
                        offer.offer_id ?: ""
                    )

                } else {

                    OffersSdk.analytics?.logEventWithDetails(
                        TrackingEvents.redemptionCardTitle, TrackingEvents.incorrectPinError,
                        merchantDetail.id.toString(),
                        outlet.id.toString(),
                        offer.offer_id ?: ""
                    )

                    OffersSdk.analytics?.logEventWithDetails(
                        TrackingEvents.redemptionCardTitle, TrackingEvents.redemptionFailedCardEvent,
                        merchantDetail.id.toString(),
                        outlet.id.toString(),
                        offer.offer_id ?: ""
                    )
                }

                // The failure bundle has the same fields as the success bundle, plus error.message
                // under redeemErrorMessageKey.
                AnalyticsTracker.logEvent(
                    EventKeys.redeemFailedEvent, bundleOf(
                        "screen_name" to EventKeys.redeemScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.redeemErrorMessageKey to error.message,
                        EventKeys.merchantNameKey to merchantDetail.name,
                        EventKeys.conceptIdKey to outlet.concept_id,
                        EventKeys.outletIdKey to merchantDetail.id,
                        EventKeys.categoryKey to merchantDetail.category,
                        EventKeys.offerIdKey to offer.offer_id,
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.timeZoneKey to OffersSdk.userGroup,
                        EventKeys.isPremiumUserKey to OffersSdk.hasLocationPermission,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                // Sends the error to the shared message channel, whereas swipeOfferRedeem writes
                // it to errorMessage.
                showError(error.message)
            }

        }
    }

    /**
     * Sends the same fields as offerRedeem plus fixed swipe fields. Success goes to
     * swipeRedemptionResult, and errors go to errorMessage instead of showError, so the observer
     * decides how to show them. No AnalyticsTracker event is sent here.
     */
    fun swipeOfferRedeem(
        merchantDetail: OutletDetail,
        outlet: OutletLocation,
        offerSection: OfferSection,
        offer: OffersToDisplay,
        pin: String,
        captchaToken: String? = null
    ) {

        // The first block of fields matches offerRedeem exactly. Only the extra keys below, the
        // repository call with its auth header, and the result channel differ.
        postLoading(true)
        val map: HashMap<String, String> = HashMap()
        map.put("outlet_id", outlet.id.toString())
        map.put("outlet_name", outlet.name ?: "")
        map.put("offer_id", offer.offer_id ?: "")
        map.put("merchant_name", merchantDetail.name ?: "")
        map.put("offer_redemption_type", offer.offer_redemption_type.toString())
        map.put("merchant_id", merchantDetail.id.toString())
        map.put("merchant_pin", pin)
        map.put("product_id", offerSection.product_id)
        map.put("transaction_id",generateTransactionId(merchantDetail.id.toString(),outlet.id.toString()))
        captchaToken?.takeIf { it.isNotEmpty() }?.let {
            map.put(RequestKeys.captchaTokenKey, it)
        }

        // Quantity is fixed at one, and the shared, shared-alt and reattempt flags are fixed at
        // zero for every swipe redemption.
        map.put(RequestKeys.quantityKey, "1")
        map.put(RequestKeys.isSharedAltKey, "0")
        map.put(RequestKeys.isSharedKey, "0")
        map.put(RequestKeys.isReattemptKey, "0")
        // One customer id fills three keys. If customer is null, toString on the null yields the
        // text "null", which is sent as is in all three keys.
        val customerId = merchantDetail.customer?.user_id.toString()
        map.put(RequestKeys.indexKey, customerId)
        map.put(RequestKeys.userIdKey, customerId)
        map.put(RequestKeys.customerIdKey, customerId)
        // The session token and auth header are read at call time, not when the coroutine runs.
        val sessionKey = OffersSdk.userToken
        map.put(RequestKeys.sessionTokenKey, sessionKey)
        val authHeader = OffersSdk.basicAuthHeader
        viewModelScope.launch {

            // The auth header travels as a separate argument to PromoOfferRedeemCoroutine.
            // OfferRedeemCoroutine in offerRedeem receives only the map.
            val result = redemptionApi.safeApiCall(
                PromoOfferRedeemCoroutine(
                    authHeader,
                    map
                ),
                true
            )

            val data = result?.data

            if (data != null) {

                hideLoading()

                OffersSdk.analytics?.logTimedEventWithExtras(
                    TrackingEvents.redemptionCardTitle,
                    TrackingEvents.redemptionSuccessCardEvent,
                    merchantDetail.id.toString(), outlet.id.toString(), offer.offer_id ?: "", data.data?.referenceNo?.redemption_code
                )

                // Same fall-through as offerRedeem: a null inner payload leads on to the error
                // check without posting to swipeRedemptionResult.
                data.data?.let {
                    swipeRedemptionResult.value = Event(it)
                    return@launch
                }
            }

            val error = result?.error

            if (error != null) {

                hideLoading()

                // The analytics branching here matches offerRedeem case for case: one event for
                // the no-internet text, two events for anything else.
                if (error.message == getResourceString(R.string.internet_not_available)) {

                    OffersSdk.analytics?.logEventWithDetails(
                        TrackingEvents.redemptionCardTitle, TrackingEvents.internetNotAvailableError,
                        merchantDetail.id.toString(),
                        outlet.id.toString(),
                        offer.offer_id ?: ""
                    )

                } else {

                    OffersSdk.analytics?.logEventWithDetails(
                        TrackingEvents.redemptionCardTitle, TrackingEvents.incorrectPinError,
                        merchantDetail.id.toString(),
                        outlet.id.toString(),
                        offer.offer_id ?: ""
                    )

                    OffersSdk.analytics?.logEventWithDetails(
                        TrackingEvents.redemptionCardTitle, TrackingEvents.redemptionFailedCardEvent,
                        merchantDetail.id.toString(),
                        outlet.id.toString(),
                        offer.offer_id ?: ""
                    )
                }

                // The message is wrapped in Event even when it is null, so observers of
                // errorMessage must cope with a null message.
                errorMessage.value = Event(error.message)
            }

        }
    }

    /**
     * Records a purchase at a concept. Success goes to earnPointsResult and failure through
     * showError, with an AnalyticsTracker event in both cases.
     */
    fun earnPoints(
        mData: ExtraParam,
        merchant_pin: String,
        captchaToken: String? = null
    ) {

        postLoading(true)
        val map: HashMap<String, String> = HashMap()
        // mData.amount is sent as paid_amount and mData.convertedAmount as
        // amount_paid_using_points, both as given. For amounts "100" and "20", the request carries
        // those two strings unchanged.
        map.put("concept_id", mData.conceptId)
        map.put("paid_amount", mData.amount)
        map.put("merchant_pin", merchant_pin)
        map.put("amount_paid_using_points", mData.convertedAmount)
        captchaToken?.takeIf { it.isNotEmpty() }?.let {
            map.put(RequestKeys.captchaTokenKey, it)
        }

        viewModelScope.launch {

            val result = redemptionApi.safeApiCall(
                EarnCoroutine(
                    map
                ),
                true
            )

            val data = result?.data

            if (data != null) {

                hideLoading()

                // The offer id is always empty text for earn events and the category falls back to
                // empty text. The transaction number is null when the payload is missing.
                AnalyticsTracker.logEvent(
                    EventKeys.earnSuccessEvent, bundleOf(
                        "screen_name" to EventKeys.earnScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.transactionIdKey to data.data?.transactionNumber,
                        EventKeys.amountKey to mData.amount,
                        EventKeys.convertedAmountKey to mData.convertedAmount,
                        EventKeys.merchantNameKey to mData.merchantName,
                        EventKeys.conceptIdKey to mData.conceptId,
                        EventKeys.outletIdKey to mData.outletId,
                        EventKeys.categoryKey to (mData.categoryName ?: ""),
                        EventKeys.offerIdKey to "",
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.timeZoneKey to OffersSdk.userGroup,
                        EventKeys.isPremiumUserKey to OffersSdk.hasLocationPermission,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                // A null inner payload falls through to the error check, as in the redeem methods.
                data.data?.let {
                    earnPointsResult.value = Event(it)
                    return@launch
                }
            }

            val error = result?.error

            if (error != null) {

                hideLoading()

                // Mirrors the success bundle but puts error.message under errorMessageKey in place
                // of the transaction number.
                AnalyticsTracker.logEvent(
                    EventKeys.earnFailedEvent, bundleOf(
                        "screen_name" to EventKeys.earnScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.errorMessageKey to error.message,
                        EventKeys.amountKey to mData.amount,
                        EventKeys.convertedAmountKey to mData.convertedAmount,
                        EventKeys.merchantNameKey to mData.merchantName,
                        EventKeys.conceptIdKey to mData.conceptId,
                        EventKeys.outletIdKey to mData.outletId,
                        EventKeys.categoryKey to (mData.categoryName ?: ""),
                        EventKeys.offerIdKey to "",
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.timeZoneKey to OffersSdk.userGroup,
                        EventKeys.isPremiumUserKey to OffersSdk.hasLocationPermission,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                showError(error.message)
            }

        }
    }

    /**
     * Spends points at a concept. mData.amount goes under RequestKeys.valueKey, and unlike
     * earnPoints no converted amount is sent. The result goes to burnPointsResult or through
     * showError.
     */
    fun burnPoints(
        mData: ExtraParam,
        merchant_pin: String,
        captchaToken: String? = null
    ) {

        postLoading(true)
        val map: HashMap<String, String> = HashMap()
        map.put("concept_id", mData.conceptId)
        map.put(RequestKeys.valueKey, mData.amount)
        map.put("merchant_pin", merchant_pin)
        captchaToken?.takeIf { it.isNotEmpty() }?.let {
            map.put(RequestKeys.captchaTokenKey, it)
        }

        viewModelScope.launch {

            val result = redemptionApi.safeApiCall(
                BurnCoroutine(
                    map
                ),
                true
            )

            val data = result?.data

            if (data != null) {

                hideLoading()

                // Burn events carry no amount fields, unlike earn events. The transaction number
                // comes from the payload and may be null.
                AnalyticsTracker.logEvent(
                    EventKeys.burnSuccessEvent, bundleOf(
                        "screen_name" to EventKeys.burnScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.transactionIdKey to data.data?.transactionNumber,
                        EventKeys.merchantNameKey to mData.merchantName,
                        EventKeys.conceptIdKey to mData.conceptId,
                        EventKeys.outletIdKey to mData.outletId,
                        EventKeys.categoryKey to (mData.categoryName ?: ""),
                        EventKeys.offerIdKey to "",
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.timeZoneKey to OffersSdk.userGroup,
                        EventKeys.isPremiumUserKey to OffersSdk.hasLocationPermission,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                // A null inner payload falls through to the error check without posting to
                // burnPointsResult.
                data.data?.let {
                    burnPointsResult.value = Event(it)
                    return@launch
                }
            }

            val error = result?.error

            if (error != null) {

                hideLoading()

                // Same fields as the success bundle, with the error message in place of the
                // transaction number.
                AnalyticsTracker.logEvent(
                    EventKeys.burnFailedEvent, bundleOf(
                        "screen_name" to EventKeys.burnScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.errorMessageKey to error.message,
                        EventKeys.merchantNameKey to mData.merchantName,
                        EventKeys.conceptIdKey to mData.conceptId,
                        EventKeys.outletIdKey to mData.outletId,
                        EventKeys.categoryKey to (mData.categoryName ?: ""),
                        EventKeys.offerIdKey to "",
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.timeZoneKey to OffersSdk.userGroup,
                        EventKeys.isPremiumUserKey to OffersSdk.hasLocationPermission,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                showError(error.message)
            }

        }
    }

    fun fetchCategories(isEarn: Boolean, isBurn: Boolean) {
        // filterData doubles as a cache. Once it holds a value, later calls make no request for
        // this ViewModel's lifetime, even with different isEarn or isBurn arguments.
        if (filterData.value != null) return
        // The cache check above runs before the coroutine starts, so two calls made before the
        // first response arrives both send a request.
        postLoading(true)
        val map: HashMap<String, String> = HashMap()
        // Only true flags are added, each as the text "true". With both flags false, the request
        // map is empty.
        if (isBurn) map[RequestKeys.isBurnKey] = isBurn.toString()
        if (isEarn) map[RequestKeys.isEarnKey] = isEarn.toString()
        viewModelScope.launch {
            // Uses the repository's filters call rather than safeApiCall with a coroutine object.
            val response = redemptionApi.filters(map)
            val data = response?.data
            if (data != null) {
                hideLoading()
                data.data?.let {
                    filterData.value = it
                    return@launch
                }
            }
            // On failure filterData stays null, so the next call sends the request again.
            response?.error?.let {
                hideLoading()
                showError(it.message)
            }
        }
    }

    /**
     * Loads the transfer points detail with an empty parameter map and keeps the result in
     * transferPointsDetail.
     */
    fun fetchTransferPointsDetail() {
        // Once a value is cached, later calls return here with no request. A failed load leaves it
        // null, so the next call retries.
        if (transferPointsDetail.value != null) return
        postLoading(true)
        val map: HashMap<String, String> = HashMap()
        viewModelScope.launch {
            // Two calls made before the first response arrives both reach this request, because
            // the cache is filled only on success.
            val response = redemptionApi.safeApiCall(TransPointDetailCoroutine(map), true)
            val data = response?.data
            if (data != null) {
                hideLoading()
                data.data?.let {
                    transferPointsDetail.value = it
                    return@launch
                }
            }
            response?.error?.let {
                hideLoading()
                // Detail errors go to errorMessage rather than showError.
                errorMessage.value = Event(it.message)
            }
        }
    }

    /**
     * Sends points to a recipient by mobile number. Success posts transferResult only when
     * the payload has data, and errors go through showError.
     */
    fun transferPoints(
        mobile: String,
        points: String,
        captchaToken: String? = null
    ) {
        // Loading is shown until either branch below hides it.
        postLoading(true)
        val map: HashMap<String, String> = HashMap()
        // The recipient mobile number and points are sent exactly as given, with no format check
        // here.
        map.put(RequestKeys.recipientMobileNoKey, mobile)
        map.put(RequestKeys.valueKey, points)
        captchaToken?.takeIf { it.isNotEmpty() }?.let {
            map.put(RequestKeys.captchaTokenKey, it)
        }

        viewModelScope.launch {

            val result = redemptionApi.safeApiCall(
                TransferPointsCoroutine(
                    map
                ),
                true
            )

            val data = result?.data

            if (data != null) {

                hideLoading()

                // The success event is logged even when the payload is null. In that case the
                // recipient member id falls back to empty text.
                val info = data.data

                val memberId = info?.receipent_member_id ?: ""

                AnalyticsTracker.logEvent(
                    EventKeys.transferSuccessEvent, bundleOf(
                        "screen_name" to EventKeys.transferScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.recipientMemberIdKey to memberId,
                        EventKeys.pointsKey to points,
                        EventKeys.mobileKey to mobile,
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.customerIdKey to OffersSdk.nationality,
                        EventKeys.merchantIdKey to OffersSdk.gender,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.sessionIdKey to OffersSdk.dob,
                        EventKeys.partnerIdKey to OffersSdk.countryOfResidence,
                        EventKeys.regionKey to OffersSdk.memberSince,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                // Posts to transferResult only for a non-null payload. Otherwise control continues
                // to the error check.
                info?.let {
                    transferResult.value = Event(it)
                    return@launch
                }
            }

            val error = result?.error

            if (error != null) {

                hideLoading()

                // The failure bundle carries the error under transferErrorMessageKey and keeps the
                // points and mobile number that were sent.
                AnalyticsTracker.logEvent(
                    EventKeys.transferFailedEvent, bundleOf(
                        "screen_name" to EventKeys.transferScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.transferErrorMessageKey to error.message,
                        EventKeys.pointsKey to points,
                        EventKeys.mobileKey to mobile,
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.customerIdKey to OffersSdk.nationality,
                        EventKeys.merchantIdKey to OffersSdk.gender,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.sessionIdKey to OffersSdk.dob,
                        EventKeys.partnerIdKey to OffersSdk.countryOfResidence,
                        EventKeys.regionKey to OffersSdk.memberSince,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                showError(error.message)
            }

        }
    }

    // Client-side reference built from the current time, the user id and the two ids.
    private fun generateTransactionId(outletId: String, reviewId: String): String {
        // If any exception occurs while building the text, it is printed and the method returns
        // empty text, which the callers then send under transaction_id.
        return try {
            // Epoch milliseconds, so two calls in the same millisecond with the same two ids
            // produce the same reference. With ids "12" and "34" the result reads
            // "and-<millis>-<userId>-12-34".
            val timestamp = Date().getTime()
            "and-" + timestamp + "-" + OffersSdk.userId + "-" + outletId + "-" + reviewId

        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Loads the donation screen of a concept; DonationDetailFetcher posts it to donationsDetail.
     */
    fun fetchDonationDetail(conceptId: String) {
        // Loading is turned on here, and nothing in this method turns it off.
        postLoading(true)
        // The parameter map holds only concept_id. It is handed over inside a Ref.ObjectRef holder
        // together with this ViewModel.
        val params = Ref.ObjectRef<HashMap<String, String>>()
        params.element = hashMapOf("concept_id" to conceptId)
        // Unlike the two cached fetches, this method checks no stored value first, so each call
        // starts a new fetch.
        viewModelScope.launch { DonationDetailFetcher(this@RedemptionViewModel, params) }
    }

    /**
     * Donates points to a concept. Points go under RequestKeys.valueKey and the concept under
     * concept_id. The result goes to DonatePointsResult, or the error through showError.
     */
    fun donatePoints(
        points: String,
        conceptId: String,
        captchaToken: String? = null
    ) {
        postLoading(true)
        val map: HashMap<String, String> = HashMap()
        map.put("concept_id", conceptId)
        map.put(RequestKeys.valueKey, points)
        captchaToken?.takeIf { it.isNotEmpty() }?.let {
            map.put(RequestKeys.captchaTokenKey, it)
        }

        viewModelScope.launch {

            val result = redemptionApi.safeApiCall(
                DonatePointsCoroutine(
                    map
                ),
                true
            )

            val data = result?.data

            if (data != null) {

                hideLoading()

                // Donate bundles carry only the points amount from the request, not the concept
                // id.
                AnalyticsTracker.logEvent(
                    EventKeys.donateSuccessEvent, bundleOf(
                        "screen_name" to EventKeys.donateScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.pointsKey to points,
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.customerIdKey to OffersSdk.nationality,
                        EventKeys.merchantIdKey to OffersSdk.gender,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.sessionIdKey to OffersSdk.dob,
                        EventKeys.partnerIdKey to OffersSdk.countryOfResidence,
                        EventKeys.regionKey to OffersSdk.memberSince,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                // A null inner payload falls through to the error check without posting to
                // DonatePointsResult.
                data.data?.let {
                    DonatePointsResult.value = Event(it)
                    return@launch
                }
            }

            val error = result?.error

            if (error != null) {

                hideLoading()

                // The failure bundle adds the error message under donateErrorMessageKey and
                // otherwise matches the success bundle.
                AnalyticsTracker.logEvent(
                    EventKeys.donateFailedEvent, bundleOf(
                        "screen_name" to EventKeys.donateScreenName,
                        "screen_class" to getScreenClass(),
                        EventKeys.donateErrorMessageKey to error.message,
                        EventKeys.pointsKey to points,
                        EventKeys.localeKey to OffersSdk.lmsMemberId,
                        EventKeys.countryCodeKey to OffersSdk.entUserId,
                        EventKeys.customerIdKey to OffersSdk.nationality,
                        EventKeys.merchantIdKey to OffersSdk.gender,
                        EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                        EventKeys.deviceIdKey to OffersSdk.userEmail,
                        EventKeys.sessionIdKey to OffersSdk.dob,
                        EventKeys.partnerIdKey to OffersSdk.countryOfResidence,
                        EventKeys.regionKey to OffersSdk.memberSince,
                        EventKeys.cityKey to OffersSdk.currentTier,
                        EventKeys.storeIdKey to OffersSdk.availablePoints
                    )
                )

                // Sends the error to the shared message channel, like earn, burn and transfer
                // failures.
                showError(error.message)
            }

        }
    }

}
