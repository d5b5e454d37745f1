/*
 * Holds the request parameter names used by the network layer. Each public key is a var with a
 * private setter, so code outside the object can read it but never assign it. Nothing in the
 * object reassigns them, so they act as fixed strings. The private constants at the end are
 * visible only inside ParamKeys.
 */
package com.zalmefen.adr.network

object ParamKeys {
    /**
     * The name "params" is held here as a key like the others.
     */
    var paramsKey = "params"
        private set
    var languageKey = "language"
        private set
    /**
     * Spelled with a leading double underscore, unlike deviceOsKey and the other device fields.
     */
    var platformKey = "__platform"
        private set
    var deviceOsKey = "device_os"
        private set
    var deviceOsVersionKey = "device_os_ver"
        private set
    var appVersionKey = "app_version"
        private set
    var deviceModelKey = "device_model"
        private set
    var deviceUuidKey = "device_uuid"
        private set
    var deviceUidKey = "device_uid"
        private set
    var deviceKey = "device_key"
        private set
    var buildNoKey = "build_no"
        private set
    var timeZoneKey = "time_zone"
        private set
    /**
     * Plain coordinate names; the internal pair further down uses the same names with a
     * double-underscore prefix, so the two pairs stay separate keys.
     */
    var latKey = "lat"
        private set
    var lngKey = "lng"
        private set
    var internalLatKey = "__lat"
        private set
    var internalLngKey = "__lng"
        private set
    var msisdnKey = "msisdn"
        private set
    var companyKey = "company"
        private set
    var wlCompanyKey = "wlcompany"
        private set
    /**
     * Different string from confirmPasswordKey, which adds a "confirm_" prefix.
     */
    var passwordKey = "password"
        private set
    var confirmPasswordKey = "confirm_password"
        private set
    var otpKey = "otp"
        private set
    var emailKey = "email"
        private set
    var firstNameKey = "first_name"
        private set
    var lastNameKey = "last_name"
        private set
    var locationIdKey = "location_id"
        private set
    var genderKey = "gender"
        private set
    var localeKey = "locale"
        private set
    var interestedCategoryKey = "interested_category"
        private set
    var countryOfResidenceKey = "country_of_residence"
        private set
    var nationalityKey = "nationality"
        private set
    var dobKey = "dob"
        private set
    var gdprPrivacyPolicyKey = "gdpr_privacy_policy"
        private set
    var termsAndConditionsKey = "terms_and_conditions"
        private set
    var enablePushNotificationKey = "enable_push_notification"
        private set
    var enableEmailNotificationKey = "enable_email_notification"
        private set
    var referrerIdKey = "referrer_id"
        private set
    var captchaTokenKey = "captcha_token"
        private set
    var flavorKey = "flavor"
        private set
    /**
     * Its value is the bare word "key", so it needs no prefix match elsewhere.
     */
    var lookupKey = "key"
        private set
    var categoryIdKey = "category_id"
        private set
    var listingTypeKey = "listing_type"
        private set
    var lockableKey = "lockable"
        private set
    var snackbarIdKey = "snackbar_id"
        private set
    /**
     * Uses an "is_" prefix, as the flag constant at the end does.
     */
    var secondaryKeyFlagKey = "is_secondary_key"
        private set
    var afterLoginKey = "afterlogin"
        private set
    var branchActivationKey = "using_branch_activation"
        private set
    var transactionIdKey = "transaction_id"
        private set
    var resolutionStatusKey = "resolution_status"
        private set
    /**
     * The long value is the exact string used as the key.
     */
    var partialPointsRedemptionKey = "partial_points_redemption_support"
        private set
    var pointsToRedeemKey = "points_to_redeem"
        private set
    var amountToRedeemKey = "amount_to_redeem"
        private set
    var identifierKey = "identifier"
        private set
    var sessionTokenKey = "session_token"
        private set
    var typeKey = "type"
        private set
    var questionnaireInfoKey = "questionnaire_info"
        private set
    var questionIdKey = "question_id"
        private set
    var optionIdKey = "option_id"
        private set
    var userGroupKey = "user_group"
        private set
    var oldMobileKey = "old_mobile"
        private set
    /**
     * The first-card, first-earn and first-burn keys pair a date with a count or concept id, so
     * each milestone takes two parameters.
     */
    var firstCardLinkDateKey = "first_card_link_date"
        private set
    var totalCardsLinkedKey = "total_cards_linked"
        private set
    var firstEarnDateKey = "first_earn_date"
        private set
    var firstEarnSfConceptIdKey = "first_earn_sfconceptid"
        private set
    var firstBurnDateKey = "first_burn_date"
        private set
    var firstBurnSfConceptIdKey = "first_burn_sfconceptid"
        private set
    /**
     * The private communityMemberFlagKey holds a different string, so the two are separate keys.
     */
    var communityMemberKey = "aldar_community_member"
        private set
    /**
     * From here on the keys are compile-time private const val, so unlike the vars above they
     * cannot be read from outside this object.
     */
    private const val refreshTokenKey = "refresh_token"
    private const val profileImageKey = "profile_image"
    private const val cityOfResidenceKey = "city_of_residence"
    private const val cardIdKey = "card_id"
    private const val redeemAmountKey = "redeem_amount"
    private const val brandNameKey = "brand_name"
    private const val brandIdKey = "brand_id"
    private const val storeNameKey = "store_name"
    private const val storeIdKey = "store_id"
    /**
     * Its value is spelled in lowercase with an underscore, like every key here.
     */
    private const val sapCodeKey = "sap_code"
    private const val pinKey = "pin"
    private const val apiNameKey = "api_name"
    private const val currencyKey = "currency"
    /**
     * The "is_" prefix matches secondaryKeyFlagKey's style for boolean flags.
     */
    private const val communityMemberFlagKey = "is_yas_community_member"
}
