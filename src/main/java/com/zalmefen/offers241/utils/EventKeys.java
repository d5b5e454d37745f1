package com.zalmefen.offers241.utils;

/**
 * Names of the analytics events, screens and event parameters. Callers read some as constants and
 * call others as functions (getX() or x()), so each name is given in the form its callers use.
 */
public final class EventKeys {

    private EventKeys() {
    }

    public static final String ACTION_CLICK = "action_click";
    public static final String ACTION_VIEW = "action_view";
    public static final String CATEGORY_HOME = "category_home";
    public static final String SECTION_BANNER = "section_banner";
    public static final String SECTION_CAROUSEL = "section_carousel";
    public static final String SECTION_CATEGORY = "section_category";
    public static final String SECTION_TILE = "section_tile";
    public static final String action = "action";
    public static final String advertisingIdKey = "advertising_id";
    public static final String amountKey = "amount";
    public static final String availablePointsKey = "available_points";
    public static final String burnFailedEvent = "burn_failed";
    public static final String burnScreenName = "burn_screen_name";
    public static final String burnSuccessEvent = "burn_success";
    public static final String carouselNameKey = "carousel_name";
    public static final String category = "category";
    public static final String categoryKey = "category";
    public static final String categoryNameKey = "category_name";
    public static final String chooseCloScreenId = "choose_clo_screen_id";
    public static final String chooseCloScreenLabel = "choose_clo_screen_label";
    public static final String cityKey = "city";
    public static final String conceptIdKey = "concept_id";
    public static final String contactAction = "contact_action";
    public static final String contactCategory = "contact_category";
    public static final String contactMessageKey = "contact_message";
    public static final String convertedAmountKey = "converted_amount";
    public static final String countryCodeKey = "country_code";
    public static final String countryKey = "country";
    public static final String currentScreen = "current_screen";
    public static final String currentTierKey = "current_tier";
    public static final String customerIdKey = "customer_id";
    public static final String darnaPoints = "darna_points";
    public static final String defaultLocale = "default_locale";
    public static final String defaultLocaleValue = "default_locale";
    public static final String deviceIdKey = "device_id";
    public static final String dobKey = "dob";
    public static final String donateErrorMessageKey = "donate_error_message";
    public static final String donateFailedEvent = "donate_failed";
    public static final String donateScreenName = "donate_screen_name";
    public static final String donateSuccessEvent = "donate_success";
    public static final String earnFailedEvent = "earn_failed";
    public static final String earnScreenName = "earn_screen_name";
    public static final String earnSuccessEvent = "earn_success";
    public static final String emailKey = "email";
    public static final String entUserIdKey = "ent_user_id";
    public static final String errorMessageKey = "error_message";
    public static final String eventName = "event_name";
    public static final String favouritesScreenNameValue = "favourites_screen_name";
    public static final String firstBurnConceptIdKey = "first_burn_concept_id";
    public static final String firstBurnDateKey = "first_burn_date";
    public static final String firstCardLinkDateKey = "first_card_link_date";
    public static final String firstEarnConceptIdKey = "first_earn_concept_id";
    public static final String firstEarnDateKey = "first_earn_date";
    public static final String genderKey = "gender";
    public static final String guestMemberId = "guest_member_id";
    public static final String helpAndSupport = "help_and_support";
    public static final String interestedCategoryNames = "interested_category_names";
    public static final String isPremiumUserKey = "is_premium_user";
    public static final String label = "label";
    public static final String linkCard = "link_card";
    public static final String lmsMemberIdKey = "lms_member_id";
    public static final String localeKey = "locale";
    public static final String locationPermissionKey = "location_permission";
    public static final String loginFailureScreen = "login_failure_screen";
    public static final String logout = "logout";
    public static final String memberIdKey = "member_id";
    public static final String memberSinceKey = "member_since";
    public static final String merchantIdKey = "merchant_id";
    public static final String merchantNameKey = "merchant_name";
    public static final String messageKey = "message";
    public static final String mobileKey = "mobile";
    public static final String myAccount = "my_account";
    public static final String myFavorites = "my_favorites";
    public static final String nationalityKey = "nationality";
    public static final String notifications = "notifications";
    public static final String offerIdKey = "offer_id";
    public static final String offerReasonKey = "offer_reason";
    public static final String outletCategoryKey = "outlet_category";
    public static final String outletIdKey = "outlet_id";
    public static final String outletNameKey = "outlet_name";
    public static final String outletTypeKey = "outlet_type";
    public static final String outletViewEvent = "outlet_view";
    public static final String partnerIdKey = "partner_id";
    public static final String phoneKey = "phone";
    public static final String phoneNumberKey = "phone_number";
    public static final String pinErrorEvent = "pin_error";
    public static final String pinSubmitEvent = "pin_submit";
    public static final String pinVerifiedEvent = "pin_verified";
    public static final String placeholderKey = "placeholder";
    public static final String pointsDonation = "points_donation";
    public static final String pointsGifting = "points_gifting";
    public static final String pointsKey = "points";
    public static final String premiumUserKey = "premium_user";
    public static final String profile = "profile";
    public static final String promoCode = "promo_code";
    public static final String promoCodeAlternateEvent = "promo_code_alternate";
    public static final String promoCodeEvent = "promo_code";
    public static final String promoCodeKey = "promo_code";
    public static final String promoCodeReasonEvent = "promo_code_reason";
    public static final String promoReasonKey = "promo_reason";
    public static final String promoScreenName = "promo_screen_name";
    public static final String queryKey = "query";
    public static final String recipientMemberIdKey = "recipient_member_id";
    public static final String redeemErrorMessageKey = "redeem_error_message";
    public static final String redeemFailedEvent = "redeem_failed";
    public static final String redeemScreenName = "redeem_screen_name";
    public static final String redeemSuccessEvent = "redeem_success";
    public static final String referFriend = "refer_friend";
    public static final String regionKey = "region";
    public static final String screenCategory = "screen_category";
    public static final String screenName = "screen_name";
    public static final String screenNameValue = "screen_name";
    public static final String screenViewEvent = "screen_view";
    public static final String searchEvent = "search";
    public static final String searchTerm = "search_term";
    public static final String selectOutletEvent = "select_outlet";
    public static final String sessionIdKey = "session_id";
    public static final String sfConceptIdKey = "sf_concept_id";
    public static final String storeIdKey = "store_id";
    public static final String subScreenKey = "sub_screen";
    public static final String subScreenValue = "sub_screen";
    public static final String testModeKey = "test_mode";
    public static final String tiers = "tiers";
    public static final String tileNameKey = "tile_name";
    public static final String timeZoneKey = "time_zone";
    public static final String totalCardsLinkedKey = "total_cards_linked";
    public static final String transactionAlternateEvent = "transaction_alternate";
    public static final String transactionEvent = "transaction";
    public static final String transactionIdKey = "transaction_id";
    public static final String transactionReasonKey = "transaction_reason";
    public static final String transactionScreenName = "transaction_screen_name";
    public static final String transferErrorMessageKey = "transfer_error_message";
    public static final String transferFailedEvent = "transfer_failed";
    public static final String transferScreenName = "transfer_screen_name";
    public static final String transferSuccessEvent = "transfer_success";
    public static final String typeKey = "type";
    public static final String usedPointsKey = "used_points";
    public static final String userGroupKey = "user_group";

    public static String actionKey() {
        return "action";
    }

    public static String advertisingIdKey() {
        return "advertising_id";
    }

    public static String ageParam() {
        return "age";
    }

    public static String amountKey() {
        return "amount";
    }

    public static String burnScreenName() {
        return "burn_screen_name";
    }

    public static String categoryClickAction() {
        return "category_click_action";
    }

    public static String categoryClickEvent() {
        return "category_click";
    }

    public static String categoryNameKey() {
        return "category_name";
    }

    public static String cityKey() {
        return "city";
    }

    public static String cityParam() {
        return "city";
    }

    public static String conceptIdKey() {
        return "concept_id";
    }

    public static String convertedAmountKey() {
        return "converted_amount";
    }

    public static String countryCodeKey() {
        return "country_code";
    }

    public static String deviceIdKey() {
        return "device_id";
    }

    public static String earnScreenName() {
        return "earn_screen_name";
    }

    public static String emptyKey() {
        return "empty";
    }

    public static String eventName() {
        return "event_name";
    }

    public static String genderParam() {
        return "gender";
    }

    public static String getAdvertisingIdKey() {
        return "advertising_id";
    }

    public static String getCategoryKey() {
        return "category";
    }

    public static String getCityKey() {
        return "city";
    }

    public static String getConceptIdKey() {
        return "concept_id";
    }

    public static String getCountryCodeKey() {
        return "country_code";
    }

    public static String getDefaultLocale() {
        return "default_locale";
    }

    public static String getDeviceIdKey() {
        return "device_id";
    }

    public static String getEventName() {
        return "event_name";
    }

    public static String getHistoryCategory() {
        return "history_category";
    }

    public static String getHome() {
        return "home";
    }

    public static String getLocaleKey() {
        return "locale";
    }

    public static String getMerchantNameKey() {
        return "merchant_name";
    }

    public static String getMerchantPinTypeEvent() {
        return "merchant_pin_type";
    }

    public static String getNotifications() {
        return "notifications";
    }

    public static String getOfferClickKey() {
        return "offer_click";
    }

    public static String getOfferViewKey() {
        return "offer_view";
    }

    public static String getOffers() {
        return "offers";
    }

    public static String getOnlineOffersHistoryScreen() {
        return "online_offers_history_screen";
    }

    public static String getOutletIdKey() {
        return "outlet_id";
    }

    public static String getPointsSummary() {
        return "points_summary";
    }

    public static String getPremiumUserKey() {
        return "premium_user";
    }

    public static String getProfile() {
        return "profile";
    }

    public static String getQueryKey() {
        return "query";
    }

    public static String getRedemptionHistoryScreen() {
        return "redemption_history_screen";
    }

    public static String getRedemptionScreenName() {
        return "redemption_screen_name";
    }

    public static String getSavingsHistoryScreen() {
        return "savings_history_screen";
    }

    public static String getScreenClassKey() {
        return "screen_class";
    }

    public static String getScreenDetails() {
        return "screen_details";
    }

    public static String getScreenEvent() {
        return "screen";
    }

    public static String getScreenName() {
        return "screen_name";
    }

    public static String getSearchScreenName() {
        return "search_screen_name";
    }

    public static String getStoreIdKey() {
        return "store_id";
    }

    public static String getTimeZoneKey() {
        return "time_zone";
    }

    public static String getTrackingKey() {
        return "tracking";
    }

    public static String isPremiumUserKey() {
        return "is_premium_user";
    }

    public static String languageParam() {
        return "language";
    }

    public static String linkCardEventCategory() {
        return "link_card_event_category";
    }

    public static String linkCardEventName() {
        return "link_card_event_name";
    }

    public static String localeKey() {
        return "locale";
    }

    public static String loginStatusParam() {
        return "login_status";
    }

    public static String membershipNumberParam() {
        return "membership_number";
    }

    public static String merchantNameKey() {
        return "merchant_name";
    }

    public static String mobileNumberParam() {
        return "mobile_number";
    }

    public static String nationalityParam() {
        return "nationality";
    }

    public static String otpCategory() {
        return "otp_category";
    }

    public static String outletIdKey() {
        return "outlet_id";
    }

    public static String pointsBalanceParam() {
        return "points_balance";
    }

    public static String pointsParam() {
        return "points";
    }

    public static String premiumUserKey() {
        return "premium_user";
    }

    public static String screenEvent() {
        return "screen";
    }

    public static String screenKey() {
        return "screen";
    }

    public static String screenName() {
        return "screen_name";
    }

    public static String screenViewEvent() {
        return "screen_view";
    }

    public static String searchAction() {
        return "search_action";
    }

    public static String searchEvent() {
        return "search";
    }

    public static String sourceKey() {
        return "source";
    }

    public static String storeIdKey() {
        return "store_id";
    }

    public static String tierParam() {
        return "tier";
    }

    public static String timeZoneKey() {
        return "time_zone";
    }

    public static String transferPointsContinueEvent() {
        return "transfer_points_continue";
    }

    public static String transferPointsScreenName() {
        return "transfer_points_screen_name";
    }

    public static String userGroupParam() {
        return "user_group";
    }

    public static String userIdParam() {
        return "user_id";
    }

    public static String verifyOtpEvent() {
        return "verify_otp";
    }
}
