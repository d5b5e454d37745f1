/*
 * Switches the app's display language and keeps the stored language state in step with it.
 * initLanguage picks systemLanguage from the stored preference, the login state or the device
 * locale. applyStoredLocale compares that value with localeStamp and, when they differ, resets
 * cached data versions and clears the filter and country caches. updateConfiguration and
 * applyLocale push a Locale into a Context's resources, and setAppLanguage runs these steps in
 * that order before restarting the app. Apart from the forced English defaults in initLanguage,
 * nothing happens unless the stored "arabic_support" flag is true.
 */
package com.zalmefen.adr.common.other.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import com.zalmefen.adr.common.AppEnvironment
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.extensions.restartApp
import com.zalmefen.adr.database.repository.CountryRepository
import com.zalmefen.offers241.filters.storage.FilterDatabase
import com.zalmefen.offers241.utils.OffersPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class LocaleWrapper {

    companion object {

        /**
         * Returns a Context built from the changed configuration on API 17 and later. It returns
         * the given context itself on older versions, or when an exception is thrown before
         * createConfigurationContext. The configuration is the live object of the given context's
         * resources, so that context changes in place as well.
         */
        fun applyLocale(context: Context, locale: Locale): Context {
            val resources = context.resources
            val configuration: Configuration = resources.configuration
            var context1 = context
            try {
                when {
                    // On API 24 and later, the single-locale list is also made the process-wide
                    // default and set on the configuration.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                        configuration.setLocale(locale)
                        val localeList = LocaleList(locale)
                        LocaleList.setDefault(localeList)
                        configuration.setLocales(localeList)
                        context1 = context.createConfigurationContext(configuration)
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> {
                        configuration.setLocale(locale)
                        context1 = context.createConfigurationContext(configuration)
                    }
                }


                // Runs on every API level after the branches, so the given context's own resources
                // are updated even when a new Context is returned.
                configuration.locale = locale
                resources.updateConfiguration(configuration, resources.displayMetrics)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return context1
        }

        /**
         * this updates the configuration of the given context
         * with the selected locale
         * */
        fun updateConfiguration(context: Context, locale: Locale) {
            // Does the same steps as applyLocale but creates no new Context. Only the given
            // context's resources change, and errors are printed and ignored.
            try {
                val resources = context.resources
                val configuration: Configuration = resources.configuration
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                        configuration.setLocale(locale)
                        val localeList = LocaleList(locale)
                        LocaleList.setDefault(localeList)
                        configuration.setLocales(localeList)
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> {
                        configuration.setLocale(locale)
                    }
                }

                configuration.locale = locale

                resources.updateConfiguration(configuration, resources.displayMetrics)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Stores newLocale as the user preference. Only when it differs from systemLanguage does
         * it recompute the language state, apply it to the application context, log the change and
         * restart the app.
         */
        fun setAppLanguage(context: Context, newLocale: String) {
            if (BlueSharedStorage.getBoolean("arabic_support", false) == true) {
                BlueSharedStorage.userPreferredLanguage = newLocale
                if (BlueSharedStorage.systemLanguage != newLocale) {
                    // Order matters: initLanguage refreshes systemLanguage before
                    // applyStoredLocale compares it with localeStamp. The Locale below is built
                    // from the refreshed systemLanguage, not from newLocale.
                    initLanguage()
                    applyStoredLocale()
                    val selectedLanguage = Locale(BlueSharedStorage.systemLanguage)
                    LocaleWrapper.updateConfiguration(
                        context.applicationContext,
                        selectedLanguage
                    )
                    AnalyticsLogger.trackScreenAction(
                        AnalyticsKeys.selectLanguage,
                        AnalyticsKeys.appLang,
                    )
                    context.restartApp()
                }
            }
        }

        /**
         * Chooses among three cases. No stored preference while logged in gives English; a stored
         * preference is used as is; otherwise the device language decides. Any exception is
         * swallowed silently.
         */
        fun initLanguage() {
            if (BlueSharedStorage.getBoolean("arabic_support", false) == true) {
                try {
                    val currentLanguage = Locale.getDefault().language
                    if (BlueSharedStorage.getString2("user_preferred_language") == null &&
                        BlueSharedStorage.isLoggedIn == true
                    ) {
                        BlueSharedStorage.systemLanguage = "en"
                        // The install language is recorded and logged only once, while it is still
                        // unset.
                        if (BlueSharedStorage.getString2("app_language_on_install") == null) {
                            BlueSharedStorage.appLanguageOnInstall = "en"
                            AnalyticsLogger.trackScreenAction(
                                AnalyticsKeys.appLaunch,
                                AnalyticsKeys.appLangInstall,
                            )
                        }
                    } else if (BlueSharedStorage.getString2("user_preferred_language") != null) {
                        BlueSharedStorage.systemLanguage =
                            BlueSharedStorage.getString2("user_preferred_language") ?: "en"
                    } else {
                        // This is a substring test, so any device language code containing "ar"
                        // picks Arabic, and "ar" is then written as the system, preferred and
                        // install language.
                        if (currentLanguage.contains("ar")) {
                            BlueSharedStorage.systemLanguage = "ar"
                            BlueSharedStorage.userPreferredLanguage = "ar"
                            BlueSharedStorage.appLanguageOnInstall = "ar"
                            AnalyticsLogger.trackScreenAction(
                                AnalyticsKeys.appLaunch,
                                AnalyticsKeys.appLangInstall
                            )
                        } else {
                            BlueSharedStorage.systemLanguage = "en"
                            BlueSharedStorage.userPreferredLanguage = "en"
                            BlueSharedStorage.appLanguageOnInstall = "en"
                            AnalyticsLogger.trackScreenAction(
                                AnalyticsKeys.appLaunch,
                                AnalyticsKeys.appLangInstall
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            } else {
                // With the flag off, English is forced on every call, whatever was stored before.
                BlueSharedStorage.systemLanguage = "en"
                BlueSharedStorage.userPreferredLanguage = "en"
            }
        }


        fun applyStoredLocale() {
            if (BlueSharedStorage.getBoolean("arabic_support", false) == true) {
                try {
                    // localeStamp records which language the caches were built for. For example,
                    // stamp "en" with systemLanguage "ar" clears the caches and sets the stamp to
                    // "ar", so a second call with "ar" clears nothing.
                    if (BlueSharedStorage.systemLanguage != BlueSharedStorage.localeStamp) {
                        clearLocaleCache()
                        BlueSharedStorage.localeStamp = BlueSharedStorage.systemLanguage
                    } else BlueSharedStorage.localeStamp = BlueSharedStorage.systemLanguage
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Resets the cached data versions and clears the local
         * filter and country caches.
         */
        private fun clearLocaleCache() {
            // 1) Reset cached data versions
            BlueConfigPref.setCachedCountriesVersion(0)
            BlueConfigPref.setCachedLocationsVersion(0)
            BlueConfigPref.setCachedLocalCountriesVersion(0)
            OffersPreferences.saveCachedFiltersVersion(0)

            // 2) Clear local caches in the background
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Runs on an IO thread in GlobalScope, so it is bound to no caller's lifecycle
                    // and the method returns before it finishes; the version resets above are
                    // already done by then. A null database skips clearAll through the safe calls,
                    // and the country cache update runs after the filter clear.
                    FilterDatabase.Companion.getDatabase(AppEnvironment.getAppContext())?.filterDao()?.clearAll()
                    CountryRepository(AppEnvironment.getAppContext()).updateLocalCache()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
