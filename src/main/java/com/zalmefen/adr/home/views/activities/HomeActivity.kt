/*
 * Hosts the main tabbed screen, where a bottom bar drives a navigation graph and deep links,
 * activity results and offers SDK callbacks all become navigation on the same controller. An
 * anonymous OffersSdk.OffersTracker is registered in onCreate and removed in onDestroy, so SDK
 * screens navigate through this activity only while it exists. UpdateSharedViewModel events replay
 * the current intent's deep link and trigger refreshes. HomeViewModel supplies home data, external
 * tokens and analytics details through events. Guests are sent to authentication with distinct
 * request codes, and onActivityResult maps each code back to a follow-up step, often after an
 * optional demographic profile dialog. Pause and resume timestamps decide when an analytics
 * session restarts and when a loading refresh is posted.
 */
package com.zalmefen.adr.home.views.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.zalmefen.adr.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseActivity
import com.zalmefen.adr.common.other.analytics.AnalyticsHandler
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.controller.BranchRepository
import com.zalmefen.adr.common.other.controller.DeepLinkHandler
import com.zalmefen.adr.common.other.controller.KochavaTracker
import com.zalmefen.adr.common.other.controller.LocationServicesController
import com.zalmefen.adr.common.other.controller.NewRelicAttributeUpdater
import com.zalmefen.adr.common.other.extensions.clearDeeplink
import com.zalmefen.adr.common.other.extensions.goToAuthenticationActivityForResult
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.openLink
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.view.dialogs.DemographicInfoDialog
import com.zalmefen.adr.common.view.update.InAppUpdateUtils
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.home.viewmodels.HomeViewModel
import com.zalmefen.adr.home.views.fragments.NavigationActions
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.profile.views.fragments.PointSummaryFragment
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.models.offers.OfferSection
import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.models.outlet_detail.RedemptionResult
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.network.responses.DonationsDetailResponse
import com.zalmefen.offers241.views.dialogs.OfferDetailDialogDirections
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import kotlinx.coroutines.launch
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Implements LocationUpdateListener so the location controller can report availability, and
 * DeepLinkListener so DeepLinkHandler can call back into the activity for login checks and tab
 * switches.
 */
class HomeActivity : BaseActivity(), LocationServicesController.LocationUpdateListener,
    DeepLinkHandler.DeepLinkListener {

    /**
     * Starts at construction time, so the first onResume measures from creation rather than from
     * zero; a quick start stays under both the 2000 ms and 5000 ms thresholds in onResume.
     */
    private var lastPausedTime: Long = Date().time
    /**
     * Assigned in onCreate before any deep link handling, because handleDeeplink reads its
     * isLoggedIn.
     */
    lateinit var updateViewModel: UpdateSharedViewModel
    /**
     * Resolved lazily on first use, which comes after setContentView has inflated
     * nav_host_fragment; the host must exist before this is read.
     */
    private val navController by lazy { Navigation.findNavController(this, R.id.nav_host_fragment) }
    /**
     * Requires the nav host fragment to exist, and the !! throws otherwise, so it may only be
     * touched after setContentView. It gets the host's child fragment manager and this activity as
     * its listener.
     */
    private val deeplinkHelper by lazy {
        val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        DeepLinkHandler(this, hostFragment!!.childFragmentManager, this)
    }

    /**
     * Reading kRepo in submitExtraParam constructs it before the static KochavaTracker calls run;
     * branchRepo supplies the context that BranchEvent.logEvent needs.
     */
    val kRepo by lazy { KochavaTracker(this) }
    val branchRepo by lazy { BranchRepository(this) }

    /**
     * Bound to this activity's lifecycle. requestLocation is called in onCreate, after a
     * permission grant, and whenever onLocationAvailable fires.
     */
    private val locationController by lazy {
        LocationServicesController.create(this, lifecycle)
    }

    /**
     * Assigned in onCreate; refreshHomeData, runOrShowDialog and the deep link callbacks all read
     * it, so none of them may run before that.
     */
    lateinit var homeViewModel: HomeViewModel

    /**
     * Bridge from the offers SDK to this activity: each callback turns an SDK event into a
     * NavDirections call or a link opening, all on the activity's navController.
     */
    private val navigator = object : OffersSdk.OffersTracker {
        // Passes the coordinates as strings, longitude first, to the get-direction destination.
        override fun setLocation(longitude: Double, latitude: Double) {
            navController.navigate(
                AppNavDirections.ActionMerchantDetailFragmentToGetDirectionFragment(longitude.toString(), latitude.toString())
            )
        }

        override fun trackOutletView(outlet: Outlet) {
            // Opens the detail destination by merchant id, outlet id and concept id, each
            // converted to a string.
            navController.navigate(
                NavigationActions.ActionFactory.toDetailById(
                    outlet.merchant?.id.toString(),
                    outlet.id.toString(),
                    outlet.concept_id.toString(),
                )
            )
        }

        override fun trackImpression(
            amount: String,
            convertedAmount: String,
            balance: String,
            categoryId: String?,
            subCategoryId: String?,
        ) {
            // Builds an offers deep link and opens it through trackCategory. Example: categoryId
            // 5, subCategoryId 7, amount 10, convertedAmount 2 and balance 100 give
            // <app_scheme>://<host_offers>?c_id=5&sc_id=7&is_earn=false&is_burn=true&amount=10&converted_amount=2&balance=100.
            // A null subCategoryId leaves out the sc_id pair. Values are appended exactly as
            // given.
            var deepLink =
                "${getString(R.string.app_scheme)}://${getString(R.string.host_offers)}?c_id=$categoryId"
            if (subCategoryId != null) {
                deepLink += "&sc_id=$subCategoryId"
            }

            deepLink = "$deepLink&is_earn=false"
            deepLink = "$deepLink&is_burn=true"
            deepLink = "$deepLink&amount=$amount"
            deepLink = "$deepLink&converted_amount=$convertedAmount"
            deepLink = "$deepLink&balance=$balance"

            trackCategory(deepLink)
        }

        override fun trackOfferClick(
            conceptId: String,
            balance: String,
            rate: String,
            categoryValue: String?,
            isEarn: String?,
            webviewUrl: String?,
            categoryType: String?,
            eventName: String?,
        ) {
            // Opens the burn picker dialog and forwards every argument unchanged; trackOfferShare
            // below opens the earn picker with the same argument list.
            navController.navigate(
                AppNavDirections.ActionMerchantDetailFragmentToBurnPickerDialog(
                    conceptId,
                    balance,
                    rate,
                    categoryValue,
                    isEarn,
                    webviewUrl,
                    categoryType,
                    eventName
                )
            )
        }

        override fun trackOfferShare(
            conceptId: String,
            balance: String,
            rate: String,
            categoryValue: String?,
            isEarn: String?,
            webviewUrl: String?,
            categoryType: String?,
            eventName: String?,
        ) {
            navController.navigate(
                AppNavDirections.ActionMerchantDetailFragmentToEarnPickerDialog(
                    conceptId,
                    balance,
                    rate,
                    categoryValue,
                    isEarn,
                    webviewUrl,
                    categoryType,
                    eventName
                )
            )
        }

        override fun trackDonation(
            conceptId: String,
            balance: String,
            rate: String,
            categoryValue: String?,
            isEarn: String?,
            webviewUrl: String?,
            categoryType: String?,
            eventName: String?,
            donationsDetail: DonationsDetailResponse.DonationsDetail
        ) {
            // Same arguments as the picker callbacks, plus the donations detail, sent to the
            // donations dialog.
            navController.navigate(
                AppNavDirections.ActionMerchantDetailFragmentToDonationsDialog(
                    conceptId,
                    balance,
                    rate,
                    categoryValue,
                    isEarn,
                    webviewUrl,
                    categoryType,
                    eventName,
                    donationsDetail
                )
            )
        }

        override fun trackExtraParam(param: ExtraParam) {
            // Always uses the navigation-level action, whatever flags the param carries.
            navController.navigate(AppNavDirections.ActionNavigationToEarnBurnPinDialog(param))
        }

        // Picks the action that starts from the dialog now on screen. fromHome uses the
        // navigation-level action. Otherwise earn starts from the earn picker and spent from the
        // burn picker. A param with neither flag, outside home, navigates nowhere.
        override fun untrackExtraParam(param: ExtraParam) {
            if (param.fromHome) {
                navController.navigate(AppNavDirections.ActionNavigationToEarnBurnPinDialog(param))
            } else {
                if (param.isEarn) {
                    navController.navigate(
                        AppNavDirections.ActionPointsEarnPickerDialogToEarnBurnPinDialog(param)
                    )
                } else if (param.isSpent) {
                    navController.navigate(
                        AppNavDirections.ActionPointsBurnPickerDialogToEarnBurnPinDialog(param)
                    )
                }
            }
        }

        // Records a tracking event first, then opens a result dialog. isEarn is checked before
        // isSpent in both steps, so a param with both flags set is treated as an earn.
        override fun submitExtraParam(param: ExtraParam) {
            if (param.isEarn) {
                if (kRepo != null) {
                    KochavaTracker.trackPurchase(
                        param.merchantName,
                        param.merchantId,
                        param.amount.toDoubleOrNull(),
                    )
                }

                if (branchRepo != null) {
                    val convertedAmount = param.amount.toDoubleOrNull()
                    val merchantName = param.merchantName

                    val merchantId = param.merchantId

                    // The Branch purchase event is only logged for signed-in users, with the
                    // stored user id and location currency attached; guests produce none.
                    if (BlueSharedStorage.isLoggedIn()) {
                        val event = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                            .addCustomDataProperty(
                                "user_id",
                                BlueSharedStorage.getUserId().toString()
                            )
                            .addCustomDataProperty("name", merchantName ?: "")
                            .addCustomDataProperty("content_id", merchantId ?: "")
                            .addCustomDataProperty("price", convertedAmount?.toString() ?: "0.0")
                            .addCustomDataProperty("sum", convertedAmount?.toString() ?: "0.0")
                            .addCustomDataProperty(
                                "currency",
                                BlueSharedStorage.getLocationCurrency()
                            )
                        event.logEvent(branchRepo.context)
                    }
                }

            } else if (param.isSpent) {
                if (kRepo != null) {
                    // The spend path sends only the default KochavaTracker event, with no merchant
                    // or amount.
                    KochavaTracker.sendDefaultEvent()
                }

                if (branchRepo != null) {
                    val merchantName = param.merchantName

                    if (BlueSharedStorage.isLoggedIn()) {
                        // The spend event carries just the user id and merchant name, again only
                        // for signed-in users.
                        val event = BranchEvent(BRANCH_STANDARD_EVENT.SPEND_CREDITS)
                            .addCustomDataProperty(
                                "user_id",
                                BlueSharedStorage.getUserId().toString()
                            )
                            .addCustomDataProperty("name", merchantName ?: "")
                        event.logEvent(branchRepo.context)
                    }
                }
            }

            // fromHome selects the navigation-level result actions; otherwise the actions starting
            // at the merchant PIN dialog are used. Navigation rejects an action that does not
            // belong to the current destination.
            if (param.fromHome) {
                if (param.isEarn) {
                    navController.navigate(AppNavDirections.ActionNavigationToEarnResultDialog(param))
                } else if (param.isSpent) {
                    navController.navigate(AppNavDirections.ActionNavigationToBurnResultDialog(param))
                }
            } else {
                if (param.isEarn) {
                    navController.navigate(AppNavDirections.ActionMerchantPinDialogToEarnResultDialog(param))
                } else if (param.isSpent) {
                    navController.navigate(AppNavDirections.ActionMerchantPinDialogToBurnResultDialog(param))
                }
            }
        }

        override fun openMerchantPin(param: ExtraParam) {
            // Moves from the PIN success dialog to the earn/burn success dialog with the same
            // param.
            navController.navigate(AppNavDirections.ActionMerchantPinSuccessDialogToEarnBurnSuccessDialog(param))
        }

        override fun trackSearch(outletName: String?) {
            // Passes the outlet name, which may be null, to the category list destination.
            navController.navigate(NavigationActions.ActionFactory.toCategoryList(outletName))
        }

        override fun trackOfferView(
            offer: OffersToDisplay,
            offerSection: OfferSection,
            outletLocation: OutletLocation,
            merchant: OutletDetail,
        ) {
            navController.navigate(
                AppNavDirections.ActionMerchantDetailFragmentToOfferDetailDialog(
                    offer,
                    offerSection,
                    outletLocation,
                    merchant
                )
            )
        }

        override fun trackRedemption(
            offer: OffersToDisplay,
            offerSection: OfferSection,
            outletLocation: OutletLocation,
            merchant: OutletDetail,
            redemptionResult: RedemptionResult,
        ) {
            // These directions belong to the offer detail dialog, so the action only resolves
            // while that dialog is the current destination.
            navController.navigate(
                OfferDetailDialogDirections.ActionOfferDetailDialogToDialogRedemptionResult(
                    offer,
                    offerSection,
                    outletLocation,
                    merchant,
                    redemptionResult
                )
            )
        }

        override fun trackScreen(link: String) {
            // Goes through openUrl, which decides between the in-app web screen and openLink.
            openUrl(link)
        }

        override fun setOffersPage(index: Int) {
            // The page index becomes the request code for the authentication activity, so its
            // result lands in onActivityResult. For example, index 2 matches none of the four
            // named codes and takes the generic RESULT_OK branch, which forwards the result to the
            // primary navigation fragment.
            launchForResult(index)
        }

        override fun dismiss() {
            // Opens the point summary link at PointSummaryFragment.defaultPosition, using the same
            // link path as trackCategory.
            trackCategory(
                "${getString(R.string.app_scheme)}://${getString(R.string.host_point_summary)}?p_index=${
                    PointSummaryFragment.defaultPosition
                }"
            )
        }

        override fun trackCategory(link: String) {
            // Every deep link built in this tracker ends here and is handed to the openLink
            // extension.
            openLink(link)
        }

        override fun refresh() {
            // Opens the in-app web content screen with the localized terms title and the terms URL
            // held in BlueConfigPref.
            navController.navigate(
                NavigationActions.ActionFactory.toWebContent(
                    true,
                    resources.getString(R.string.terms_and_conditions),
                    BlueConfigPref.getTermsAndConditions()
                )
            )
        }
    }

    /**
     * Request codes for guest tab taps that need sign-in. They only need to differ from each other
     * and from signInRequestCode so onActivityResult can tell the flows apart.
     */
    private val pointSummaryRequestCode: Int = 1478
    private val profileRequestCode: Int = 1496
    private val notificationsRequestCode: Int = 1490

    /**
     * Used when a deep link callback needs login; its successful result replays the stored
     * intent's link.
     */
    private val signInRequestCode: Int = 1441

    /**
     * Order matters here. The layout must be set before navController or deeplinkHelper resolve,
     * and both view models must be assigned before handleDeeplink and refreshHomeData run at the
     * end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NewRelicAttributeUpdater(this)
        NewRelicAttributeUpdater.updateUserJwtAttribute()
        setContentView(R.layout.activity_home)

        updateViewModel = obtainViewModel(UpdateSharedViewModel::class.java)
        // Each updateStatus emission runs the current intent's deep link through handleDeeplink
        // again. A link skipped earlier because no user was signed in gets another attempt this
        // way.
        updateViewModel.updateStatus.observe(this) {
            handleDeeplink(intent)
        }
        updateViewModel.profileUpdated.observe(this) {
            // The event's content is read through getContentIfNotHandled and acted on only when it
            // is true; signInUpdated below follows the same pattern.
            if (it.getContentIfNotHandled() == true) {
                InAppUpdateUtils.checkUpdate(this)
            }
        }
        updateViewModel.signInUpdated.observe(this) {
            if (it.getContentIfNotHandled() == true) {
                refreshHomeData()
            }
        }

        homeViewModel = obtainViewModel(HomeViewModel::class.java)
        observeBaseViewModel(homeViewModel)
        homeViewModel.externalToken.observe(this) { event ->
            val token = event?.getContentIfNotHandled()
            // trackSession runs only when the token, its external_token and its internalDeeplink
            // are all present. This is how openTypeSearch completes when no token was cached.
            if (token != null && token.external_token != null && token.internalDeeplink != null) {
                DeepLinkHandler.trackSession(token.internalDeeplink!!, token.external_token!!)
            }
        }

        homeViewModel.yasBenefits.observe(this) { event ->
            val result = event?.getContentIfNotHandled()

            if (result != null) {
                // A non-null result opens the unlock benefits destination with that result as its
                // argument.
                navController.navigate(AppNavDirections.ActionNavigationToUnlockYasBenefits(result))
            }
        }

        homeViewModel.analyticsDetail.observe(this) { event ->
            val data = event?.getContentIfNotHandled()
            if (data != null) {
                // Stored in BlueSharedStorage so later code can read it without this view model.
                BlueSharedStorage.saveAnalyticsData(data)
            }
        }

        // Keeps the bottom bar in sync with the current destination and shows it only on the tab roots
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val destinationId = destination.id
            // A menu item is checked when its id matches the destination or any graph that
            // encloses it, so nested screens keep their tab highlighted.
            val nav = findViewById<BottomNavigationView>(R.id.nav_view)

            nav?.let { navView ->
                val menu: Menu = navView.menu
                val size = menu.size()

                for (i in 0 until size) {
                    val item = menu.getItem(i)
                    if (hasDestinationInHierarchy(destination, item.itemId)) {
                        item.isChecked = true
                    }
                }
            }
            // Only the four tab roots show the bar; any deeper destination, including nested
            // screens inside a tab, hides it.
            when (destinationId) {
                R.id.navigation_home, R.id.navigation_offers, R.id.navigation_profile, R.id.navigation_card -> {
                    findViewById<BottomNavigationView>(R.id.nav_view)!!.visibility = View.VISIBLE
                }

                else -> {
                    findViewById<BottomNavigationView>(R.id.nav_view)!!.visibility = View.GONE
                }
            }
        }

        // Returning false leaves the tab unselected, which is what happens when a guest is sent to
        // sign-in instead.
        findViewById<BottomNavigationView>(R.id.nav_view)!!.setOnNavigationItemSelectedListener { item ->
            if (handleGuestNavigation(item)) {
                return@setOnNavigationItemSelectedListener false
            }
            val current = navController.currentDestination
            // Navigation is skipped when the tab's destination is already current, but the tap is
            // still tracked below.
            if (current == null || current.id != item.itemId) {
                // launchSingleTop keeps repeated taps from stacking copies of the same
                // destination.
                val builder = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setEnterAnim(R.anim.nav_default_enter_anim)
                    .setExitAnim(R.anim.nav_default_exit_anim)
                    .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                    .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                // Items outside Menu.CATEGORY_SECONDARY pop back to the first menu item, which
                // stays on the stack. Tabs therefore never pile on top of each other, and back
                // returns to the first tab.
                if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
                    val startItem = findViewById<BottomNavigationView>(R.id.nav_view)!!.menu.getItem(0)
                    builder.setPopUpTo(startItem.itemId, false)
                }
                val options = builder.build()
                // An action the graph cannot resolve throws IllegalArgumentException. It is caught
                // so the tap is still tracked and reported as handled.
                try {
                    navController.navigate(item.itemId, null, options)
                } catch (e: IllegalArgumentException) {
                }
            }
            trackNavigation(item)
            return@setOnNavigationItemSelectedListener true
        }

        // Synchronized on the OffersSdk object, as in onDestroy, so this assignment and the
        // compare-and-clear there cannot interleave.
        synchronized(OffersSdk) {
            OffersSdk.tracker = navigator
        }
        // Built on the application context, so the user sync does not hold this activity.
        val updater = AppboyUserSync(applicationContext)
        updater.updateUser()

        locationController.requestLocation()
        handleDeeplink(intent)
        enableAnalytics()
        refreshHomeData()
    }

    /**
     * Signed-in users are identified by their LmsMemberId and guests by the SDK tracking key. That
     * id is logged under the key from EventKeys.getScreenClassKey(), next to the screen name and
     * this class's simple name.
     */
    private fun trackScreenView(eventKey: String) {
        val primaryId = if (BlueSharedStorage.isLoggedIn())
            BlueSharedStorage.getLmsMemberId()
        else
            EventKeys.getTrackingKey()


        AnalyticsTracker.logEvent(
            eventKey,
            bundleOf(
                "screen_name" to EventKeys.getScreenName(),
                "screen_class" to this::class.java.simpleName,
                EventKeys.getScreenClassKey() to primaryId
            )
        )
    }

    /**
     * Every RESULT_OK branch follows one pattern: it posts loading, runs a follow-up through
     * runOrShowDialog, re-enables the analytics session and refreshes home data. Only the
     * follow-up differs, and sign-in also refreshes the profile. Any non-OK result clears the
     * intent's deep link instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == pointSummaryRequestCode && resultCode == RESULT_OK) {
            // After a guest tapped the point summary tab and signed in, the follow-up selects the
            // card tab.
            fun updateHomeAction() {
                openCards()
            }
            updateViewModel.postLoading(true, true)
            runOrShowDialog(object : DemographicInfoDialog.OnProfileUpdatedListener {
                override fun onProfileUpdated() {
                    updateHomeAction()
                }
            })
            enableAnalytics();
            refreshHomeData()
        } else if (requestCode == notificationsRequestCode && resultCode == RESULT_OK) {
            fun updateHomeAction() {
                // The notifications flow ends on the brands destination through openDefaultTab.
                openDefaultTab()
            }

            updateViewModel.postLoading(true, true)
            runOrShowDialog(object : DemographicInfoDialog.OnProfileUpdatedListener {
                override fun onProfileUpdated() {
                    updateHomeAction()
                }
            })
            enableAnalytics();
            refreshHomeData()
        } else if (requestCode == profileRequestCode && resultCode == RESULT_OK) {
            fun updateHomeAction() {
                // The follow-up for the profile tab after sign-in selects that tab.
                openProfileTab()
            }

            updateViewModel.postLoading(true, true)
            runOrShowDialog(object : DemographicInfoDialog.OnProfileUpdatedListener {
                override fun onProfileUpdated() {
                    updateHomeAction()
                }
            })
            enableAnalytics();
            refreshHomeData()
        } else if (requestCode == signInRequestCode && resultCode == RESULT_OK) {
            fun updateHomeAction() {
                // Sign-in was requested by a deep link callback, so the follow-up replays the
                // stored intent now that a user is signed in.
                handleDeeplink(intent)
            }

            updateViewModel.postLoading(true, true)
            // Refreshes the profile first, because a new user is now signed in.
            updateViewModel.refreshProfile()
            runOrShowDialog(object : DemographicInfoDialog.OnProfileUpdatedListener {
                override fun onProfileUpdated() {
                    updateHomeAction()
                }
            })
            enableAnalytics();
            refreshHomeData()
        } else if (resultCode == RESULT_OK) {
            fun updateHomeAction() {
                // Any other code, such as a page index from setOffersPage, is passed to the nav
                // host's primary navigation fragment so it can handle its own request.
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment?.onActivityResult(
                    requestCode, resultCode, data
                )
            }

            updateViewModel.postLoading(true, true)
            runOrShowDialog(object : DemographicInfoDialog.OnProfileUpdatedListener {
                override fun onProfileUpdated() {
                    updateHomeAction()
                }
            })
            enableAnalytics();
            refreshHomeData()
        } else {
            // Only non-OK results reach here, so the link is cleared rather than replayed.
            intent.clearDeeplink()
        }
    }

    private fun enableAnalytics() {
        // A new handler on the application context marks the session active. This runs at startup
        // and after each successful result.
        AnalyticsHandler(applicationContext).updateSession(true)
    }

    private fun refreshHomeData() {
        // Guests have no home data to fetch, so nothing is requested for them.
        if (BlueSharedStorage.isLoggedIn()) {
            homeViewModel.fetchHome()
        }
    }

    /**
     * For signed-in users, either shows DemographicInfoDialog with the follow-up as its listener
     * and starts loading, when canRefresh allows it, or runs the follow-up at once. For guests
     * neither happens, so the follow-up is dropped.
     */
    private fun runOrShowDialog(onProfileUpdatedAction: DemographicInfoDialog.OnProfileUpdatedListener) {
        if (BlueSharedStorage.isLoggedIn()) {
            if (homeViewModel.canRefresh()) {
                DemographicInfoDialog.newInstance(this, onProfileUpdatedAction)
                    .show(supportFragmentManager, null)
                homeViewModel.showLoading()
            } else {
                onProfileUpdatedAction.onProfileUpdated()
            }
        }
    }

    companion object {
        /**
         * Walks up the parent chain until it reaches the id or the root. Example: destination 10
         * inside graph 20 under a root with no parent. Searching 20 moves from 10 to 20 and
         * returns true. Searching 30 climbs to the root, stops because its parent is null, and
         * returns false.
         */
        fun hasDestinationInHierarchy(destination: NavDestination, destinationId: Int): Boolean {
            var currentDestination: NavDestination? = destination
            while (currentDestination!!.id != destinationId && currentDestination.parent != null) {
                currentDestination = currentDestination.parent
            }
            return currentDestination.id == destinationId
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationController.apply {
            // Only request code 1 with a first result of PERMISSION_GRANTED retries the location
            // request; an empty grantResults array is ignored.
            if (requestCode == 1) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation()
                }
            }
        }
    }

    override fun onLocationAvailable() {
        // Availability from the controller triggers a fresh request on the same controller.
        locationController.requestLocation()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later replays through the intent property, from
        // updateStatus or the sign-in result, see this link rather than the launch one.
        setIntent(intent)
        handleDeeplink(intent)
    }

    private fun handleDeeplink(deeplink: Intent?) {
        // Returns early when the intent has no URI or no user is signed in. Nothing is cleared, so
        // the link stays on the intent for a later replay.
        val data = deeplink?.data ?: return
        if (!updateViewModel.isLoggedIn()) {
            return
        }
        // Only hierarchical URIs are routed. The host is lowercased and compared with string
        // resources, and a host that matches no branch is ignored.
        if (data.isHierarchical) {
            when (data.host?.lowercase(Locale.getDefault())) {
                getString(R.string.host_test) -> {
                    // The test host only shows a diagnostic toast and then clears the link from
                    // the intent.
                    showToast("Deeplink: $data\nFlavor: production\nVersion Code: 56")
                    deeplink.clearDeeplink()
                }

                getString(R.string.host_open) -> {
                    // The open host uses a static DeepLinkHandler method, not the helper instance.
                    DeepLinkHandler.trackIntent(deeplink, data, navController)
                }

                getString(R.string.host_home) -> {
                    // All remaining hosts go to the lazily built deeplinkHelper with the intent,
                    // its URI and the controller; the first such call creates the helper.
                    deeplinkHelper.openHomeDirect(deeplink, data, navController)
                }

                getString(R.string.host_offers) -> {
                    deeplinkHelper.openHomeOrRefresh(deeplink, data, navController)
                }

                getString(R.string.host_favorites) -> {
                    deeplinkHelper.openProfileIfLoggedIn(deeplink, data, navController)
                }

                getString(R.string.host_notifications) -> {
                    deeplinkHelper.openDefaultTab(deeplink, data, navController)
                }

                getString(R.string.host_profile) -> {
                    deeplinkHelper.openLoggedInTab(deeplink, data, navController)
                }

                getString(R.string.host_category) -> {
                    deeplinkHelper.openSectionFromCategory(deeplink, data, navController)
                }

                getString(R.string.host_subtiles) -> {
                    deeplinkHelper.openSection(deeplink, data, navController)
                }

                getString(R.string.host_locations) -> {
                    deeplinkHelper.openHomeFromDeeplink(deeplink, data, navController)
                }

                getString(R.string.host_point_summary) -> {
                    deeplinkHelper.openCardsOrDefault(deeplink, data, navController)
                }

                getString(R.string.host_redemption_history) -> {
                    deeplinkHelper.openProfileFromLink(deeplink, data, navController)
                }

                getString(R.string.host_saving_history) -> {
                    deeplinkHelper.openProfileFromMenu(deeplink, data, navController)
                }

                getString(R.string.host_online_offers_history) -> {
                    deeplinkHelper.openProfileFromBanner(deeplink, data, navController)
                }

                getString(R.string.host_tiers) -> {
                    deeplinkHelper.openProfileFromHeader(deeplink, data, navController)
                }

                getString(R.string.host_refer_a_friend) -> {
                    deeplinkHelper.openProfileFromSettings(deeplink, data, navController)
                }

                getString(R.string.host_instructions) -> {
                    deeplinkHelper.openTypeFilter(deeplink, data, navController)
                }

                getString(R.string.host_link_card) -> {
                    deeplinkHelper.openLinkCardDialog(deeplink, data, navController)
                }

                getString(R.string.host_my_account) -> {
                    deeplinkHelper.openMyAccount(deeplink, data, navController)
                }

                getString(R.string.host_notification_pref) -> {
                    deeplinkHelper.openNotificationSettings(deeplink, data, navController)
                }

                getString(R.string.host_help_and_support) -> {
                    deeplinkHelper.openHelpAndSupport(deeplink, data, navController)
                }

                getString(R.string.host_help_and_livechat) -> {
                    deeplinkHelper.openProfileDialog(deeplink, data, navController)
                }

                getString(R.string.host_terms_and_conditions) -> {
                    deeplinkHelper.openTerms(deeplink, data, navController)
                }

                getString(R.string.host_faqs) -> {
                    deeplinkHelper.openFaqs(deeplink, data, navController)
                }

                getString(R.string.host_privacy_policy) -> {
                    deeplinkHelper.openPrivacyPolicy(deeplink, data, navController)
                }

                getString(R.string.host_user_agreement) -> {
                    deeplinkHelper.openLicense(deeplink, data, navController)
                }

                getString(R.string.host_merchant) -> {
                    deeplinkHelper.openMerchantOffer(deeplink, data, navController)
                }

                getString(R.string.host_search) -> {
                    deeplinkHelper.openSearch(deeplink, data, navController)
                }

                getString(R.string.host_clo_transaction) -> {
                    deeplinkHelper.openHomeFromWallet(deeplink, data, navController)
                }

                getString(R.string.host_spend_point) -> {
                    deeplinkHelper.openProfileFromWallet(deeplink, data, navController)
                }

                getString(R.string.host_signin) -> {
                    deeplinkHelper.requireLogin(deeplink, data, navController)
                }

                getString(R.string.host_promocode) -> {
                    deeplinkHelper.openPromoCode(deeplink, data, navController)
                }

                getString(R.string.host_getaway) -> {
                    deeplinkHelper.openHomeFromBanner(deeplink, data, navController)
                }

                getString(R.string.host_yas_benefits) -> {
                    deeplinkHelper.applyLinkCode(deeplink, data, navController)
                }

                getString(R.string.host_transfer_points) -> {
                    deeplinkHelper.openTransferPoints(deeplink, data, navController)
                }

                getString(R.string.host_received_points) -> {
                    deeplinkHelper.sendPoints(deeplink, data, navController)
                }
            }
        }
    }

    /**
     * Returns true at once for a signed-in user. Otherwise it starts authentication with
     * signInRequestCode and returns false, and the sign-in branch of onActivityResult later
     * replays the link.
     */
    override fun isLoggedIn(): Boolean {
        if (BlueSharedStorage.isLoggedIn()) {
            return true
        }
        goToAuthenticationActivityForResult(signInRequestCode)
        return false
    }

    override fun openHome() {
        // Setting selectedItemId runs the item-selected listener, so the guest check, navigation
        // and tracking apply just as for a tap; the other tab openers behave the same way.
        findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_home
    }

    override fun openOffers() {
        findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_offers
    }

    override fun openCards() {
        findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_card

    }

    override fun openDefaultTab() {
        // Unlike the tab openers, this navigates directly with homeToBrands, bypassing the bottom
        // bar listener, so no tab tracking runs.
        navController.navigate(AppNavDirections.homeToBrands())
    }

    override fun openProfileTab() {
        findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_profile
    }

    override fun handleReferralCode(type: String) {
        val viewModel = homeViewModel
        // Shows loading, then sends one ParamKeys.typeKey entry. The request runs in
        // viewModelScope, so it is tied to the view model rather than to this activity instance.
        viewModel.postLoading(true)
        val params = HashMap<String, String>()
        params[ParamKeys.typeKey] = type
        viewModel.viewModelScope.launch {
            viewModel.requestByType(params)
        }
    }

    override fun openTypeSearch(internalDeeplink: String) {
        // Reuses the external_token from the content of externalToken's current event. Without
        // one, it fetches a token with empty params, and the externalToken observer in onCreate
        // calls trackSession when the result arrives.
        val externalToken = homeViewModel.externalToken.value?.content?.external_token

        if (externalToken != null) {
            DeepLinkHandler.trackSession(internalDeeplink, externalToken)
        } else {
            val viewModel = homeViewModel
            viewModel.postLoading(true)
            val params = HashMap<String, String>()
            viewModel.viewModelScope.launch {
                viewModel.fetchExternalToken(params, internalDeeplink)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Measured from the last pause. Away for 3000 ms starts a new analytics session and logs a
        // foreground event but posts no loading. Away for 6000 ms does both. Under 2000 ms does
        // neither.
        if (Date().time - lastPausedTime > 2000) {
            AnalyticsHandler(applicationContext).startSession()
            AnalyticsLogger.trackAppForeground()
        }
        if (Date().time - lastPausedTime > 5000) {
            updateViewModel.postLoading(true, true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stored so onResume can tell how long the app was away.
        lastPausedTime = Date().time
    }

    override fun onDestroy() {
        synchronized(OffersSdk) {
            // Clears the tracker only if it is still this instance's navigator, so a newer
            // HomeActivity that already registered its own tracker keeps it.
            if (OffersSdk.tracker === navigator) {
                OffersSdk.tracker = null
            }
        }
        super.onDestroy()
    }

    // Guests picking a tab that needs an account are sent to sign-in instead
    private fun handleGuestNavigation(item: MenuItem): Boolean {
        // Tabs are matched by title, not id. Each guarded tab uses its own request code so
        // onActivityResult knows where to go after sign-in, and true tells the selection listener
        // the tap was consumed.
        val title = item.title
        if (!BlueSharedStorage.isLoggedIn()) {
            return when (title) {
                getString(R.string.nav_point_summary) -> {
                    goToAuthenticationActivityForResult(pointSummaryRequestCode)
                    true
                }

                getString(R.string.nav_profile) -> {
                    goToAuthenticationActivityForResult(profileRequestCode)
                    true
                }

                getString(R.string.nav_notifications) -> {
                    goToAuthenticationActivityForResult(notificationsRequestCode)
                    true
                }

                else -> false
            }
        }
        // Signed-in users are never intercepted.
        return false
    }

    private fun trackNavigation(item: MenuItem) {
        // Tabs are identified by title. Each logs a screen view plus a click event under the home
        // screen key, and titles not listed log nothing.
        when (item.title) {
            getString(R.string.nav_home) -> {
                trackScreenView(EventKeys.getHome())
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.home,
                    AnalyticsKeys.clickHome
                )
            }

            getString(R.string.nav_offers) -> {
                trackScreenView(EventKeys.getOffers())
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.home,
                    AnalyticsKeys.clickOffers
                )
            }

            getString(R.string.nav_point_summary) -> {
                trackScreenView(EventKeys.getPointsSummary())
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.home,
                    AnalyticsKeys.clickPointsSummary
                )
            }

            getString(R.string.nav_notifications) -> {
                trackScreenView(EventKeys.getNotifications())
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.home,
                    AnalyticsKeys.clickNotifications
                )
            }

            getString(R.string.nav_profile) -> {
                trackScreenView(EventKeys.getProfile())
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.home,
                    AnalyticsKeys.clickProfile
                )
            }
        }
    }

    private fun launchForResult(index: Int) {
        // The caller's value is used directly as the request code, so its result is routed by the
        // branches of onActivityResult.
        goToAuthenticationActivityForResult(index)
    }

    private fun openUrl(url: String) {
        // http and https URLs open in the in-app web content screen with an empty title; anything
        // else, such as a custom-scheme link, goes to openLink.
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            navController.navigate(NavigationActions.ActionFactory.toWebContent(true, "", url))
        } else {
            openLink(url)
        }
    }

}
