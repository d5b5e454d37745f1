/*
 * Builds analytics events for the app. Each method fills a fresh Bundle with the literal
 * "screen_name" and "screen_class" keys. It then adds event-specific parameters from its arguments
 * and, in most methods, a snapshot of profile and loyalty fields read from UserSharedStorage at
 * call time, before handing an event name and the bundle to AnalyticsTracker.logEvent. The object
 * keeps no state of its own, so every stored value is exactly what storage holds when the call
 * runs. Most methods take the event name from the caller, while the transaction and promo-code
 * methods fix both event and screen name from EventKeys.
 */
package com.zalmefen.adr.common.other

import android.os.Bundle
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.other.locale.BlueSharedStorage as UserSharedStorage
import com.zalmefen.adr.network.responses.TransactionDetailResponse
import com.zalmefen.offers241.utils.EventKeys

object AnalyticsEvents {
    /**
     * Minimal event carrying only the two screen keys; nothing is read from storage, so the
     * payload depends solely on the three arguments.
     */
    @JvmStatic
    fun logScreenView(screen: String, action: String, className:String) {
        // A new Bundle is built per call, so no parameters leak between events; apply returns the
        // bundle itself once the puts are done.
        val bundle = Bundle().apply {
            putString("screen_name",screen)
            putString("screen_class",className)
        }
        // The caller's action string becomes the event name, while the screen name travels only as
        // a parameter inside the bundle.
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Builds exactly the same two-key bundle as logScreenView and sends it the same way, so as the
     * code stands the two produce identical events for identical arguments.
     */
    @JvmStatic
    fun logScreenEvent(screen: String, action: String, className:String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Adds the caller-supplied phone under EventKeys.phoneKey as given; it is not read from
     * storage, so it may differ from the stored numbers other methods report under mobileKey or
     * phoneNumberKey.
     */
    @JvmStatic
    fun logScreenWithPhone(screen: String, action: String, className: String, phone: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.phoneKey, phone)
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Same two screen keys plus the caller's message under messageKey, with no storage reads.
     */
    @JvmStatic
    fun logScreenWithMessage(screen: String, action: String, className: String, message: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.messageKey, message)
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Mixes two sources: message, mobile, email and country come from the form arguments, while
     * nationality, gender and date of birth are read from storage. Here countryKey holds the
     * country argument, whereas the other methods put getCountryOfResidence() under the same key,
     * so the meaning of that key depends on which method sent it.
     */
    @JvmStatic
    fun logContactForm(screen: String, action: String, className:String ,message: String, mobile: String,email:String
                       ,country:String) {
        val bundle = Bundle().apply {
            putString("screen_name",screen)
            putString("screen_class",className)
            putString(EventKeys.contactMessageKey,message)
            putString(EventKeys.mobileKey,mobile)
            putString(EventKeys.emailKey,email)
            putString(EventKeys.nationalityKey,UserSharedStorage.getNationality())
            putString(EventKeys.genderKey,UserSharedStorage.getGender())
            putString(EventKeys.dobKey,UserSharedStorage.getDob())
            putString(EventKeys.countryKey,country)
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Profile snapshot read fresh from storage on each call: contact, identity, demographics,
     * membership date, tier, points, location permission and user group. mobileKey carries
     * getOldPhoneNumber(); unlike logScreenFullDetails it adds neither phoneNumberKey nor the
     * first earn, burn or card-link fields.
     */
    @JvmStatic
    fun logScreenDetails(screen: String, action: String, className: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.mobileKey, UserSharedStorage.getOldPhoneNumber())
            putString(EventKeys.emailKey, UserSharedStorage.getUserEmail())
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
            putString(EventKeys.memberSinceKey, UserSharedStorage.getMemberSince())
            putString(EventKeys.nationalityKey, UserSharedStorage.getNationality())
            putString(EventKeys.genderKey, UserSharedStorage.getGender())
            putString(EventKeys.dobKey, UserSharedStorage.getDob())
            putString(EventKeys.countryKey, UserSharedStorage.getCountryOfResidence())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
            // The only non-string parameter in this payload: location permission goes in with
            // putBoolean, so consumers receive true or false rather than text.
            putBoolean(EventKeys.locationPermissionKey, UserSharedStorage.hasLocationPermission())
            putString(EventKeys.userGroupKey, UserSharedStorage.getUserGroup())
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Superset of logScreenDetails: the same fields plus getPhoneNumber() under phoneNumberKey and
     * the five first-earn, first-burn and first-card-link values. Key order inside a Bundle
     * carries no meaning; only the set of keys and values matters.
     */
    @JvmStatic
    fun logScreenFullDetails(screen: String, action: String, className: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            // Both phone getters are sent: getOldPhoneNumber() under mobileKey and
            // getPhoneNumber() under phoneNumberKey, so the two keys can carry different numbers
            // in one event.
            putString(EventKeys.mobileKey, UserSharedStorage.getOldPhoneNumber())
            putString(EventKeys.phoneNumberKey, UserSharedStorage.getPhoneNumber())
            putString(EventKeys.emailKey, UserSharedStorage.getUserEmail())
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
            putString(EventKeys.nationalityKey, UserSharedStorage.getNationality())
            putString(EventKeys.genderKey, UserSharedStorage.getGender())
            putString(EventKeys.dobKey, UserSharedStorage.getDob())
            putString(EventKeys.countryKey, UserSharedStorage.getCountryOfResidence())
            putString(EventKeys.memberSinceKey, UserSharedStorage.getMemberSince())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
            putBoolean(EventKeys.locationPermissionKey, UserSharedStorage.hasLocationPermission())
            putString(EventKeys.userGroupKey, UserSharedStorage.getUserGroup())
            putString(EventKeys.firstEarnDateKey, UserSharedStorage.getFirstEarnDate())
            putString(EventKeys.firstBurnDateKey, UserSharedStorage.getFirstBurnDate())
            putString(EventKeys.firstEarnConceptIdKey, UserSharedStorage.getFirstEarnConceptId())
            putString(EventKeys.firstBurnConceptIdKey, UserSharedStorage.getFirstBurnConceptId())
            putString(EventKeys.firstCardLinkDateKey, UserSharedStorage.getFirstCardLinkDate())
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Transaction event with screen name and event name fixed by EventKeys; the caller supplies
     * class, type and used points plus the transaction record. Merchant, concept, outlet and
     * category come from data, and balance, tier and member ids come from storage.
     */
    @JvmStatic
    fun logTransaction(className: String, type: String, usedPoints: String, data: TransactionDetailResponse.TransactionData) {
        val bundle = Bundle().apply {
            putString("screen_name", EventKeys.transactionScreenName)
            putString("screen_class", className)
            putString(EventKeys.typeKey, type)
            putString(EventKeys.placeholderKey, "")
            putString(EventKeys.usedPointsKey, usedPoints)
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            // Nullable response fields fall back through ?:, so a missing merchant name, concept
            // id, outlet id or category is stored as "" rather than null.
            putString(EventKeys.merchantNameKey, data.merchant_name ?: "")
            putString(EventKeys.sfConceptIdKey, data.sf_concept_id ?: "")
            putString(EventKeys.outletIdKey, data.outlet_id ?: "")
            putString(EventKeys.categoryNameKey, data.category_name ?: "")
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
        }
        // The event name is a constant, so this payload always lands under transactionEvent
        // whatever the caller passes.
        AnalyticsTracker.logEvent(EventKeys.transactionEvent, bundle)
    }

    /**
     * Same bundle as logTransaction, field for field; only the event name differs
     * (transactionAlternateEvent).
     */
    @JvmStatic
    fun logTransactionAlternate(className: String, type: String, usedPoints: String, data: TransactionDetailResponse.TransactionData) {
        val bundle = Bundle().apply {
            putString("screen_name", EventKeys.transactionScreenName)
            putString("screen_class", className)
            putString(EventKeys.typeKey, type)
            putString(EventKeys.placeholderKey, "")
            putString(EventKeys.usedPointsKey, usedPoints)
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.merchantNameKey, data.merchant_name ?: "")
            putString(EventKeys.sfConceptIdKey, data.sf_concept_id ?: "")
            putString(EventKeys.outletIdKey, data.outlet_id ?: "")
            putString(EventKeys.categoryNameKey, data.category_name ?: "")
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
        }
        AnalyticsTracker.logEvent(EventKeys.transactionAlternateEvent, bundle)
    }

    /**
     * Same fields as logTransactionAlternate plus the caller's reason under transactionReasonKey.
     * It logs under the same transactionAlternateEvent, so these events and plain alternate ones
     * share one name and differ only in whether transactionReasonKey is present.
     */
    @JvmStatic
    fun logTransactionWithReason(className: String, type: String, usedPoints: String, data: TransactionDetailResponse.TransactionData, reason: String) {
        val bundle = Bundle().apply {
            putString("screen_name", EventKeys.transactionScreenName)
            putString("screen_class", className)
            putString(EventKeys.transactionReasonKey, reason)
            putString(EventKeys.typeKey, type)
            putString(EventKeys.placeholderKey, "")
            putString(EventKeys.usedPointsKey, usedPoints)
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.merchantNameKey, data.merchant_name ?: "")
            putString(EventKeys.sfConceptIdKey, data.sf_concept_id ?: "")
            putString(EventKeys.outletIdKey, data.outlet_id ?: "")
            putString(EventKeys.categoryNameKey, data.category_name ?: "")
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
        }
        AnalyticsTracker.logEvent(EventKeys.transactionAlternateEvent, bundle)
    }

    /**
     * Card-link event with the caller's action as name; it attaches member id, card count and
     * first card-link date.
     */
    @JvmStatic
    fun logCardsLinked(screen: String, action: String, className: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            // The card count is read with a literal storage key and an explicit default instead of
            // a dedicated getter, so this line depends on that key string matching whatever writes
            // the count; if nothing has been stored, the default is sent.
            putString(EventKeys.totalCardsLinkedKey, UserSharedStorage.getStringOrDefault("total_cards_linked", ""))
            putString(EventKeys.firstCardLinkDateKey, UserSharedStorage.getFirstCardLinkDate())
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Promo-code event with fixed event and screen names; it attaches the entered code plus user
     * group, member id and tier from storage. The event name is read into a local first, but it is
     * a plain constant, so that order has no effect.
     */
    @JvmStatic
    fun logPromoCode(className: String, promoCode: String) {
        val event = EventKeys.promoCodeEvent
        val bundle = Bundle().apply {
            putString("screen_name", EventKeys.promoScreenName)
            putString("screen_class", className)
            putString(EventKeys.promoCodeKey, promoCode)
            putString(EventKeys.userGroupKey, UserSharedStorage.getUserGroup())
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
        }
        AnalyticsTracker.logEvent(event, bundle)
    }

    /**
     * Identical payload to logPromoCode; only the event name (promoCodeAlternateEvent) differs.
     */
    @JvmStatic
    fun logPromoCodeAlternate(className: String, promoCode: String) {
        val event = EventKeys.promoCodeAlternateEvent
        val bundle = Bundle().apply {
            putString("screen_name", EventKeys.promoScreenName)
            putString("screen_class", className)
            putString(EventKeys.promoCodeKey, promoCode)
            putString(EventKeys.userGroupKey, UserSharedStorage.getUserGroup())
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
        }
        AnalyticsTracker.logEvent(event, bundle)
    }

    /**
     * Adds the caller's reason under promoReasonKey and logs under its own promoCodeReasonEvent.
     * The transaction reason variant, by contrast, reuses the alternate event name.
     */
    @JvmStatic
    fun logPromoCodeWithReason(className: String, promoCode: String, reason: String) {
        val event = EventKeys.promoCodeReasonEvent
        val bundle = Bundle().apply {
            putString("screen_name", EventKeys.promoScreenName)
            putString("screen_class", className)
            putString(EventKeys.promoReasonKey, reason)
            putString(EventKeys.promoCodeKey, promoCode)
            putString(EventKeys.userGroupKey, UserSharedStorage.getUserGroup())
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
        }
        AnalyticsTracker.logEvent(event, bundle)
    }

    /**
     * Offer event named by the caller's action, with a profile snapshot: ids, demographics, old
     * phone, email, country of residence, membership date, tier and points. Unlike
     * logScreenDetails it leaves out location permission and user group.
     */
    @JvmStatic
    fun logOfferView(screen: String, action: String, className: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
            putString(EventKeys.nationalityKey, UserSharedStorage.getNationality())
            putString(EventKeys.genderKey, UserSharedStorage.getGender())
            putString(EventKeys.mobileKey, UserSharedStorage.getOldPhoneNumber())
            putString(EventKeys.emailKey, UserSharedStorage.getUserEmail())
            putString(EventKeys.dobKey, UserSharedStorage.getDob())
            putString(EventKeys.countryKey, UserSharedStorage.getCountryOfResidence())
            putString(EventKeys.memberSinceKey, UserSharedStorage.getMemberSince())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Same fields as logOfferView plus getPhoneNumber() under phoneNumberKey; among the offer
     * methods only this one sends that key.
     */
    @JvmStatic
    fun logOfferDetails(screen: String, action: String, className: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
            putString(EventKeys.nationalityKey, UserSharedStorage.getNationality())
            putString(EventKeys.genderKey, UserSharedStorage.getGender())
            putString(EventKeys.mobileKey, UserSharedStorage.getOldPhoneNumber())
            putString(EventKeys.phoneNumberKey, UserSharedStorage.getPhoneNumber())
            putString(EventKeys.emailKey, UserSharedStorage.getUserEmail())
            putString(EventKeys.dobKey, UserSharedStorage.getDob())
            putString(EventKeys.countryKey, UserSharedStorage.getCountryOfResidence())
            putString(EventKeys.memberSinceKey, UserSharedStorage.getMemberSince())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Same fields as logOfferView plus the caller's reason under offerReasonKey; like logOfferView
     * it omits phoneNumberKey.
     */
    @JvmStatic
    fun logOfferWithReason(screen: String, action: String, className: String, reason: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.offerReasonKey, reason)
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
            putString(EventKeys.nationalityKey, UserSharedStorage.getNationality())
            putString(EventKeys.genderKey, UserSharedStorage.getGender())
            putString(EventKeys.mobileKey, UserSharedStorage.getOldPhoneNumber())
            putString(EventKeys.emailKey, UserSharedStorage.getUserEmail())
            putString(EventKeys.dobKey, UserSharedStorage.getDob())
            putString(EventKeys.countryKey, UserSharedStorage.getCountryOfResidence())
            putString(EventKeys.memberSinceKey, UserSharedStorage.getMemberSince())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Widest payload in the object: everything logScreenFullDetails sends plus memberIdKey. For a
     * guest, memberIdKey holds EventKeys.guestMemberId while lmsMemberIdKey still carries whatever
     * getLmsMemberId() returns, so only memberIdKey reflects login state.
     */
    @JvmStatic
    fun logScreenExtended(screen: String, action: String, className: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            // Logged-in users report their LMS member id, guests a fixed placeholder
            putString(EventKeys.memberIdKey, if (UserSharedStorage.isLoggedIn()) UserSharedStorage.getLmsMemberId() else EventKeys.guestMemberId)
            putString(EventKeys.mobileKey, UserSharedStorage.getOldPhoneNumber())
            putString(EventKeys.phoneNumberKey, UserSharedStorage.getPhoneNumber())
            putString(EventKeys.emailKey, UserSharedStorage.getUserEmail())
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
            putString(EventKeys.nationalityKey, UserSharedStorage.getNationality())
            putString(EventKeys.genderKey, UserSharedStorage.getGender())
            putString(EventKeys.dobKey, UserSharedStorage.getDob())
            putString(EventKeys.countryKey, UserSharedStorage.getCountryOfResidence())
            putString(EventKeys.memberSinceKey, UserSharedStorage.getMemberSince())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
            putBoolean(EventKeys.locationPermissionKey, UserSharedStorage.hasLocationPermission())
            putString(EventKeys.userGroupKey, UserSharedStorage.getUserGroup())
            putString(EventKeys.firstEarnDateKey, UserSharedStorage.getFirstEarnDate())
            putString(EventKeys.firstBurnDateKey, UserSharedStorage.getFirstBurnDate())
            putString(EventKeys.firstEarnConceptIdKey, UserSharedStorage.getFirstEarnConceptId())
            putString(EventKeys.firstBurnConceptIdKey, UserSharedStorage.getFirstBurnConceptId())
            putString(EventKeys.firstCardLinkDateKey, UserSharedStorage.getFirstCardLinkDate())
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Tile tap inside a named carousel: both names come from the caller. The rest is the
     * logScreenDetails profile snapshot minus memberSince and location permission.
     */
    @JvmStatic
    fun logCarouselTile(screen: String, action: String, className: String, tileName: String, carouselName: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.tileNameKey, tileName)
            putString(EventKeys.carouselNameKey, carouselName)
            putString(EventKeys.mobileKey, UserSharedStorage.getOldPhoneNumber())
            putString(EventKeys.emailKey, UserSharedStorage.getUserEmail())
            putString(EventKeys.lmsMemberIdKey, UserSharedStorage.getLmsMemberId())
            putString(EventKeys.entUserIdKey, UserSharedStorage.getEntUserId())
            putString(EventKeys.nationalityKey, UserSharedStorage.getNationality())
            putString(EventKeys.genderKey, UserSharedStorage.getGender())
            putString(EventKeys.dobKey, UserSharedStorage.getDob())
            putString(EventKeys.countryKey, UserSharedStorage.getCountryOfResidence())
            putString(EventKeys.currentTierKey, UserSharedStorage.getCurrentTier())
            putString(EventKeys.availablePointsKey, UserSharedStorage.getAvailablePoints())
            putString(EventKeys.userGroupKey, UserSharedStorage.getUserGroup())
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Lightweight tile event with only the tile name and the login-dependent member id.
     * isLoggedIn() is checked on every call, so a user who logs in mid-session switches from
     * guestMemberId to getLmsMemberId() on the next event.
     */
    @JvmStatic
    fun logTileView(screen: String, action: String, className: String, tileName: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.tileNameKey, tileName)
            putString(EventKeys.memberIdKey, if (UserSharedStorage.isLoggedIn()) UserSharedStorage.getLmsMemberId() else EventKeys.guestMemberId)
        }
        AnalyticsTracker.logEvent(action, bundle)
    }

    /**
     * Sends the query string as given under queryKey, with no trimming or length limit applied
     * here. The member id follows the same guest-or-stored-id rule as logTileView.
     */
    @JvmStatic
    fun logSearchQuery(screen: String, action: String, className: String, query: String) {
        val bundle = Bundle().apply {
            putString("screen_name", screen)
            putString("screen_class", className)
            putString(EventKeys.queryKey, query)
            putString(EventKeys.memberIdKey, if (UserSharedStorage.isLoggedIn()) UserSharedStorage.getLmsMemberId() else EventKeys.guestMemberId)
        }
        AnalyticsTracker.logEvent(action, bundle)
    }
}
