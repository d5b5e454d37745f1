/*
 * Turns incoming deep-link URIs into in-app navigation. Each public handler takes the launching
 * Intent, the parsed Uri and the NavController. It reads query parameters and then does one of
 * three things: navigates through generated directions or NavigationActions, asks the
 * constructor-supplied DeepLinkListener to switch tabs, or refreshes the fragment already on
 * screen. Most handlers call clearDeeplink on the intent before acting. Many guard on the current
 * destination id so that a screen already showing is not pushed a second time. The context,
 * fragment manager and listener are the only state, and all handlers share them.
 */
package com.zalmefen.adr.common.other.controller

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import com.zalmefen.adr.R
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.BuildType
import com.zalmefen.adr.common.base.Refreshable
import com.zalmefen.adr.common.other.extensions.clearDeeplink
import com.zalmefen.adr.common.other.extensions.toCustomBoolean
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.home.views.fragments.NavigationActions
import com.zalmefen.adr.network.ApiEndpoints
import com.zalmefen.adr.network.ParamKeys

/**
 * The host supplies the context for string lookups, the fragment manager whose primary navigation
 * fragment gets refreshed, and the listener that owns login state and tab switching.
 */
class DeepLinkHandler(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val listener: DeepLinkListener
) {

    /**
     * Opens the detail screen only when m_id is present; o_id and ofr_id may each be null and are
     * forwarded as they are.
     */
    fun openMerchantOffer(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        val merchantId = uri.getQueryParameter("m_id")
        val outletId = uri.getQueryParameter("o_id")
        val offerId = uri.getQueryParameter("ofr_id")
        // With no m_id the link is still cleared but nothing is navigated, so the user stays on
        // the current screen.
        if (merchantId != null) {
            navController.navigate(
                NavigationActions.ActionFactory.toDetailById(
                    merchantId,
                    outletId,
                    offerId
                )
            )
        }
    }

    fun openSearch(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        // A missing query parameter becomes an empty string, so the category list is always
        // opened, possibly with no search text.
        val query = uri.getQueryParameter("query") ?: ""
        navController.navigate(NavigationActions.ActionFactory.toCategoryList(query))
    }

    fun openHelpAndSupport(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        // Skips navigation when the help dialog is already the current destination, which keeps a
        // repeated link from stacking a second copy.
        if (navController.currentDestination?.id != R.id.helpAndSupportDialog) {
            navController.navigate(AppNavDirections.NavActions.profileSettingToHelpAndSupport())
        }
    }

    fun openProfileDialog(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        navController.navigate(AppNavDirections.NavActions.helpAndSupportToHelpAndContact())
    }

    /**
     * Logged-out users get no action at all. This handler and its profile siblings below do not
     * call clearDeeplink, unlike the screen-opening handlers.
     */
    fun openProfileFromMenu(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_profile) {
                refreshCurrentFragment()
            } else {
                listener.openProfileTab()
            }
        }
    }

    fun openProfileFromLink(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_profile) {
                refreshCurrentFragment()
            } else {
                listener.openProfileTab()
            }
        }
    }

    fun openProfileFromBanner(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_profile) {
                refreshCurrentFragment()
            } else {
                listener.openProfileTab()
            }
        }
    }

    fun openProfileFromWallet(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_profile) {
                refreshCurrentFragment()
            } else {
                listener.openProfileTab()
            }
        }
    }

    /**
     * Same pattern as the profile handlers but for the home tab: a refresh when already on
     * navigation_home, otherwise the listener switches tabs, and only for logged-in users.
     */
    fun openHomeFromWallet(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_home) {
                refreshCurrentFragment()
            } else {
                listener.openHome()
            }
        }
    }

    fun openHomeFromBanner(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_home) {
                refreshCurrentFragment()
            } else {
                listener.openHome()
            }
        }
    }

    /**
     * Unlike the wallet and banner variants, this has no login check, so it refreshes or opens
     * home for any user.
     */
    fun openHomeOrRefresh(intent: Intent, uri: Uri, navController: NavController) {
        if (navController.currentDestination?.id == R.id.navigation_home) {
            refreshCurrentFragment()
        } else {
            listener.openHome()
        }
    }

    /**
     * Clears the link and always asks the listener for home, without checking the current
     * destination or login.
     */
    fun openHomeDirect(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        listener.openHome()
    }

    fun openHomeFromDeeplink(intent: Intent, uri: Uri, navController: NavController) {
        if (navController.currentDestination?.id == R.id.navigation_home) {
            refreshCurrentFragment()
        } else {
            listener.openHome()
        }
    }

    /**
     * Refreshes the offers tab when it is already showing; otherwise the listener opens it. There
     * is no login check.
     */
    fun openOffersOrDefault(intent: Intent, uri: Uri, navController: NavController) {
        if (navController.currentDestination?.id == R.id.navigation_offers) {
            refreshCurrentFragment()
        } else {
            listener.openOffers()
        }
    }

    fun openCardsOrDefault(intent: Intent, uri: Uri, navController: NavController) {
        if (navController.currentDestination?.id == R.id.navigation_card) {
            refreshCurrentFragment()
        } else {
            listener.openCards()
        }
    }

    fun openProfileFromHeader(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_profile) {
                refreshCurrentFragment()
            } else {
                listener.openProfileTab()
            }
        }
    }

    fun openProfileFromSettings(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_profile) {
                refreshCurrentFragment()
            } else {
                listener.openProfileTab()
            }
        }
    }

    fun openProfileIfLoggedIn(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            if (navController.currentDestination?.id == R.id.navigation_profile) {
                refreshCurrentFragment()
            } else {
                listener.openProfileTab()
            }
        }
    }

    /**
     * The listener decides which tab counts as default; this handler only clears the link and
     * delegates.
     */
    fun openDefaultTab(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        listener.openDefaultTab()
    }

    /**
     * Opens the profile tab through the listener without checking isLoggedIn first.
     */
    fun openLoggedInTab(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        listener.openProfileTab()
    }

    /**
     * Opens the section screen keyed by category (c_id) and/or p_id. The section id argument is
     * passed as null.
     */
    fun openSectionFromCategory(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        val cId = uri.getQueryParameter("c_id")
        val pId = uri.getQueryParameter("p_id")
        val lType = uri.getQueryParameter("l_type")
        // Picks section_title_ar only when it is present and the stored system language is "ar".
        // Otherwise it falls back to section_title, which may also be null.
        val sectionTitle: String?
        if (uri.getQueryParameter("section_title_ar") != null && BlueSharedStorage.getSystemLanguage() == "ar") {
            sectionTitle = uri.getQueryParameter("section_title_ar")
        } else {
            sectionTitle = uri.getQueryParameter("section_title")
        }
        val lockableValue = uri.getQueryParameter("lockable")
        val dropdownValue = uri.getQueryParameter("dropdown_value")
        val snackbar_id = uri.getQueryParameter("snackbar_id")
        val dropdowntutId = uri.getQueryParameter("dropdown_tut_id")
        val showAlltutId = uri.getQueryParameter("show_all_tut_id")
        // show_all_deeplink arrives in the compact "key:value-key:value" form and is expanded into
        // a full offers URL. When the parameter is absent, the empty default makes buildUrl return
        // an empty string.
        val showAllDeepLink = buildUrl(uri.getQueryParameter("show_all_deeplink") ?: "")

        // Navigates if at least one of c_id or p_id is present, so a link with only l_type or a
        // title does nothing. The full original uri string is passed along as the last argument.
        if (cId != null || pId != null) {
            navController.navigate(
                NavigationActions.ActionFactory.toFeedbackForm(
                    cId,
                    pId,
                    lType,
                    sectionTitle,
                    null,
                    lockableValue,
                    dropdownValue,
                    showAllDeepLink,
                    snackbar_id,
                    dropdowntutId,
                    showAlltutId,
                    uri.toString()
                )
            )
        }
    }

    /**
     * Counterpart of openSectionFromCategory that keys the same destination by s_id, passing null
     * for the category, p_id and l_type arguments.
     */
    fun openSection(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        val sId = uri.getQueryParameter("s_id")

        val lockableValue = uri.getQueryParameter("lockable")
        val sectionTitle: String?
        if (uri.getQueryParameter("section_title_ar") != null && BlueSharedStorage.getSystemLanguage() == "ar") {
            sectionTitle = uri.getQueryParameter("section_title_ar")
        } else {
            sectionTitle = uri.getQueryParameter("section_title")
        }
        val dropdownValue = uri.getQueryParameter("dropdown_value")
        val snackbar_id = uri.getQueryParameter("snackbar_id")
        val dropdownId = uri.getQueryParameter("dropdown_tut_id")
        val showAlltutId = uri.getQueryParameter("show_all_tut_id")
        val showAllDeepLink = buildUrl(uri.getQueryParameter("show_all_deeplink") ?: "")

        // Without s_id the link is cleared and ignored.
        if (sId != null) {
            navController.navigate(
                NavigationActions.ActionFactory.toFeedbackForm(
                    null,
                    null,
                    null,
                    sectionTitle,
                    sId,
                    lockableValue,
                    dropdownValue,
                    showAllDeepLink,
                    snackbar_id,
                    dropdownId,
                    showAlltutId,
                    uri.toString()
                )
            )
        }
    }

    /**
     * Resolves a string resource through the constructor's context, so titles follow the app's
     * current locale resources.
     */
    private fun resolveString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Builds an offers deep link from "key:value" pairs separated by "-".
     */
    private fun buildUrl(queryParams: String): String {
        // Starts empty, so an empty input or an exception thrown while reading the scheme or host
        // resources yields an empty string.
        var url = ""
        if (queryParams.isNotEmpty()) {
            try {
                // The base is "<app_scheme>://<host_offers>", built from two string resources,
                // with no path.
                url = "${context.getString(R.string.app_scheme)}://${
                    context.getString(
                        R.string.host_offers
                    )
                }"
                var queryString = ""
                try {
                    // Convert the query parameters into a dictionary
                    val queryPairs = HashMap<String, String>()
                    // A value containing "-" would be split across pairs, so values must avoid
                    // that character. For example, "ofr_id:12-type:new" gives the pairs
                    // "ofr_id:12" and "type:new".
                    val pairs = queryParams.split("-")
                    for (pair in pairs) {
                        val keyValue = pair.split(":")
                        // A pair without a colon is dropped. With extra colons, as in "a:b:c",
                        // only "a"→"b" is kept. A repeated key keeps its last value, because the
                        // map entry is overwritten.
                        if (keyValue.size >= 2) {
                            queryPairs[keyValue[0]] = keyValue[1]
                        }
                    }

                    // Build the query string
                    for ((key, value) in queryPairs) {
                        // Values go through CommonUtils.urlEncode but keys are written raw.
                        // HashMap order is not insertion order, so "ofr_id=12&type=new" may come
                        // out with its pairs reversed.
                        queryString = if (queryString.isEmpty()) {
                            "$key=${CommonUtils.urlEncode(value)}"
                        } else {
                            "$queryString&$key=${CommonUtils.urlEncode(value)}"
                        }
                    }

                    // Append the query string to the URL if it exists
                    if (queryString.isNotEmpty()) {
                        // If every pair was dropped, the base URL is returned with no "?" at all.
                        url += "?$queryString"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure inside query building returns the base URL already assigned,
                    // without a query string.
                    return url
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return url
            }
        }
        return url
    }

    /**
     * Opens the web content screen with the FAQs title and the URL from BlueConfigPref. The
     * legal-page handlers below follow the same shape with their own title and config URL.
     */
    fun openFaqs(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        navController.navigate(
            NavigationActions.ActionFactory.toWebContent(
                false,
                resolveString(R.string.faqs), BlueConfigPref.getFaqs()
            )
        )
    }

    fun openLicense(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        navController.navigate(
            NavigationActions.ActionFactory.toWebContent(
                false,
                resolveString(R.string.end_user_license_agreement),
                BlueConfigPref.getLicenseAgreement()
            )
        )
    }

    fun openPrivacyPolicy(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        navController.navigate(
            NavigationActions.ActionFactory.toWebContent(
                false,
                resolveString(R.string.privacypolicy),
                BlueConfigPref.getPrivacyPolicy()
            )
        )
    }

    fun openTerms(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        navController.navigate(
            NavigationActions.ActionFactory.toWebContent(
                false,
                resolveString(R.string.terms_and_conditions),
                BlueConfigPref.getTermsAndConditions()
            )
        )
    }

    /**
     * Requires login. For logged-out users the deep link is not cleared, because clearDeeplink
     * sits inside the check.
     */
    fun openMyAccount(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            intent.clearDeeplink()
            // Already on the account screen means no navigation.
            if (navController.currentDestination?.id != R.id.myAccountFragment) {
                navController.navigate(AppNavDirections.NavActions.profileSettingToMyAccount())
            }
        }
    }

    fun openNotificationSettings(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            intent.clearDeeplink()
            if (navController.currentDestination?.id != R.id.notificationsSettingFragment) {
                navController.navigate(AppNavDirections.NavActions.profileSettingToNotificationsSetting())
            }
        }
    }

    /**
     * Logged-in only. Depending on show_prompt it opens either the link-card info prompt, titled
     * from card_title, or the link-card dialog.
     */
    fun openLinkCardDialog(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            intent.clearDeeplink()
            val show_prompt = uri.getQueryParameter("show_prompt")
            val card_title = uri.getQueryParameter("card_title")
            // Only the exact string "1" selects the prompt; any other value, including "true" or
            // none, opens the link-card dialog with ApiEndpoints.signingKey.
            if (show_prompt == "1") {
                if (navController.currentDestination?.id != R.id.promptLinkCardInfoDialog) {
                    navController.navigate(
                        AppNavDirections.ActionNavigationPromptLinkCardInfoDialog(
                            card_title
                        )
                    )
                }
            } else {
                if (navController.currentDestination?.id != R.id.linkCardDialog) {
                    navController.navigate(
                        AppNavDirections.ActionHomeToLinkCard(
                            resolveString(R.string.profile_link_card),
                            ApiEndpoints.signingKey
                        )
                    )
                }
            }
        }
    }

    /**
     * pc_id may be null and is forwarded as is to the promo-code screen when that screen is not
     * already current.
     */
    fun openPromoCode(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            intent.clearDeeplink()
            val pc_id = uri.getQueryParameter("pc_id")
            if (navController.currentDestination?.id != R.id.promoCodeFragment) {
                navController.navigate(AppNavDirections.NavActions.profileSettingToPromoCode(pc_id))
            }
        }
    }

    /**
     * Clears the link whether or not the user is logged in. A type search starts only for a
     * logged-in user with a non-empty type.
     */
    fun openTypeFilter(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            intent.clearDeeplink()
            val type = uri.getQueryParameter("type")
            if (!type.isNullOrEmpty()) {
                listener.openTypeSearch(type)
            }
        } else {
            intent.clearDeeplink()
        }
    }

    fun openTransferPoints(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            intent.clearDeeplink()
            if (navController.currentDestination?.id != R.id.transferPoints) {
                navController.navigate(AppNavDirections.NavActions.navigationToTransferPoints())
            }
        }
    }

    /**
     * Opens the received-points screen only when both sender and points are non-empty. Both are
     * passed through as raw strings, with no numeric parsing of points.
     */
    fun sendPoints(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            intent.clearDeeplink()
            val sender = uri.getQueryParameter("sender")
            val points = uri.getQueryParameter("points")
            // If either value is missing, the link is still cleared and the user stays where they
            // are.
            if (!sender.isNullOrEmpty()) {
                if (!points.isNullOrEmpty()) {
                    navController.navigate(
                        AppNavDirections.ActionNavigationToTransferPointsReceived(
                            sender,
                            points
                        )
                    )
                }
            }
        }
    }

    /**
     * Clears the link and calls isLoggedIn, whose Boolean result this method does not read.
     */
    fun requireLogin(intent: Intent, uri: Uri, navController: NavController) {
        intent.clearDeeplink()
        listener.isLoggedIn()
    }

    /**
     * The code from the code parameter reaches the listener only when the user is logged in, the
     * code is non-empty and the stored demographics-updated flag reads true through
     * toCustomBoolean. In every other logged-in case the link is cleared and the code is dropped.
     */
    fun applyLinkCode(intent: Intent, uri: Uri, navController: NavController) {
        if (listener.isLoggedIn()) {
            intent.clearDeeplink()
            val linkCode = uri.getQueryParameter("code")
            if (!linkCode.isNullOrEmpty()) {
                if (BlueSharedStorage.isDemographicsUpdated().toCustomBoolean()) {
                    listener.handleReferralCode(linkCode)
                }
            }
        }
    }

    /**
     * Used by the tab handlers when the requested tab is already current: reloads the visible
     * screen instead of navigating.
     */
    private fun refreshCurrentFragment() {
        val currentFragment = fragmentManager?.primaryNavigationFragment
        // Fragments that do not implement Refreshable, or a missing primary navigation fragment,
        // leave the screen untouched.
        if (currentFragment is Refreshable) {
            currentFragment.refresh()
        }
    }

    /**
     * Implemented by the hosting screen. Handlers read login state through isLoggedIn and delegate
     * tab switches, type search and referral handling here.
     */
    interface DeepLinkListener {
        fun isLoggedIn(): Boolean
        fun openHome()
        fun openProfileTab()
        fun openDefaultTab()
        fun openOffers()
        fun openCards()
        fun handleReferralCode(code: String)
        fun openTypeSearch(type: String)
    }

    companion object {

        /**
         * Matches the handler signature but only clears the deep link and ignores the uri and
         * navController.
         */
        fun trackIntent(intent: Intent, uri: Uri, navController: NavController) {
            intent.clearDeeplink()
        }

        /**
         * Collects the stored location id, converted with toString, and the label of
         * BuildType.GETAWAYS_BUILD_TYPE under their ParamKeys keys.
         */
        fun trackSession(internalDeeplink: String, sessionToken: String) {
            val params = HashMap<String, String>()
            params[ParamKeys.locationIdKey] =
                BlueSharedStorage.getLocationId().toString()
            params[ParamKeys.flavorKey] = BuildType.GETAWAYS_BUILD_TYPE.label
            if (sessionToken.isNotEmpty()) {
            }
        }
    }
}
