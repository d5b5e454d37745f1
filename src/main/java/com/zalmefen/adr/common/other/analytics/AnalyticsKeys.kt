/*
 * Holds the fixed strings that analytics events are built from. These are JSON field names such as
 * current_screen, action and the sequence-number keys, screen names used as the current_screen
 * value, and action names used as the action value. AnalyticsLogger reads these properties when it
 * fills each JSONObject, so changing a string here changes what every matching event reports. As
 * an object, all its strings are set once on first access and none can be reassigned.
 */
package com.zalmefen.adr.common.other.analytics

object AnalyticsKeys {
    private const val locationId = "location_id"
    private const val subCategoryId = "sub_category_id"
    private const val selectLocation = "select_location"
    private const val selectFavourites = "select_favourites"
    private const val clickGetaway = "click_getaway"
    private const val clickTotalPointsEarned = "click_total_points_earned"
    private const val clickTotalPointsSpent = "click_total_points_spent"

    /**
     * The screen names below have no initializers. Kotlin accepts this only because the init block
     * assigns each one exactly once, so any property added here without a value must also be
     * assigned there or the object will not compile.
     */
    val home: String
    val notifications: String
    val customerProfile: String

    val deepLink: String
    val tierOffer: String
    val myFavourites: String
    val helpSupport: String
    val pointsSummary: String
    val appLaunch: String
    val appLaunchSecond: String
    val appForeground: String
    val login: String
    val register: String
    val demographics: String
    val thankYouNotification: String
    val tiers: String
    val selectLanguage: String

    /**
     * These are field names written as JSON keys. sequenceNo and screenSequenceNumber carry the
     * two counters that AnalyticsLogger adds to every event it sends.
     */
    val sequenceNo: String
    val screenSequenceNumber: String
    val currentScreen: String
    val action: String
    val tileId: String
    val concept: String
    val merchantId: String
    val outletId: String
    val offerId: String
    val merchantRef: String
    val searchText: String
    val searchType: String
    val filters: String
    val pointsAction: String
    val categoryId: String
    val subCategoryName: String
    val tier: String
    val amount: String
    val phoneNo: String
    val initialData = "initial_data"
    val detail = "detail"

    /**
     * This block runs in textual order with the property initializers: after initialData and
     * detail, and before appLangInstall and the click names. Since every value is a literal, the
     * order has no effect on the results.
     */
    init {
        sequenceNo = "sequence_no"
        screenSequenceNumber = "screen_sequence_number"
        currentScreen = "current_screen"
        action = "action"
        tileId = "tile_id"
        // Although it sits among the screen names, this value is used by trackAppLaunch as a JSON
        // key that holds the deep link.
        deepLink = "DeepLink"
        concept = "concept_id"
        merchantId = "merchant_id"
        outletId = "outlet_id"
        offerId = "offer_id"
        merchantRef = "merchant_ref"
        searchText = "search_text"
        searchType = "search_type"
        filters = "filters"
        pointsAction = "points_action"
        categoryId = "category_id"
        subCategoryName = "sub_category_name"
        tier = "tier"

        amount = "amount"
        phoneNo = "phone_no"

        home = "Home"
        notifications = "Notifications"
        customerProfile = "Customer Profile"
        tierOffer = "tier_offer"
        myFavourites = "My Favourites"
        helpSupport = "Help & support"
        pointsSummary = "Points summary"

        // Both launch names hold the same text, so trackAppLaunch reports the same current_screen
        // whether or not a deep link is present. Only the extra DeepLink field tells the two cases
        // apart.
        appLaunch = "App Launch"
        appLaunchSecond = "App Launch"
        appForeground = "App Fore Ground"

        login = "Login"
        register = "Register"

        demographics = "Demographics"
        thankYouNotification = "Thank You Notification"
        tiers = "Tiers"
        selectLanguage = "Select Language"

    }

    val appLangInstall = "app_lang_install"
    val appLang = "app_lang"

    // all click events
    val clickHome = "click_home"
    val clickOffers = "click_offers"
    val clickFavorite = "click_favorite"
    val clickPointsSummary = "click_points_summary"
    val clickNotification = "click_notification"
    val clickProfile = "click_profile"
    val clickCategory = "click_category"
    val clickFeatured = "click_featured"
    val clickYourOffers = "click_your_offers"

    /**
     * trackScreenView puts this action value under the action key to mark a screen being shown
     * rather than clicked.
     */
    val open = "open"
    val clickCamera = "click_camera"
    val clickMyAccount = "click_myaccount"

    val clickMyPoints = "click_my_darna_points"
    val clickRedemptionHistory = "click_redemption_history"
    val clickSavingsHistory = "click_savings_history"
    val clickPointsGifting = "click_points_gifting"
    val clickPointsCharity = "click_points_charity"
    val clickTiers = "click_tiers"
    val clickLinkCard = "click_link_card"
    val clickReferFriend = "click_refer_friend"
    val clickEnterPromoCode = "click_enter_promo_code"
    val clickNotifications = "click_notifications"
    val clickLogout = "click_logout"

    val clickTierOffer = "click_tier_offer"

    val clickAllMalls = "click_all_malls"
    val clickSeeAllOffers = "click_see_all_offers"
    val clickOfferSubCategory = "click_offer_sub_category"
    val clickPushNotification = "click_push_notification"
    val clickEmailPreferences = "click_email_preferences"

    val clickEarned = "click_earned"
    val clickSpent = "click_spent"
    val clickBonus = "click_bonus"

    val clickLanguage = "click_language"
    val clickHelp = "click_help"
    val clickFaq = "click_faq"
    val clickInstructions = "click_instructions"
    val clickRemoveFavourites = "click_remove_favourites"

    val clickClose = "click_close"
    val clickForgot = "click_forgot"

    val clickLogin = "click_login"
    val loginSuccess = "login_success"
    val loginFail = "login_fail"

    val clickEula = "click_eula"
    val clickPrivacyPolicy = "click_privacy_policy"
    val clickTermsAndConditions = "click_terms_and_conditions"

    val clickRegister = "click_register"
    val clickConfirm = "click_confirm"

    val clickShowPassword = "click_show_password"
    val clickProceed = "click_proceed"

    val clickSearch = "click_search"
    val clickSpendPoints = "click_spend_points"
    val clickTile = "click_tile"
    val clickBanner = "click_banner"
    val clickCarousel = "click_carousel"
    val label = "label"
    val clickSubCategory = "click_sub_category"

}
