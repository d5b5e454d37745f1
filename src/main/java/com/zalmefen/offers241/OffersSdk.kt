package com.zalmefen.offers241

import android.content.Context
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.models.offers.OfferSection
import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.models.outlet_detail.RedemptionResult
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.network.responses.DonationsDetailResponse
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * This is a process-wide facade: host values, analytics and tracker are shared by every caller.
 */
object OffersSdk {

    // ─── Core Wiring ────────────────────────────────────────────────────────────

    interface OffersHost {
        // App Identity
        val appName: String
        val userToken: String
        val isTestMode: Boolean
        val context: Context

        // Network / API
        val apiBaseUrl: String
        val apiKey: String
        val clientId: String
        val sharedSecret: String
        val maxRetries: Int
        val serverUrl: String

        // Device & Env info
        val countryCode: String
        val locale: String
        val deviceModel: String
        val osVersion: String
        val deviceId: String
        val advertisingId: String

        // Location & Session
        val sessionId: String
        val merchantId: String
        val customerId: String
        val partnerId: String
        val region: String
        val city: String
        val storeId: String
        val timeZone: String
        val isPremiumUser: Boolean
        val currency: String

        // Parameter helpers
        fun enrichParams(params: HashMap<String, String>): HashMap<String, String>
        fun enrichJson(params: JSONObject): JSONObject
        fun sanitizeParams(params: HashMap<String, String>): HashMap<String, String>
        fun encodeParams(params: HashMap<String, String>): HashMap<String, String>

        // Analytics
        fun trackEvent(event: String?, key: String?, value: String?)
    }

    /**
     * Reading any getter or helper below before mBus is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBus: OffersHost

    // Delegate getters to the host
    val context get() = mBus.context
    val appName get() = mBus.appName
    val countryCode get() = mBus.countryCode
    val locale get() = mBus.locale
    val userToken get() = mBus.userToken
    val isTestMode get() = mBus.isTestMode
    val apiBaseUrl get() = mBus.apiBaseUrl
    val apiKey get() = mBus.apiKey
    val clientId get() = mBus.clientId
    val sharedSecret get() = mBus.sharedSecret
    val maxRetries get() = mBus.maxRetries
    val serverUrl get() = mBus.serverUrl
    val deviceModel get() = mBus.deviceModel
    val osVersion get() = mBus.osVersion
    val deviceId get() = mBus.deviceId
    val advertisingId get() = mBus.advertisingId
    val sessionId get() = mBus.sessionId
    val merchantId get() = mBus.merchantId
    val customerId get() = mBus.customerId
    val partnerId get() = mBus.partnerId
    val region get() = mBus.region
    val city get() = mBus.city
    val storeId get() = mBus.storeId
    val timeZone get() = mBus.timeZone
    val isPremiumUser get() = mBus.isPremiumUser
    val currency get() = mBus.currency

    /**
     * This is pure delegation; whether the returned map is the same instance as the argument
     * depends on the host.
     */
    fun enrichParams(map: HashMap<String, String>): HashMap<String, String> =
        mBus.enrichParams(map)

    fun enrichJson(json: JSONObject): JSONObject = mBus.enrichJson(json)

    fun sanitizeParams(map: HashMap<String, String>): HashMap<String, String> =
        mBus.sanitizeParams(map)

    fun encodeParams(map: HashMap<String, String>): HashMap<String, String> =
        mBus.encodeParams(map)

    fun trackEvent(event: String?, key: String?, value: String?) =
        mBus.trackEvent(event, key, value)

    // ─── Analytics ──────────────────────────────────────────────────────────────

    interface AnalyticsTracker {
        fun logEvent(name: String)
        fun logEventWithLabel(name: String, value: String)
        fun logEventWithParams(name: String, value: String, parameter: String)

        // @Throws exposes JSONException as a checked exception to Java callers and implementers.
        @Throws(JSONException::class)
        fun logEventWithJson(name: String, value: JSONObject)
        fun logEventWithDetails(name: String, value: String, params: String, merchantId: String, param: String)
        // Overrides inherit these default arguments and cannot declare their own; the defaults
        // apply only when called through this interface.
        fun logEventWithExtras(name: String, value: String, uuid: String, param: String? = null, event: String? = null, event1: String? = null)
        fun logTimedEvent(name: String?, value: String)
        fun logTimedEventWithLabel(name: String?, value: String, param: String)
        fun logTimedEventWithDetails(name: String?, value: String, param: String, merchantId: String, contentType: String)
        fun logTimedEventWithExtras(name: String?, value: String, param: String, uuid: String, contentType: String, event: String? = null)
    }

    /**
     * This is optional and null by default, so callers must null-check it; leaving it unset
     * disables these events.
     */
    var analytics: AnalyticsTracker? = null

    // ─── Tracker ────────────────────────────────────────────────────────────────

    interface OffersTracker {
        fun refresh()
        fun dismiss()
        fun trackScreen(screenName: String)
        fun trackCategory(category: String)
        fun trackOfferView(offer: OffersToDisplay, section: OfferSection, position: OutletLocation, outletData: OutletDetail)
        fun trackRedemption(offer: OffersToDisplay, section: OfferSection, position: OutletLocation, outletData: OutletDetail, memberMessage: RedemptionResult)
        fun trackOfferClick(offerId: String, offerName: String, outletId: String, outletName: String, dealType: String, stackingPerks: String, expiry: String, dealTerms: String)
        fun trackOfferShare(offerId: String, offerName: String, outletId: String, outletName: String, dealType: String, stackingPerks: String, expiry: String, platform: String)
        fun trackImpression(offerId: String, outletId: String, offerCategory: String, offerCount: String, outletCount: String)
        fun trackSearch(searchTerm: String)
        fun trackOutletView(outletData: Outlet)
        fun setOffersPage(page: Int)
        fun trackDonation(impressionId: String, code: String, outletId: String, merchantCodeId: String, brandId: String, offerCategory: String, checkoutId: String, redemptionMethod: String, donation: DonationsDetailResponse.DonationsDetail)
        fun setLocation(latitude: Double, longitude: Double)
        fun submitExtraParam(param: ExtraParam)
        fun untrackExtraParam(param: ExtraParam)
        fun trackExtraParam(param: ExtraParam)
        fun removeExtraParam(param: ExtraParam)
    }

    /**
     * This is optional like analytics; it stays null until a tracker is assigned, so every call
     * site has to handle its absence.
     */
    var tracker: OffersTracker? = null
}
