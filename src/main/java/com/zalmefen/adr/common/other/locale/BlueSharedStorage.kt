/*
 * Stores the app's per-device and per-user settings in the "blue_app_pref" preference store under
 * fixed string keys. Covered are language, location, login tokens, profile, tier and analytics
 * fields. Login flows in through saveLoginData, which writes the token first, then the profile and
 * then the tier. isLoggedIn, getSessionToken and buildJwt all read back the stored JWT. Most
 * members are @Synchronized on this object's monitor, which isLoggedIn also locks; several getters
 * and the analytics savers take no lock. logout clears a fixed list of keys at once and empties
 * the favourite and filter databases later on a background coroutine.
 */
package com.zalmefen.adr.common.other.locale

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zalmefen.adr.R
import com.auth0.android.jwt.JWT
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.common.base.PreferenceStore
import com.zalmefen.adr.common.models.model.User
import com.zalmefen.adr.network.ApiEndpoints
import com.zalmefen.adr.network.responses.FetchAnalyticsResponse
import com.zalmefen.adr.network.responses.LoginResponse
import com.zalmefen.adr.profile.models.profile_card.UserTier
import com.zalmefen.offers241.database.FavouriteDatabase
import com.zalmefen.offers241.filters.storage.FilterDatabase
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BlueSharedStorage : PreferenceStore("blue_app_pref") {

    private const val APP_LANGUAGE_ON_INSTALL = "app_language_on_install"
    private const val SYS_LANGUAGE = "sys_language"
    private const val USER_PREFERRED_LANGUAGE = "user_preferred_language"
    private const val LOCALE_STAMP = "locale_stamp"

    @Synchronized fun setAppLanguageOnInstall(lang: String) = putString(APP_LANGUAGE_ON_INSTALL, lang)

    @Synchronized fun setSystemLanguage(lang: String) = putString(SYS_LANGUAGE, lang)
    /**
     * Returns "en" until a system language has been written.
     */
    fun getSystemLanguage() = getStringOrDefault(SYS_LANGUAGE, "en")

    @Synchronized fun setUserPreferredLanguage(lang: String) = putString(USER_PREFERRED_LANGUAGE, lang)

    fun setLocaleStamp(locale: String) = putString(LOCALE_STAMP, locale)
    fun getLocaleStamp() = getStringOrDefault(LOCALE_STAMP, "en")

    // Property forms the callers read and assign
    var systemLanguage: String
        @JvmName("systemLanguageValue") get() = getSystemLanguage()
        @JvmName("systemLanguageValue") set(value) { setSystemLanguage(value) }

    var userPreferredLanguage: String
        get() = getStringOrDefault(USER_PREFERRED_LANGUAGE, "")
        /**
         * Only the setter is renamed, because setUserPreferredLanguage exists as a function and no
         * getter function of that name does.
         */
        @JvmName("userPreferredLanguageValue") set(value) { setUserPreferredLanguage(value) }

    var appLanguageOnInstall: String
        get() = getStringOrDefault(APP_LANGUAGE_ON_INSTALL, "")
        /**
         * As above, only the setter collides with an existing function. Reading gives "" until a
         * value is stored.
         */
        @JvmName("appLanguageOnInstallValue") set(value) { setAppLanguageOnInstall(value) }

    var localeStamp: String
        @JvmName("localeStampValue") get() = getLocaleStamp()
        @JvmName("localeStampValue") set(value) { setLocaleStamp(value) }

    private const val JWT_TOKEN = "jwt_token"
    private const val ANALYTICS_TOKEN = "analytics_token"
    private const val ACCESS_TOKEN_EXP = "access_expiration"
    private const val REFRESH_TOKEN = "refresh_token"
    private const val REFRESH_TOKEN_EXP = "refresh_expiration"

    /**
     * Logged in means the stored JWT is non-empty. A missing key reads as "" and so counts as
     * logged out, as does a blank token written by saveAccessToken.
     */
    val isLoggedIn: Boolean
        get() {
            // synchronized(this) locks the same object monitor that the @Synchronized members use.
            synchronized(this) {
                return !getJwtToken().isNullOrEmpty()
            }
        }

    /**
     * The JVM name keeps this function apart from the property getter, which also compiles to
     * isLoggedIn(); both return the same value.
     */
    @JvmName("checkLoggedIn")
    fun isLoggedIn(): Boolean = isLoggedIn

    @Synchronized
    fun saveLoginData(data: LoginResponse.Data) {
        saveAccessToken(data.auth)
        saveUserProfile(data.user_profile)
        saveUserTier(data.user_tier)
    }

    /**
     * Coordinates are stored as strings; "0" is returned when none has been saved.
     */
    @Synchronized fun getLat(): String = getStringOrDefault("lat", "0")

    @Synchronized fun getLng(): String = getStringOrDefault("lng", "0")

    /**
     * Each of these four properties re-reads the stored value on every access; lat and latitude
     * always return the same string.
     */
    val lat: String @JvmName("latValue") get() = getLat()
    val lng: String @JvmName("lngValue") get() = getLng()
    val latitude: String get() = getLat()
    val longitude: String get() = getLng()

    @Synchronized fun getLatLngAccuracy(): String = getStringOrDefault("lat_lng_accuracy", "0")

    @Synchronized fun getLatLngAltitude(): String = getStringOrDefault("lat_lng_altitude", "0")


    @Synchronized
    fun setLng(lng: String) {
        putString("lng", lng)
    }

    @Synchronized
    fun setLat(lat: String) {
        putString("lat", lat)
    }

    @Synchronized
    fun setLatLngAccuracy(accuracy: String) {
        putString("lat_lng_accuracy", accuracy)
    }

    @Synchronized
    fun setLatLngAltitude(altitude: String) {
        putString("lat_lng_altitude", altitude)
    }

    @Synchronized
    fun saveAccessToken(token: LoginResponse.AccessToken?) {
        // A null token writes nothing. A token whose access_token is null stores "", and
        // isLoggedIn then reports false.
        token?.let {
            val jwtToken = it.access_token?:""
            jwtToken?.let { setJwtToken(it) }
            val analyticsToken = it.analytics_token?:""
            analyticsToken?.let { setAnalyticsToken(it) }
        }
    }

    @Synchronized
    fun saveUserProfile(profile: User) {
        setUserEmail(profile.email ?: "")
        setPhoneNumber(profile.mobile_number ?: "")
        setFirstName(profile.first_name ?: "")
        setLastName(profile.last_name ?: "")
        setMemberSince(profile.member_since ?: "")
        profile.profile_image?.let { setProfileImage(it) } ?: setProfileImage("")
        setDemographicsUpdated(profile.is_demographics_updated ?: "")
        profile.nationality?.let { setNationality(it) } ?: setNationality("")
        profile.country_of_residence?.let { setCountryOfResidence(it) } ?: setCountryOfResidence("")
        profile.city_of_residence?.let { setCityOfResidence(it) } ?: setCityOfResidence("")
        profile.dob?.let { setDob(it) } ?: setDob("")
        profile.gender?.let { setGender(it) } ?: setGender("")
        setEnableEmailNotification(profile.enable_email_notification)
        setNotificationEnable(profile.enable_push_notification)
        setUserId(profile.user_id)
        profile.te_id?.let { setEntUserId(it) } ?: setEntUserId("")
        profile.member_id?.let { setLmsMemberId(it) } ?: setLmsMemberId("")
        setReferrerId("")
        setAldarEmployee(profile.is_yas_community_member)
    }

    @Synchronized
    fun saveUserTier(tier: UserTier?) {
        setCurrentTier(tier?.currentTier ?: "")
        setAvailablePoints(tier?.currentBalance?.toString() ?: "")
    }

    @Synchronized fun setCurrentTier(tier: String) = putString("current_tier", tier)
    fun getCurrentTier() = getStringOrDefault("current_tier", "")

    @Synchronized fun setAvailablePoints(points: String) = putString("available_points", points)
    fun getAvailablePoints() = getStringOrDefault("available_points", "")

    private const val REFFERER_ID = "refferer_id"
    @Synchronized fun setReferrerId(reffId: String) = putString(REFFERER_ID, reffId)
    @Synchronized fun getReferrerId() = getStringOrDefault(REFFERER_ID, "")

    private const val USER_ID = "user_id"
    @Synchronized private fun setUserId(userId: Int) = putInt(USER_ID, userId)
    /**
     * Returns 0 when no user id is stored, which is the case after logout.
     */
    @Synchronized fun getUserId(): Int = getInt(USER_ID, 0)
    val userId: Int @JvmName("userIdValue") get() = getUserId()

    private const val ENT_USER_ID = "ent_user_id"
    @Synchronized private fun setEntUserId(userId: String) = putString(ENT_USER_ID, userId)
    @Synchronized fun getEntUserId(): String = getStringOrDefault(ENT_USER_ID, "")

    private const val LMS_MEMBER_ID = "lms_member_id"
    @Synchronized private fun setLmsMemberId(memberId: String) = putString(LMS_MEMBER_ID, memberId)
    fun getLmsMemberId(): String = getStringOrDefault(LMS_MEMBER_ID, "")

    // ── Analytics fields ──────────────────────────────────────────────────────

    private const val USER_GROUP = "user_group"
    @Synchronized private fun setUserGroup(value: String) = putString(USER_GROUP, value)
    fun getUserGroup(): String = getStringOrDefault(USER_GROUP, "")

    /**
     * Per-user keys carry the current user id as a suffix; for user 42 this writes
     * "old_phone_number_42". clearPreferences does not remove these keys, so they stay on the
     * device across logins.
     */
    @Synchronized
    private fun setOldPhoneNumber(value: String) =
        putString("old_phone_number_${getUserId()}", value)

    /**
     * Falls back to the current phone number when no old number is stored for this user id.
     */
    fun getOldPhoneNumber(): String =
        getStringOrDefault("old_phone_number_${getUserId()}", getPhoneNumber())

    /**
     * Unlike the dated fields, this key carries no user-id suffix.
     */
    @Synchronized private fun setTotalCardsLinked(value: String) = putString("total_cards_linked", value)

    @Synchronized
    private fun setFirstCardLinkDate(value: String) =
        putString("first_card_link_date_${getUserId()}", value)

    fun getFirstCardLinkDate(): String =
        getStringOrDefault("first_card_link_date_${getUserId()}", "")

    @Synchronized
    private fun setFirstEarnDate(value: String) =
        putString("first_earn_date_${getUserId()}", value)

    fun getFirstEarnDate(): String = getStringOrDefault("first_earn_date_${getUserId()}", "")

    @Synchronized
    private fun setFirstEarnConceptId(value: String) =
        putString("first_earn_sfconceptid_${getUserId()}", value)

    fun getFirstEarnConceptId(): String =
        getStringOrDefault("first_earn_sfconceptid_${getUserId()}", "")

    @Synchronized
    private fun setFirstBurnDate(value: String) =
        putString("first_burn_date_${getUserId()}", value)

    fun getFirstBurnDate(): String = getStringOrDefault("first_burn_date_${getUserId()}", "")

    @Synchronized
    private fun setFirstBurnConceptId(value: String) =
        putString("first_burn_sfconceptid_${getUserId()}", value)

    fun getFirstBurnConceptId(): String =
        getStringOrDefault("first_burn_sfconceptid_${getUserId()}", "")

    /**
     * A null argument leaves the stored value untouched, whereas saveUserTier writes "" for a null
     * tier.
     */
    fun saveGroupTierPoints(group: String?, tierName: String?, availablePoints: String?) {
        group?.let { setUserGroup(it) }
        tierName?.let { setCurrentTier(it) }
        availablePoints?.let { setAvailablePoints(it) }
    }

    /**
     * Only non-null fields are written. Each setter takes the lock on its own, so the batch as a
     * whole is not atomic.
     */
    fun saveAnalyticsData(data: FetchAnalyticsResponse.Data) {
        data.user_group?.let { setUserGroup(it) }
        data.old_mobile?.let { setOldPhoneNumber(it) }
        data.total_cards_linked?.let { setTotalCardsLinked(it) }
        data.first_card_link_date?.let { setFirstCardLinkDate(it) }
        data.first_earn_date?.let { setFirstEarnDate(it) }
        data.first_earn_sfconceptid?.let { setFirstEarnConceptId(it) }
        data.first_burn_date?.let { setFirstBurnDate(it) }
        data.first_burn_sfconceptid?.let { setFirstBurnConceptId(it) }
    }

    @Synchronized
    fun logout() {
        // The preference keys are removed synchronously, inside the lock.
        clearPreferences()
        // The database wipes are launched in GlobalScope on the IO dispatcher, so they may still
        // be running after logout returns.
        GlobalScope.launch(Dispatchers.IO) {
            FavouriteDatabase.getInstance(AppEnvironment.getAppContext())?.getFavouriteDao()?.deleteAll()
            FilterDatabase.getDatabase(AppEnvironment.getAppContext())?.filterDao()?.clearAll()
        }
    }

    /**
     * Removes the signed-in member's "_0" location keys and clears the filter database on the IO
     * dispatcher. Callers must call it from a coroutine; it takes no lock.
     */
    suspend fun clearSkipMode() {
        withContext(Dispatchers.IO) {
            remove("location_id_0")
            remove("location_name_0")
            remove("location_currency_0")
            FilterDatabase.getDatabase(AppEnvironment.getAppContext())?.filterDao()?.clearAll()
        }
    }

    @Synchronized
    private fun clearPreferences() {
        remove(JWT_TOKEN)
        remove(ANALYTICS_TOKEN)
        remove(ACCESS_TOKEN_EXP)
        remove(REFRESH_TOKEN)
        remove(REFRESH_TOKEN_EXP)

        remove(USER_EMAIL)
        remove(PHONE_NUMBER)
        remove(FIRST_NAME)
        remove(LAST_NAME)
        remove(PROFILE_IMAGE)
        remove("member_since")
        remove("nationality")
        remove("country_of_residence")
        remove("city_of_residence")
        remove("dob")
        remove("gender")
        remove("enable_email_notification")
        remove("notification_enable")
        remove(USER_ID)
        remove(ENT_USER_ID)
        remove(LMS_MEMBER_ID)
        remove(LOCATION_ID)
        remove(LOCATION_NAME)
        remove(LOCATION_CURRENCY)
        remove("lat")
        remove("lng")
        remove("lat_lng_accuracy")
        remove("lat_lng_altitude")
        remove("dont_ask_for_location_permission")

        remove(REFFERER_ID)
        remove("current_tier")
        remove("available_points")
    }

    @Synchronized private fun setMemberSince(value: String) = putString("member_since", value)
    @Synchronized fun getMemberSince() = getStringOrDefault("member_since", "")

    @Synchronized private fun setJwtToken(token: String) = putString(JWT_TOKEN, token)
    /**
     * The stored access token; isLoggedIn, getSessionToken and buildJwt all derive from it.
     */
    @Synchronized fun getJwtToken() = getStringOrDefault(JWT_TOKEN, "")
    val accessToken: String get() = getJwtToken()

    @Synchronized private fun setAnalyticsToken(token: String) = putString(ANALYTICS_TOKEN, token)
    @Synchronized fun getAnalyticsToken() = getStringOrDefault(ANALYTICS_TOKEN, "")


    private const val USER_EMAIL = "user_email"
    @Synchronized private fun setUserEmail(email: String) = putString(USER_EMAIL, email)
    @Synchronized fun getUserEmail() = getStringOrDefault(USER_EMAIL, "")

    private const val PHONE_NUMBER = "phone_number"
    @Synchronized fun setPhoneNumber(phoneNo: String) = putString(PHONE_NUMBER, phoneNo)
    @Synchronized fun getPhoneNumber() = getStringOrDefault(PHONE_NUMBER, "")

    private const val FIRST_NAME = "first_name"
    @Synchronized private fun setFirstName(firstName: String) = putString(FIRST_NAME, firstName)
    @Synchronized fun getFirstName() = getStringOrDefault(FIRST_NAME, "")

    private const val LAST_NAME = "last_name"
    @Synchronized private fun setLastName(lastName: String) = putString(LAST_NAME, lastName)
    @Synchronized fun getLastName() = getStringOrDefault(LAST_NAME, "")

    private const val PROFILE_IMAGE = "profile_img"
    @Synchronized fun setProfileImage(url: String) = putString(PROFILE_IMAGE, url)
    @Synchronized fun getProfileImage() = getStringOrDefault(PROFILE_IMAGE, "")

    @Synchronized
    private fun setDemographicsUpdated(
        value: String
    ) = putString("is_demographics_updated", value)
    /**
     * The value is a string, not a Boolean. "false" applies only before any profile save, because
     * saveUserProfile writes "" when the server sends null.
     */
    @Synchronized fun isDemographicsUpdated() = getStringOrDefault("is_demographics_updated", "false")

    @Synchronized private fun setNationality(value: String) = putString("nationality", value)
    @Synchronized fun getNationality() = getStringOrDefault("nationality", "")

    @Synchronized private fun setCountryOfResidence(value: String) = putString("country_of_residence", value)
    @Synchronized fun getCountryOfResidence() = getStringOrDefault("country_of_residence", "")

    @Synchronized private fun setCityOfResidence(value: String) = putString("city_of_residence", value)
    @Synchronized fun getCityOfResidence() = getStringOrDefault("city_of_residence", "")
    @Synchronized private fun setDob(value: String) = putString("dob", value)
    @Synchronized fun getDob() = getStringOrDefault("dob", "")
    @Synchronized private fun setGender(value: String) = putString("gender", value)
    @Synchronized fun getGender() = getStringOrDefault("gender", "")
    @Synchronized private fun setNotificationEnable(value: Int) = putInt("notification_enable", value)
    @Synchronized fun getNotificationEnable() = getInt("notification_enable", 0)

    /**
     * Checks only fine location against the live permission state on each call; nothing is read
     * from preferences.
     */
    @Synchronized
    fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            AppEnvironment.getAppContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    @Synchronized private fun setEnableEmailNotification(value: Int) = putInt("enable_email_notification", value)
    @Synchronized fun getEnableEmailNotification() = getInt("enable_email_notification", 0)

    fun getLocationId() = getLocationIdValue()
    val locationId: Int @JvmName("locationIdProperty") get() = getLocationIdValue()
    @Synchronized fun getLocationIdValue() = getInt(LOCATION_ID, 0)

    fun setLocationId(value: Int) = setLocationIdValue(value)
    @Synchronized fun setLocationIdValue(value: Int) = putInt(LOCATION_ID, value)

    fun getLocationName() = getLocationNameValue()
    @Synchronized fun getLocationNameValue() = getStringOrDefault(LOCATION_NAME, "")

    fun setLocationName(value: String) = setLocationNameValue(value)
    @Synchronized fun setLocationNameValue(value: String) = putString(LOCATION_NAME, value)

    fun getLocationCurrency() = getLocationCurrencyValue()
    /**
     * The default currency comes from a string resource through the app context, so that
     * context must be available at call time.
     */
    @Synchronized fun getLocationCurrencyValue() = getStringOrDefault(LOCATION_CURRENCY, AppEnvironment.getAppContext().getString(R.string.default_aed))

    fun setLocationCurrency(value: String) = setLocationCurrencyValue(value)
    @Synchronized fun setLocationCurrencyValue(value: String) = putString(LOCATION_CURRENCY, value)

    /**
     * Returns exactly what getLocationCurrencyValue returns, including the resource default.
     */
    @Synchronized fun getLocationCurrencyFallback() = getLocationCurrencyValue()

    // The signed-in member's own location: the "_0" keys that clearSkipMode removes.
    @Synchronized fun resetUserLocation() {
        remove(LOCATION_ID + "_0")
        remove(LOCATION_NAME + "_0")
        remove(LOCATION_CURRENCY + "_0")
    }
    /**
     * These write the "_0" keys that resetUserLocation and clearSkipMode remove.
     */
    @Synchronized fun saveUserLocationId(value: Int) = putInt(LOCATION_ID + "_0", value)
    @Synchronized fun saveUserLocationName(value: String) = putString(LOCATION_NAME + "_0", value)
    @Synchronized fun saveUserLocationCurrency(value: String) = putString(LOCATION_CURRENCY + "_0", value)

    @Synchronized fun getUserSegment() = getStringOrDefault("user_segment", "")
    @Synchronized fun saveUserSegment(value: String) = putString("user_segment", value)

    @Synchronized fun setFcmToken(token: String) = putString(FCM_TOKEN, token)
    @Synchronized fun getFcmToken(): String = getStringOrDefault(FCM_TOKEN, "")

    fun getSessionToken(): String {
        // Returns "" when logged out.
        if (!isLoggedIn) return ""
        return try {
            // Decodes the stored JWT's payload with the auth0 JWT class. A parse failure, a
            // missing claim or a non-string claim all give "".
            JWT(getJwtToken()).claims["session_token"]?.asString() ?: ""
        } catch (e: Exception) { "" }
    }

    /**
     * Builds a compact HS256 token with three claims and signs it with the bytes of
     * ApiEndpoints.sslHash. The session_token claim is "" when the stored token has none. Returns
     * "" when logged out or when building throws.
     */
    fun buildJwt(): String {
        if (!isLoggedIn) return ""
        return try {
            Jwts.builder()
                .claim("company_code", "ADR")
                .claim("api_token", ApiEndpoints.certificatePin)
                .claim("session_token", getSessionToken())
                .signWith(SignatureAlgorithm.HS256, ApiEndpoints.sslHash.toByteArray())
                .compact()
        } catch (e: Exception) { "" }
    }

    @Synchronized private fun setAldarEmployee(value: Int) = putInt(ALDAR_EMPLOYEE, value)

    @Synchronized fun setAldarEmployeeSupport(value: Boolean) = putBoolean(ALDAR_EMPLOYEE_SUPPORT, value)

    @Synchronized fun setArabicSupport(value: Boolean) = putBoolean(ARABIC_SUPPORT, value)

    // ── In-App Update ────────────────────────────────────────────────────────

    private const val IN_APP_UPDATE_STATE        = "in_app_update_state"

    /**
     * The state is kept as a name string; getInAppUpdateState returns "" until one is set or after
     * clearInAppUpdateState.
     */
    @Synchronized fun setInAppUpdateState(stateName: String) = putString(IN_APP_UPDATE_STATE, stateName)
    fun getInAppUpdateState() = getStringOrDefault(IN_APP_UPDATE_STATE, "")
    @Synchronized fun clearInAppUpdateState() = remove(IN_APP_UPDATE_STATE)

    private const val LOCATION_ID           = "location_id"
    private const val LOCATION_NAME         = "location_name"
    private const val LOCATION_CURRENCY     = "location_currency"
    private const val FCM_TOKEN             = "fcm_token"
    private const val ALDAR_EMPLOYEE        = "aldar_employee"
    private const val ALDAR_EMPLOYEE_SUPPORT = "aldar_employee_support"
    private const val ARABIC_SUPPORT        = "arabic_support"
    private const val LANGUAGE_SWITCH_DIALOG_SHOWN = "language_switch_dialog_shown"

    // ── Language switch dialog flag ────────────────────────────────────────────
    @Synchronized fun markLanguageSwitchDialogShown() = putBoolean(LANGUAGE_SWITCH_DIALOG_SHOWN, true)

}
