/*
 * Connects an offers module to the app that hosts it. The host implements OffersHost and assigns
 * bus, and the getters and helpers here read through bus on every access. Analytics reach the host
 * either through analytics directly or through logger, whose setter wraps the host's EventLogger
 * in an AnalyticsTracker adapter. tracker is a separate hook for offer-level events, and nothing
 * in this object assigns it.
 */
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
 * Being a Kotlin object, this has one shared instance, so the hooks assigned here are seen by
 * every caller in the process.
 */
object OffersSdk {

    // ─── Core Wiring ────────────────────────────────────────────────────────────

    interface OffersHost {
        // Signed-in user
        val userId: String
        val userToken: String
        val isLoggedIn: Boolean
        val context: Context

        // Service URLs and selected location
        val secondaryUrl: String
        val authUrl: String
        val primaryUrl: String
        val tokenUrl: String
        val locationId: Int
        val locationCurrency: String

        // Member ids, position and contact
        val entUserId: String
        val lmsMemberId: String
        /**
         * Coordinates are exposed as strings, unlike OffersTracker.setLocation, which takes
         * doubles, so callers that need numbers must parse these.
         */
        val latitude: String
        val longitude: String
        val userEmail: String
        val oldPhoneNumber: String

        // Profile, tier and points, location permission, auth header
        val dob: String
        val gender: String
        val nationality: String
        val countryOfResidence: String
        val memberSince: String
        val currentTier: String
        /**
         * Points are kept as a string, matching the availablePoints argument of
         * saveGroupTierPoints.
         */
        val availablePoints: String
        val userGroup: String
        val hasLocationPermission: Boolean
        val basicAuthHeader: String

        // Parameter helpers
        fun encryptParams(params: HashMap<String, String>): HashMap<String, String>
        /**
         * This is the JSONObject counterpart of encryptParams, and its result comes entirely from
         * the host.
         */
        fun encryptJson(params: JSONObject): JSONObject
        fun addCommonParams(params: HashMap<String, String>): HashMap<String, String>
        fun promoEncryptParams(params: HashMap<String, String>): HashMap<String, String>

        // Storing the member's group, tier and points
        fun saveGroupTierPoints(group: String?, tierName: String?, availablePoints: String?)
    }

    /**
     * Reading any getter or helper below before bus is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bus: OffersHost

    // Null until the host has assigned bus.
    val instance: OffersSdk? get() = if (::bus.isInitialized) this else null

    // Delegate getters to the host
    val context get() = bus.context
    /**
     * Each getter has no stored value; it calls bus on every access and takes its type from
     * OffersHost, so the result always reflects what the host returns at that moment.
     */
    val userId get() = bus.userId
    val entUserId get() = bus.entUserId
    val lmsMemberId get() = bus.lmsMemberId
    val userToken get() = bus.userToken
    val isLoggedIn get() = bus.isLoggedIn
    val secondaryUrl get() = bus.secondaryUrl
    val authUrl get() = bus.authUrl
    val primaryUrl get() = bus.primaryUrl
    val tokenUrl get() = bus.tokenUrl
    val locationId get() = bus.locationId
    val locationCurrency get() = bus.locationCurrency
    val latitude get() = bus.latitude
    val longitude get() = bus.longitude
    val userEmail get() = bus.userEmail
    val oldPhoneNumber get() = bus.oldPhoneNumber
    val dob get() = bus.dob
    val gender get() = bus.gender
    val nationality get() = bus.nationality
    val countryOfResidence get() = bus.countryOfResidence
    val memberSince get() = bus.memberSince
    val currentTier get() = bus.currentTier
    val availablePoints get() = bus.availablePoints
    val userGroup get() = bus.userGroup
    val hasLocationPermission get() = bus.hasLocationPermission
    val basicAuthHeader get() = bus.basicAuthHeader

    /**
     * Each helper here passes its argument to the host and returns the host's result unchanged,
     * with no processing of its own.
     */
    fun encryptParams(map: HashMap<String, String>): HashMap<String, String> =
        bus.encryptParams(map)

    fun encryptJson(json: JSONObject): JSONObject = bus.encryptJson(json)

    fun addCommonParams(map: HashMap<String, String>): HashMap<String, String> =
        bus.addCommonParams(map)

    fun promoEncryptParams(map: HashMap<String, String>): HashMap<String, String> =
        bus.promoEncryptParams(map)

    fun saveGroupTierPoints(group: String?, tierName: String?, availablePoints: String?) =
        bus.saveGroupTierPoints(group, tierName, availablePoints)

    // ─── Analytics ──────────────────────────────────────────────────────────────

    interface AnalyticsTracker {
        // Through the logger adapter this becomes EventLogger.trackScreen with the same name.
        fun logEvent(name: String)
        fun logEventWithLabel(name: String, value: String)
        fun logEventWithParams(name: String, value: String, parameter: String)

        // For Java callers, @Throws declares JSONException as checked; the adapter's version
        // passes on whatever trackScreenWithData throws.
        @Throws(JSONException::class)
        fun logEventWithJson(name: String, value: JSONObject)
        fun logEventWithDetails(name: String, value: String, params: String, merchantId: String, param: String)
        fun logEventWithExtras(name: String, value: String, uuid: String, param: String? = null, event: String? = null, event1: String? = null)
        fun logTimedEvent(name: String?, value: String)
        fun logTimedEventWithLabel(name: String?, value: String, param: String)
        fun logTimedEventWithDetails(name: String?, value: String, param: String, merchantId: String, contentType: String)
        fun logTimedEventWithExtras(name: String?, value: String, param: String, uuid: String, contentType: String, event: String? = null)
    }

    /**
     * This can be assigned directly, but setting logger replaces it, so whichever assignment
     * happens last decides where tracker calls go.
     */
    var analytics: AnalyticsTracker? = null

    /**
     * This is the host-facing set of screen and action calls, which the logger setter adapts into
     * the AnalyticsTracker shape that module code calls.
     */
    interface EventLogger {
        fun trackScreen(screen: String)
        fun trackSubCategoryScreen(screen: String, subCategoryName: String)
        fun trackAction(screen: String, action: String)
        fun trackSubCategoryAction(screen: String, action: String, subCategoryName: String)
        fun trackTabClick(screen: String, tabId: String, subCategoryName: String)
        fun trackMerchantAction(screen: String, action: String, merchantId: String, outletId: String?, offerId: String?, subCategoryName: String?)
        fun trackSearch(screen: String, action: String, query: String, label: String?, value: String?)
        @Throws(JSONException::class)
        fun trackScreenWithData(screen: String, initialJson: JSONObject)
        fun trackOfferAction(screen: String, action: String, merchantId: String, outletId: String, offerId: String, detail: String?)
        fun trackOutletAction(screen: String, action: String, merchantId: String, outletId: String, conceptId: String)
    }

    /**
     * The host's screen and action logger; null until the host assigns it. It is the module's
     * analytics under the host's names, so assigning it also sets [analytics].
     */
    var logger: EventLogger? = null
        set(value) {
            field = value
            // Setting logger to null also clears analytics. Each assignment builds a new adapter
            // that captures that particular logger, so an adapter held elsewhere keeps forwarding
            // to the old logger.
            analytics = value?.let { l -> object : AnalyticsTracker {
                override fun logEvent(name: String) = l.trackScreen(name)
                override fun logEventWithLabel(name: String, value: String) = l.trackSubCategoryScreen(name, value)
                override fun logEventWithParams(name: String, value: String, parameter: String) = l.trackSubCategoryAction(name, value, parameter)
                override fun logEventWithJson(name: String, value: JSONObject) = l.trackScreenWithData(name, value)
                // The fourth and fifth arguments arrive swapped: param becomes the label and
                // merchantId becomes the value, so logEventWithDetails("s","a","q","m","p") calls
                // trackSearch("s","a","q","p","m").
                override fun logEventWithDetails(name: String, value: String, params: String, merchantId: String, param: String) = l.trackSearch(name, value, params, param, merchantId)
                // Here uuid becomes the merchant id, param the outlet id, event the offer id and
                // event1 the subcategory name.
                override fun logEventWithExtras(name: String, value: String, uuid: String, param: String?, event: String?, event1: String?) = l.trackMerchantAction(name, value, uuid, param, event, event1)
                // EventLogger needs a non-null screen, so a null name is passed as an empty string
                // by orEmpty, here and in the other timed calls.
                override fun logTimedEvent(name: String?, value: String) = l.trackAction(name.orEmpty(), value)
                override fun logTimedEventWithLabel(name: String?, value: String, param: String) = l.trackTabClick(name.orEmpty(), value, param)
                // Arguments shift by one role: param becomes the merchant id, merchantId the
                // outlet id, and contentType the concept id.
                override fun logTimedEventWithDetails(name: String?, value: String, param: String, merchantId: String, contentType: String) = l.trackOutletAction(name.orEmpty(), value, param, merchantId, contentType)
                // Here param becomes the merchant id, uuid the outlet id, contentType the offer id
                // and event the detail.
                override fun logTimedEventWithExtras(name: String?, value: String, param: String, uuid: String, contentType: String, event: String?) = l.trackOfferAction(name.orEmpty(), value, param, uuid, contentType, event)
            } }
        }

    // ─── Tracker ────────────────────────────────────────────────────────────────

    interface OffersTracker {
        /**
         * This tracker receives offer-level events such as views, redemptions, shares, donations
         * and extra parameters. It is separate from analytics and logger, and nothing here
         * connects it to them.
         */
        fun refresh()
        fun dismiss()
        fun trackScreen(screenName: String)
        fun trackCategory(category: String)
        fun trackOfferView(offer: OffersToDisplay, section: OfferSection, position: OutletLocation, outletData: OutletDetail)
        fun trackRedemption(offer: OffersToDisplay, section: OfferSection, position: OutletLocation, outletData: OutletDetail, memberMessage: RedemptionResult)
        fun trackOfferClick(offerId: String, offerName: String, outletId: String, outletName: String?, dealType: String?, stackingPerks: String?, expiry: String?, dealTerms: String?)
        fun trackOfferShare(offerId: String, offerName: String, outletId: String, outletName: String?, dealType: String?, stackingPerks: String?, expiry: String?, platform: String?)
        fun trackImpression(offerId: String, outletId: String, offerCategory: String, offerCount: String?, outletCount: String?)
        fun trackSearch(searchTerm: String?)
        fun trackOutletView(outletData: Outlet)
        fun setOffersPage(page: Int)
        fun trackDonation(impressionId: String, code: String, outletId: String, merchantCodeId: String?, brandId: String?, offerCategory: String?, checkoutId: String?, redemptionMethod: String?, donation: DonationsDetailResponse.DonationsDetail)
        fun setLocation(latitude: Double, longitude: Double)
        fun submitExtraParam(param: ExtraParam)
        fun untrackExtraParam(param: ExtraParam)
        fun trackExtraParam(param: ExtraParam)
        fun openMerchantPin(param: ExtraParam)
    }

    /**
     * This stays null unless something outside this object assigns it.
     */
    var tracker: OffersTracker? = null
}
