/*
 * Persists a server configuration model and several cached lists under string keys in a preference
 * store named "blue_config_pref". saveConfigs is the entry point for the configuration fields. It
 * maps each nullable model field to a fallback and passes it to a private setter, while a few
 * fields are sent to other stores instead. Only some of those fields have public getters here, and
 * each getter supplies its own default. Country, nationality, country-code, asset-info and
 * instruction lists are stored as Gson JSON strings, with TypeToken subclasses carrying the
 * generic list type needed to decode them. Writers are synchronized on this object, but readers
 * are not.
 */
package com.zalmefen.adr.common.other.locale

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalmefen.adr.common.base.PreferenceStore
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.models.model.Nationality
import com.zalmefen.adr.home.models.ConfigsModel
import com.zalmefen.adr.profile.models.Instruction
import com.zalmefen.offers241.utils.OffersPreferences

/**
 * Stores the values of the app's configuration in preferences.
 */
object BlueConfigPref : PreferenceStore("blue_config_pref") {
    /**
     * Synchronized on the object's monitor, so a whole save runs as one block against the other
     * synchronized writers. The private setters it calls are also synchronized and re-enter the
     * same lock.
     */
    @Synchronized
    fun saveConfigs(value: ConfigsModel) {
        // Null string fields are written as this empty string rather than skipped, so every listed
        // key is written on each save even when the model leaves the field out.
        val defaultStr = ""
        // Fallback for the in-app update mode when the model leaves it null.
        val defaultInt = 0

        setLicenseAgreement(value.license_agreement ?: defaultStr)
        setTermsAndConditions(value.terms_and_conditions ?: defaultStr)
        setPrivacyPolicy(value.privacy_policy ?: defaultStr)
        setFaqs(value.faqs ?: defaultStr)
        setContactEmail(value.contact_email ?: defaultStr)
        setCharityDonationDeeplink(value.charity_donation_deeplink ?: defaultStr)
        // Flag-like fields such as this one, the captcha flag and the pinning flag are kept as
        // strings, not booleans. The demographics getters below fall back to the string "false".
        setDemographicsIsActive(value.demographics_is_active ?: defaultStr)
        setDemographicsCancellable(value.demographics_form_cancelable ?: defaultStr)
        setCaptchaEnabled(value.is_captcha_verification ?: defaultStr)
        // Takes no model field: each save writes the constant 1 as the local countries version.
        setLocalCountriesVersion()
        // The countries, locations and filters versions are passed straight through as Ints, with
        // no fallback.
        setCountriesVersion(value.countries_version)
        setLocationsVersion(value.locations_version)
        setPinningEnabled(value.is_s_p ?: defaultStr)
        // The filters version goes to the offers preferences, not to this store.
        OffersPreferences.instance.saveFiltersVersion(value.filters_version)
        setGdprConsentTitle(value.gdpr_consent_title ?: defaultStr)
        setGdprConsentMessage(value.gdpr_consent_message ?: defaultStr)
        setGdprConsentYes(value.gdpr_consent_yes ?: defaultStr)
        setGdprConsentNo(value.gdpr_consent_no ?: defaultStr)
        // These two flags go to BlueSharedStorage. A null value means false for the first flag and
        // true for Arabic support.
        BlueSharedStorage.setAldarEmployeeSupport(value.is_aldar_employee_supported ?: false)
        BlueSharedStorage.setArabicSupport(value.is_arabic_supported ?: true)
        setSnackbarLinkCardTitle(value.snackBarLinkCardTitle ?: defaultStr)
        setSnackbarLinkCardDesc(value.snackBarLinkCardDesc ?: defaultStr)
        setSnackbarLinkCardActionText(value.snackBarLinkCardActionText ?: defaultStr)
        setSnackbarLinkCardFooterText(value.snackBarLinkCardFooterText ?: defaultStr)
        setGdprConsentTitle(value.gdpr_consent_title ?: defaultStr)
        setGdprConsentMessage(value.gdpr_consent_message ?: defaultStr)
        setGdprConsentYes(value.gdpr_consent_yes ?: defaultStr)
        setGdprConsentNo(value.gdpr_consent_no ?: defaultStr)
        // Written with putInt directly, with no private setter in between.
        putInt("in_app_update_mode", value.in_app_update_mode ?: defaultInt)
        setEnableInAppUpdate(value.enable_in_app_update ?: false)
        setAppUpdateDownloadingText(value.app_update_downloading_text ?: defaultStr)
        setAppUpdateDownloadedText(value.app_update_downloaded_text ?: defaultStr)
        setAppUpdateInstallingText(value.app_update_installing_text ?: defaultStr)
        setAppUpdateErrorText(value.app_update_error ?: defaultStr)
        // A missing latest version is stored as "0" rather than as an empty string.
        setLatestAppVersion(value.latest_app_version ?: "0")
    }

    @Synchronized
    private fun setPrivacyPolicy(value: String) {
        putString("privacy_policy", value)
    }

    fun getPrivacyPolicy(): String {
        return getStringOrDefault("privacy_policy", "")
    }

    @Synchronized
    private fun setLicenseAgreement(value: String) {
        putString("license_agreement", value)
    }

    fun getLicenseAgreement(): String {
        return getStringOrDefault("license_agreement", "")
    }

    @Synchronized
    private fun setTermsAndConditions(value: String) {
        putString("terms_and_conditions", value)
    }


    fun getTermsAndConditions(): String {
        return getStringOrDefault("terms_and_conditions", "")
    }

    @Synchronized
    private fun setFaqs(value: String) {
        putString("faqs", value)
    }

    fun getFaqs(): String {
        return getStringOrDefault("faqs", "")
    }

    @Synchronized
    private fun setContactEmail(value: String) {
        putString("contact_email", value)
    }

    @Synchronized
    private fun setCharityDonationDeeplink(value: String) = putString("charity_donation_deeplink", value)

    fun getCharityDonationDeeplink() = getStringOrDefault("charity_donation_deeplink", "")

    @Synchronized
    private fun setDemographicsIsActive(value: String) = putString("demographics_is_active", value)

    /**
     * The default is the string "false", not a boolean.
     */
    fun getDemographicsIsActive() = getStringOrDefault("demographics_is_active", "false")

    @Synchronized
    private fun setDemographicsCancellable(value: String) = putString("demographics_cancellable", value)

    fun getDemographicsCancellable() = getStringOrDefault("demographics_cancellable", "false")

    @Synchronized
    private fun setCaptchaEnabled(value: String) = putString("captcha_enabled", value)

    @Synchronized
    private fun setPinningEnabled(value: String) = putString("pinning_enabled", value)

    @Synchronized
    private fun setLocationsVersion(value: Int) = putInt("locations_version", value)

    @Synchronized
    private fun setCountriesVersion(value: Int) = putInt("countries_version", value)

    /**
     * Constant, and overwritten with 1 on every saveConfigs call.
     */
    @Synchronized
    private fun setLocalCountriesVersion() = putInt("local_countries_version", 1)

    /**
     * Public, unlike the config setters. saveConfigs does not touch these cached versions, so
     * callers must write them.
     */
    @Synchronized
    fun setCachedLocationsVersion(value: Int) = putInt("cached_locations_version", value)

    @Synchronized
    fun setCachedCountriesVersion(value: Int) = putInt("cached_countries_version", value)

    @Synchronized
    fun setCachedLocalCountriesVersion(value: Int) = putInt("cached_local_countries_version", value)

    @Synchronized
    fun saveCountries(countries: ArrayList<Country>) {
        // Builds a new Gson instance on each call, serializes the list to a JSON array string and
        // replaces any earlier value under the key.
        val json = Gson().toJson(countries)
        putString("country_list", json)
    }

    /**
     * Returns null both when nothing has been saved (Gson yields null for the empty default) and
     * when the stored JSON fails to parse, because any exception is caught.
     */
    fun getCountries(): ArrayList<Country>? {
        try {
            val json = getStringOrDefault("country_list", "")
            return Gson().fromJson(json, CountryListType().type)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Takes Country items, the same type as saveCountries, but stores them under a separate key.
     */
    @Synchronized
    fun saveNationalities(countries: ArrayList<Country>) {
        val json = Gson().toJson(countries)
        putString("nationality_list", json)
    }

    /**
     * Subclassing TypeToken keeps the ArrayList<Country> type argument at runtime, so Gson builds
     * Country elements instead of generic maps.
     */
    class CountryListType : TypeToken<ArrayList<Country>>()

    fun getNationalities(): ArrayList<Country>? {
        try {
            val json = getStringOrDefault("nationality_list", "")
            return Gson().fromJson(json, NationalityListType().type)
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Stores plain strings as a JSON array, e.g. ["a","b"].
     */
    @Synchronized
    fun saveAssetInfo(assetInfoCategoryDataItem: ArrayList<String>) {
        val json = Gson().toJson(assetInfoCategoryDataItem)
        putString("asset_info_list", json)
    }

    fun getAssetInfo(): ArrayList<String>? {
        try {
            val json = getStringOrDefault("asset_info_list", "")
            return Gson().fromJson(json, AssetInfoListType().type)
        } catch (e: Exception) {
            return null
        }
    }

    class NationalityListType : TypeToken<ArrayList<Country>>()

    class AssetInfoListType : TypeToken<ArrayList<String>>()

    /**
     * Country-code entries are Nationality objects, decoded with CountryCodeListType.
     */
    @Synchronized
    fun saveCountryCodes(countriesMsisdnCc: ArrayList<Nationality>) {
        val json = Gson().toJson(countriesMsisdnCc)
        putString("country_code_list", json)
    }

    fun getCountryCodes(): ArrayList<Nationality>? {
        try {
            val json = getStringOrDefault("country_code_list", "")
            return Gson().fromJson(json, CountryCodeListType().type)
        } catch (e: Exception) {
            return null
        }
    }

    class CountryCodeListType : TypeToken<ArrayList<Nationality>>()

    @Synchronized
    fun saveInstructions(list: ArrayList<Instruction>) {
        val json = Gson().toJson(list)
        putString("instruction_list", json)
    }

    /**
     * Unlike the other list getters, a decoding exception yields an empty list instead of null.
     */
    fun getInstructions(): ArrayList<Instruction> {
        try {
            val json = getStringOrDefault("instruction_list", "")
            return Gson().fromJson(json, InstructionListType().type)
        } catch (e: Exception) {
            return arrayListOf()
        }
    }

    class InstructionListType : TypeToken<ArrayList<Instruction>>()

    @Synchronized
    private fun setGdprConsentTitle(value: String) {
        putString("gdpr_consent_title", value)
    }

    @Synchronized
    private fun setGdprConsentMessage(value: String) {
        putString("gdpr_consent_message", value)
    }

    @Synchronized
    private fun setGdprConsentYes(value: String) {
        putString("gdpr_consent_yes", value)
    }

    @Synchronized
    private fun setGdprConsentNo(value: String) {
        putString("gdpr_consent_no", value)
    }

    @Synchronized
    private fun setSnackbarLinkCardTitle(value: String) {
        putString("snackbar_link_card_title", value)
    }

    @Synchronized
    private fun setSnackbarLinkCardDesc(value: String) {
        putString("snackbar_link_card_desc", value)
    }

    @Synchronized
    private fun setSnackbarLinkCardActionText(value: String) {
        putString("snackbar_link_card_action_text", value)
    }

    @Synchronized
    private fun setSnackbarLinkCardFooterText(value: String) {
        putString("snackbar_link_card_footer_text", value)
    }

    /**
     * Stored as a real boolean, unlike the string flags, and set to false when the model leaves it
     * null.
     */
    @Synchronized
    private fun setEnableInAppUpdate(value: Boolean) = putBoolean("enable_in_app_update", value)

    @Synchronized
    private fun setAppUpdateDownloadingText(value: String) = putString("app_update_downloading_text", value)

    fun getAppUpdateDownloadingText() = getStringOrDefault("app_update_downloading_text", "")

    @Synchronized
    private fun setAppUpdateDownloadedText(value: String) = putString("app_update_downloaded_text", value)

    fun getAppUpdateDownloadedText() = getStringOrDefault("app_update_downloaded_text", "")

    @Synchronized
    private fun setAppUpdateInstallingText(value: String) = putString("app_update_installing_text", value)

    fun getAppUpdateInstallingText() = getStringOrDefault("app_update_installing_text", "")

    /**
     * The model's app_update_error field is stored under the key app_update_error_text.
     */
    @Synchronized
    private fun setAppUpdateErrorText(value: String) = putString("app_update_error_text", value)

    @Synchronized
    private fun setLatestAppVersion(value: String) = putString("latest_app_version", value)
}
