/*
 * Drives the home screen: it picks a location, loads home sections for it into a recycler, and
 * routes taps, pull-to-refresh and activity deeplinks. Location emissions go to showLocation. That
 * method either asks for location permission or calls updateLocation, which fetches sections. Each
 * sections emission renders the list and then runs openPendingDeeplink and checkDeeplink.
 * checkDeeplink ends in refresh, which dispatches the activity intent's deeplink by host. State is
 * shared through the activity-scoped HomeViewModel and UpdateSharedViewModel and through
 * BlueSharedStorage preferences. Both lateinit view models must be assigned in onViewCreated
 * before setupObservers and initViews read them.
 */
package com.zalmefen.adr.home.views.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalmefen.adr.R
import com.appboy.Appboy
import com.appboy.events.FeedUpdatedEvent
import com.appboy.events.IEventSubscriber
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.base.Refreshable
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.analytics.AnalyticsSender
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.controller.ConsentManager
import com.zalmefen.adr.common.other.controller.DeepLinkHandler
import com.zalmefen.adr.common.other.controller.LocationServicesController
import com.zalmefen.adr.common.other.extensions.clearDeeplink
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.openLink
import com.zalmefen.adr.common.other.extensions.toCustomBoolean
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.view.dialogs.DemographicInfoDialog
import com.zalmefen.adr.common.view.dialogs.LanguageSwitchDialog
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.home.models.HomeSectionItemModel
import com.zalmefen.adr.home.models.HomeSectionModel
import com.zalmefen.adr.home.models.LocationModel
import com.zalmefen.adr.home.viewmodels.HomeViewModel
import com.zalmefen.adr.home.views.adapters.HomeSectionsAdapter
import com.zalmefen.adr.home.views.dialogs.LocationPermissionDialog
import com.zalmefen.adr.home.views.dialogs.LocationSelectionDialogNew
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.network.api.ApiRepository
import com.zalmefen.adr.network.api.GetTransactionDetailCoroutine
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.network.ApiEndpoints
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.TrackingEvents
import com.zalmefen.offers241.filters.viewmodels.FilterViewModel
import com.zalmefen.offers241.viewmodels.OfferTabsViewModel
import kotlinx.android.synthetic.main.fragment_nav_home.*
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder

/**
 * One instance is at once the click listener, swipe-refresh listener, feed-event subscriber,
 * Refreshable and section listener, so every callback below runs on this fragment and shares its
 * view models.
 */
class NavHomeFragment : BaseFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    IEventSubscriber<FeedUpdatedEvent>, Refreshable, HomeSectionsAdapter.SectionListener {

    /**
     * Assigned in onViewCreated; reading it earlier, for example from onCreate, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeViewModel: HomeViewModel

    /**
     * Its updateEvent decides whether the app tour may start and whether checkDeeplink refreshes
     * early; its homeLoaded flag is raised the first time sections arrive.
     */
    lateinit var updateViewModel: UpdateSharedViewModel
    /**
     * Activity-scoped, so the activeDeeplink that refresh edits before opening offers is the same
     * object other fragments of this activity see.
     */
    val offersViewModel by activityViewModels<OfferTabsViewModel>()
    internal val filtersViewModel by activityViewModels<FilterViewModel>()
    private val locationSettingsRequestCode = 1675
    /**
     * Only permission results carrying this request code are acted on in
     * onRequestPermissionsResult.
     */
    private val locationPermissionRequestCode = 1452

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Analytics
        AnalyticsLogger.trackScreenView(AnalyticsKeys.home)
        // Logged in onCreate, so once per fragment instance rather than per view recreation; the
        // label comes from storage because the view models are not assigned yet.
        AnalyticsEvents.logScreenView(EventKeys.CATEGORY_HOME, EventKeys.ACTION_VIEW, getLocationLabel())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_nav_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefers the activity-scoped view model, so sections and flags survive when this fragment
        // is recreated; fragment scope is used only when no activity is attached.
        homeViewModel = this@NavHomeFragment.activity?.let {
            it.obtainViewModel(HomeViewModel::class.java)
        } ?: obtainViewModel(HomeViewModel::class.java)

        updateViewModel = this@NavHomeFragment.activity?.let {
            it.obtainViewModel(UpdateSharedViewModel::class.java)
        } ?: obtainViewModel(UpdateSharedViewModel::class.java)

        observeViewModel(homeViewModel)

        // setupObservers must follow the two assignments because it reads both lateinit fields;
        // initViews runs last because fetchFeed reads sections.value.
        setupObservers()
        initViews()
    }

    override fun setupObservers() {
        super.setupObservers()

        // Every emitted location passes through showLocation, which may hold back the section
        // fetch until the permission dialog answers.
        homeViewModel.location.observe(viewLifecycleOwner, Observer { showLocation(it) })

        homeViewModel.sections.observe(viewLifecycleOwner, Observer { sections ->
            swipe_refresh.isRefreshing = false
            showSections(sections)
            // Processing is launched after the adapter is bound, so the list shows before
            // processing finishes.
            processSections(sections)

            updateViewModel.let { viewModel ->
                if (viewModel.homeLoaded.value != true) {
                    viewModel.homeLoaded.value = true
                }
            }

            val updateEvent = updateViewModel.updateEvent.value
            // The update counts as absent when it is null, carries false, or was already handled;
            // a pending unhandled true update skips the tour for this emission.
            if (updateEvent == null || !updateEvent.content || updateEvent.hasBeenHandled) {
                val deeplinkEvent = homeViewModel.deeplinkEvent.value
                val hasPendingDeeplink = deeplinkEvent != null && !deeplinkEvent.hasBeenHandled &&
                        !deeplinkEvent.content.isNullOrEmpty()
                if (!hasPendingDeeplink) {
                    if (!homeViewModel.isAppTourShown() &&
                        BlueSharedStorage.getString2("user_preferred_language") != null
                    ) {
                        // The app tour follows the recycler's first layout only when no update or
                        // deeplink is pending, the tour has not been shown, and a preferred
                        // language is already stored.
                        section_recycler_view.addOnLayoutChangeListener(TutorialLayoutListener(this))
                    }
                }
            }

            // openPendingDeeplink must run before checkDeeplink: when the intent has no data it
            // consumes the stored event, so checkDeeplink then sees it as handled.
            openPendingDeeplink()

            checkDeeplink()
        })

        homeViewModel.notificationCount.observe(viewLifecycleOwner, Observer { count ->
            badge.text = "${if (count > 99) 99 else count}"
            badge.visibility = if (count <= 0) View.INVISIBLE else View.VISIBLE
        })

        updateViewModel.updateEvent.observe(viewLifecycleOwner, Observer {
            // getContentIfNotHandled consumes the event, so one update causes at most one reload;
            // before sections have loaded, nothing is reset or fetched here.
            if (it.getContentIfNotHandled() == true) {
                if (homeViewModel.sections.value != null) {
                    homeViewModel.resetData()
                    // force = true bypasses the already-loaded check in fetchFeed.
                    fetchFeed(true)
                }
            }
        })

        homeViewModel.transactionDetail.observe(viewLifecycleOwner, Observer {
            // The event is consumed once, so a re-emission after view recreation does not navigate
            // to the transaction detail again.
            it.getContentIfNotHandled()?.let { data ->
                findNavController().navigate(NavHomeFragmentDirections.toTransactionDetail(data))
            }
        })
    }

    private fun showLocation(location: LocationModel) {
        tvLocationName.text = location.name

        // Check if app has permission
        val isLocationGranted = ContextCompatCheck(requireContext())
        // A null flag counts as not shown; once the dialog is shown the flag is set, so the dialog
        // is offered once per view model lifetime.
        val isDialogShown = homeViewModel.locationPermissionDialogShown.value ?: false

        // Case traced: permission missing and dialog never shown means dialog, then return, with
        // the section fetch deferred to the dialog's callbacks; any other combination fetches
        // directly.
        if (!isDialogShown && !isLocationGranted) {
            // Show location permission dialog
            try {
                val shownDialog = activity?.supportFragmentManager?.findFragmentByTag(LocationPermissionDialog.TAG)
                // An instance still registered under the same tag is dismissed, so only one
                // permission dialog is stacked.
                if (shownDialog is LocationPermissionDialog) {
                    shownDialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activity?.supportFragmentManager?.let {
                val dialog = LocationPermissionDialog(object : LocationPermissionDialog.PermissionResultListener {
                    override fun onPermissionsDenied() {
                        // On denial the user picks a location by hand, and the fetch then follows
                        // from the picker.
                        showLocationPicker()
                    }

                    override fun onPermissionsGranted() {
                        updateLocation(location, false)
                    }
                })

                dialog.show(it, LocationPermissionDialog.TAG)
                // When no activity is attached, neither the dialog nor the fetch happens and the
                // flag stays false, so the next emission tries again.
                homeViewModel.locationPermissionDialogShown.value = true
            }
            return
        }
        updateLocation(location, false)
    }

    /**
     * Checks only ACCESS_FINE_LOCATION, so a grant of coarse location alone still yields false.
     */
    private fun ContextCompatCheck(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun showSections(sections: ArrayList<HomeSectionModel>) {
        val recyclerView = section_recycler_view
        recyclerView?.let {
            // A new layout manager and adapter are built on every emission; the adapter gets this
            // fragment as its SectionListener and the fragment's lifecycleScope.
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = HomeSectionsAdapter(requireContext(), sections, this, lifecycleScope)
            it.setNestedScrollingEnabled(true)
        }
    }

    private fun processSections(sections: ArrayList<HomeSectionModel>) {
        // Launched on lifecycleScope, so processing is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            homeViewModel.process(sections)
        }
    }

    // Opens a deeplink event stored in the view model when the activity was not started by a deeplink
    private fun openPendingDeeplink() {
        // With intent data present, the stored event is left alone; only the clo transaction host
        // clears it, because refresh handles that host from the intent itself.
        val data = activity?.intent?.data
        if (data == null) {
            homeViewModel.deeplinkEvent.value?.getContentIfNotHandled()?.let {
                // Consuming the event means the link opens once even if sections emit again.
                openLink(it)
            }
            return
        }
        try {
            // Lowercasing the host makes the match against the resource case-insensitive.
            if (data.host?.toLowerCase() == getString(R.string.host_clo_transaction)) {
                homeViewModel.deeplinkEvent.value = null
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkDeeplink() {
        // Without the arabic_support flag, the whole language block is skipped and control goes
        // straight to refresh.
        if (BlueSharedStorage.getBoolean("arabic_support", false)) {
            // On first run, with no stored language, any pending update, pending deeplink,
            // logged-in user who has seen the tour, or intent data leads to refresh and return. In
            // that case the language stays unset and the switch dialog is not offered this time.
            if (BlueSharedStorage.getString2("user_preferred_language") == null) { // if language not selected
                val updateEvent = updateViewModel.updateEvent.value
                if (updateEvent != null && updateEvent.content && !updateEvent.hasBeenHandled) {
                    refresh()
                    return
                }
                val deeplinkEvent = homeViewModel.deeplinkEvent.value
                if (deeplinkEvent != null && !deeplinkEvent.hasBeenHandled &&
                    !deeplinkEvent.content.isNullOrEmpty()
                ) {
                    refresh()
                    return
                }
                if (BlueSharedStorage.isLoggedIn()) {
                    if (homeViewModel.isAppTourShown()) {
                        refresh()
                        return
                    }
                }
                if (activity?.intent?.data != null) {
                    refresh()
                    return
                }
                // store current language to shared preference
                BlueSharedStorage.setUserPreferredLanguage(BlueSharedStorage.getSystemLanguage())
            }
            // The dialog is offered while this flag is false; the flag is not written in this
            // fragment.
            if (!BlueSharedStorage.getBoolean("language_switch_dialog_shown", false)) { // if change language dialog not shown
                LanguageSwitchDialog.newInstance(LocaleChangeListener(this)).show(parentFragmentManager, null)
            }
        }
        // Also reached after the dialog is offered, so an intent deeplink is still dispatched.
        refresh()
    }

    override fun initViews() {
        super.initViews()

        tvLocationName.setOnClickListener(this)
        iv_user_notifications.setOnClickListener(this)
        btn_location_retry.setOnClickListener(this)
        swipe_refresh.setOnRefreshListener(this)
        // The value is in pixels, so the physical pull needed changes with screen density.
        swipe_refresh.setDistanceToTriggerSync(400)
        swipe_refresh.setColorSchemeResources(R.color.colorPrimary)
        // setupLocation runs first and may open the location picker before any feed request.
        setupLocation()
        // Not forced, so a recreated view whose activity-scoped view model already holds sections
        // does not request the feed again.
        fetchFeed(false)
        offersViewModel.resetDeeplink()
        homeViewModel.fetchNotificationCount()
    }

    override fun statusBarColorRes(): Int {
        return defaultStatusBarColorRes()
    }

    /* Section listener */

    override fun onTierClick() {
        findNavController().navigate(NavHomeFragmentDirections.homeToBrands())
    }

    override fun onBalanceDetailsClick() {
        findNavController().navigate(NavHomeFragmentDirections.navigationToTransferPoints())
    }

    override fun onSecondaryCardClick() {
        val event = AnalyticsKeys.home
        AnalyticsLogger.trackScreenAction(
            event,
            AnalyticsKeys.clickSearch
        )

        OffersSdk.tracker?.trackSearch("")
    }

    override fun onLinkCardClick() {
        findNavController().navigate(
            AppNavDirections.ActionHomeToLinkCard(getString(R.string.profile_link_card), ApiEndpoints.signingKey)
        )
    }

    /**
     * The analytics payload holds the screen, the action, sequence numbers, the tile id when
     * present, and a label. The label is the deeplink's c_id query value when present, otherwise
     * the title. For example, "<scheme>://offers?c_id=12" gives label "12". A null deeplink throws
     * inside Uri.parse; the empty catch leaves the label out, and the event is still sent.
     */
    override fun onItemSelected(item: HomeSectionItemModel) {
        val event = AnalyticsKeys.home
        val actionType = AnalyticsKeys.clickTile
        val eventAction = item.id
        val eventLabel = item.title
        val deeplink = item.deeplink
        val params = JSONObject()
        params.put(AnalyticsKeys.currentScreen, event)
        params.put(AnalyticsKeys.action, actionType)
        AnalyticsLogger.addSequenceNumbers(params)
        eventAction?.let { params.put(AnalyticsKeys.tileId, it) }
        try {
            val uri: Uri = Uri.parse(deeplink)
            params.put(AnalyticsKeys.label, uri.getQueryParameter("c_id") ?: eventLabel)
        } catch (e: Exception) {
        }
        AnalyticsSender.send(params)
        trackSectionEvent(item, EventKeys.SECTION_TILE)
        // Only tiles go through deeplinkWithScreen; a null deeplink becomes "", and a null
        // is_external_link counts as internal.
        openDeeplink(
            deeplinkWithScreen(item.deeplink ?: "", item.title ?: ""),
            item.is_external_link?.toCustomBoolean() ?: false
        )
    }

    override fun onItemFavorited(item: HomeSectionItemModel) {
        val event = AnalyticsKeys.home
        run {
            AnalyticsLogger.trackActionWithValue(
                event,
                AnalyticsKeys.clickBanner,
                item.id
            )
        }

        trackSectionEvent(item, EventKeys.SECTION_BANNER)
        // Unlike tiles, banners open the raw deeplink, with no screen_name appended.
        openDeeplink(item.deeplink ?: "", item.is_external_link?.toCustomBoolean() ?: false)
    }

    override fun onItemDetails(item: HomeSectionItemModel) {
        val event = AnalyticsKeys.home
        // Logs clickCarousel like onItemClick; the two differ only in the section key passed to
        // trackSectionEvent.
        AnalyticsLogger.trackActionWithValue(
            event,
            AnalyticsKeys.clickCarousel,
            item.id
        )
        trackSectionEvent(item, EventKeys.SECTION_CAROUSEL)
        openDeeplink(item.deeplink ?: "", item.is_external_link?.toCustomBoolean() ?: false)
    }

    override fun onItemClick(item: HomeSectionItemModel) {
        val event = AnalyticsKeys.home
        run {
            AnalyticsLogger.trackActionWithValue(
                event,
                AnalyticsKeys.clickCarousel,
                item.id
            )
        }
        trackSectionEvent(item, EventKeys.SECTION_CATEGORY)
        openDeeplink(item.deeplink ?: "", item.is_external_link?.toCustomBoolean() ?: false)
    }

    private fun trackSectionEvent(item: HomeSectionItemModel, action: String) {
        val category = EventKeys.CATEGORY_HOME
        val label = getLocationLabel()
        val carouselItem = item.title
        // The label is the stored location name, and a null title is logged as "".
        AnalyticsEvents.logCarouselTile(category, EventKeys.ACTION_CLICK, label, carouselItem ?: "", action)
    }

    override fun onPrimaryCardClick() {
        // Builds "<app_scheme>://<host_point_summary>" from string resources and hands it to
        // openLink.
        openLink(getString(R.string.app_scheme) + "://" + getString(R.string.host_point_summary))
    }

    /**
     * Only app-scheme offers links with a non-empty title are rewritten. For example,
     * "<scheme>://offers?cat=3" with title "Food" becomes "...cat=3&screen_name=" plus the encoded
     * "Food" and offersListSuffix. Without a query, "?screen_name=" is appended instead. Any other
     * link, or a parse failure, returns the input unchanged.
     */
    private fun deeplinkWithScreen(deeplink: String, title: String): String {
        if (!deeplink.startsWith(getString(R.string.app_scheme))) return deeplink

        val screenName = CommonUtils.urlEncode(title + TrackingEvents.offersListSuffix)

        try {
            val uri = Uri.parse(deeplink)

            if (uri.host != getString(R.string.host_offers) || title.isEmpty()) return deeplink

            return if (uri.queryParameterNames.size > 0) {
                "$deeplink&screen_name=$screenName"
            } else {
                "$deeplink?screen_name=$screenName"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return deeplink
        }
    }

    override fun onClick(view: View?) {
        // The clicked view is compared by equality against the synthetic view references.
        when (view) {
            // Select location
            tvLocationName -> {
                showLocationPicker()
            }
            // Retry
            btn_location_retry -> {
                // Retry refetches the last emitted location with progress shown; nothing happens
                // if no location has been emitted yet.
                homeViewModel.location.value?.let {
                    updateLocation(it, true)
                }
            }
            // Notifications
            iv_user_notifications -> {
                findNavController().navigate(AppNavDirections.homeToBrands())
            }
        }
    }

    private fun setupLocation() {

        // A stored id of zero or less means no location was chosen, so the picker opens; otherwise
        // the saved location is loaded once, and only if the view model does not hold it yet.
        if (BlueSharedStorage.getLocationId() <= 0) { // if location not selected
            tvLocationName.text = getString(R.string.select_location)

            showLocationPicker()
        } else { // fetch saved location details
            if (homeViewModel.savedLocation.value == null) {
                // Launched in viewModelScope, so loading continues even if this view is destroyed.
                homeViewModel.viewModelScope.launch {
                    homeViewModel.loadSavedLocation()
                }
            }
        }

        val callback = object : DemographicInfoDialog.OnProfileUpdatedListener {
            override fun onProfileUpdated() {
                ConsentManager.checkConsentPrompt(requireActivity())
            }
        }

        // Guests and logged-in users not due for the demographic dialog get the consent check at
        // once; users shown the dialog get it only after onProfileUpdated fires.
        if (BlueSharedStorage.isLoggedIn()) {
            if (homeViewModel.shouldShowDemographicDialog()) {
                activity?.supportFragmentManager?.let {
                    DemographicInfoDialog.newInstance(requireActivity(), callback).show(it, null)
                    // The dialog is marked shown only when a fragment manager was available to
                    // show it.
                    homeViewModel.onDemographicDialogShown()
                }
            } else {
                callback.onProfileUpdated()
            }
        } else {
            callback.onProfileUpdated()
        }
    }

    private fun showLocationPicker() {
        activity?.supportFragmentManager?.let {
            // The picker opens with the currently stored location id preselected.
            val locationDialog = LocationSelectionDialogNew(BlueSharedStorage.getLocationId(),
                object : LocationSelectionDialogNew.LocationSelectionListener {

                    override fun onLocationSelected(location: LocationModel) {
                        val viewModel = homeViewModel
                        // Save location if it changed
                        if (viewModel.savedLocation.value?.id != location.id) {

                            BlueSharedStorage.setLocationId(location.id)
                            BlueSharedStorage.setLocationName(location.name ?: "")
                            BlueSharedStorage.setLocationCurrency(location.currency ?: "")
                            if (BlueSharedStorage.isLoggedIn()) {
                                // Logged-in users also have their user-level location reset and
                                // rewritten with the same id, name and currency.
                                BlueSharedStorage.resetUserLocation()
                                BlueSharedStorage.saveUserLocationId(location.id)
                                BlueSharedStorage.saveUserLocationName(location.name ?: "")
                                BlueSharedStorage.saveUserLocationCurrency(location.currency ?: "")
                            }

                            // Sync user when location changes
                            val appboySDKHelper = AppboyUserSync(viewModel.getContext().applicationContext)
                            appboySDKHelper.updateSelectedLocation()

                            viewModel.savedLocation.value = location
                            // Setting location makes the location observer fire, and through
                            // showLocation and updateLocation this fetches sections for the new
                            // place.
                            viewModel.location.value = location
                        }

                        updateViewModel.checkForUpdate(false, true)

                        fetchFeed(true)
                    }

                    override fun onCancelled() {
                        // Cancelling reruns setupLocation: with no stored id the picker is shown
                        // again, and the demographic or consent step runs again as well.
                        setupLocation()
                    }
                })
            locationDialog.show(it, LocationSelectionDialogNew.TAG)
        }
    }

    override fun onRefresh() {
        // The spinner is stopped at once rather than when sections arrive; the sections observer
        // stops it again anyway.
        swipe_refresh.isRefreshing = false

        homeViewModel.resetData()
        fetchFeed(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == locationPermissionRequestCode) {
            // Any single denied result makes this false, as does an empty grantResults array.
            var allAccepted = grantResults.isNotEmpty()
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allAccepted = false
                }
            }

            val activity = activity
            // Location availability is reported only if the host activity implements
            // LocationUpdateListener.
            if (allAccepted && activity is LocationServicesController.LocationUpdateListener) {
                activity.onLocationAvailable()
            }
        }
    }

    override fun refresh() {
        // Returns with nothing done when there is no activity or the intent has no data; opaque
        // URIs such as "mailto:x" are ignored by the check below.
        val intent = activity?.intent ?: return
        val deeplink: Uri = intent?.data ?: return

        if (!deeplink.isHierarchical) {
            return
        }
        when (deeplink.host?.toLowerCase()) {
            getString(R.string.host_locations) -> {
                // The deeplink is cleared first, so later refresh calls do not reopen the picker;
                // the picker is shown only if none is already registered under its tag.
                intent.clearDeeplink()

                activity?.supportFragmentManager
                    ?.findFragmentByTag(LocationSelectionDialogNew.TAG) ?: showLocationPicker()
            }
            getString(R.string.host_offers) -> {
                val activity = activity
                // This is the fragment manager of the nav host fragment, as DeepLinkHandler needs
                // it.
                val fragmentManager = this.activity?.supportFragmentManager
                    ?.findFragmentById(R.id.nav_host_fragment)
                    ?.fragmentManager
                if (activity == null || fragmentManager == null || activity !is DeepLinkHandler.DeepLinkListener) {
                    return
                }

                val catId = deeplink.getQueryParameter("from_subcat")?.toIntOrNull()
                val cId = deeplink.getQueryParameter("c_id")?.toIntOrNull()
                val subcatId = deeplink.getQueryParameter("sc_id")?.toIntOrNull()
                val scL2Id = deeplink.getQueryParameter("sc_l2_id")
                val exSku = deeplink.getQueryParameter("ex_sku")
                val filterScope = deeplink.getQueryParameter("filter_scope")
                val dropdownType = deeplink.getQueryParameter("dropdown_type")
                val dropdownValue = deeplink.getQueryParameter("dropdown_value")
                val isBurn = deeplink.getQueryParameter("is_burn")
                val isEarn = deeplink.getQueryParameter("is_earn")
                val amount = deeplink.getQueryParameter("amount")
                val convertedAmount = deeplink.getQueryParameter("converted_amount")
                val balance = deeplink.getQueryParameter("balance")
                val screenName = deeplink.getQueryParameter("screen_name")
                val subScreenName = deeplink.getQueryParameter("sub_screen_name")

                val activeDeeplink = offersViewModel.activeDeeplink

                activeDeeplink.showBack = true
                activeDeeplink.backDeeplink = ""

                // Only c_id, sc_id, dropdown_type, sc_l2_id, ex_sku, filter_scope, is_burn and
                // is_earn decide the path. A link carrying only from_subcat, amount or screen_name
                // still takes the default offers handler.
                if (cId == null && subcatId == null && dropdownType == null && scL2Id == null && exSku == null && filterScope == null && isBurn == null && isEarn == null) {
                    DeepLinkHandler(
                        activity, fragmentManager,
                        activity
                    ).openOffersOrDefault(intent, deeplink, findNavController())
                } else {
                    toggleLoading(true)
                    // Tied to the view lifecycle, so the coroutine is cancelled when the view is
                    // destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        OffersDeeplinkCoroutine(
                            this@NavHomeFragment,
                            deeplink,
                            cId,
                            subcatId,
                            scL2Id,
                            exSku,
                            filterScope,
                            dropdownType,
                            dropdownValue,
                            isBurn,
                            isEarn,
                            amount,
                            convertedAmount,
                            balance,
                            screenName,
                            subScreenName,
                            catId,
                            activity,
                            fragmentManager,
                            intent
                        ).run(this)
                    }
                }
            }
            getString(R.string.host_clo_transaction) -> {
                // Cleared before the asynchronous fetch so a repeat refresh does not fetch again;
                // without trans_id, clearing is the only effect.
                intent.clearDeeplink()

                deeplink.getQueryParameter("trans_id")?.let { transactionId ->
                    homeViewModel.setLoading(true)
                    val params = HashMap<String, String>().apply {
                        this[ParamKeys.transactionIdKey] = transactionId
                        this["detailed"] = "true"
                    }
                    // Runs in viewModelScope; the result is published through transactionDetail,
                    // whose observer navigates.
                    homeViewModel.viewModelScope.launch {
                        fetchTransactionDetailCoroutine(homeViewModel, params)
                    }
                }
            }
            getString(R.string.host_spend_point) -> {
                intent.clearDeeplink()

                // The return statements inside this inline forEach leave refresh itself, so only
                // the first section whose identifier matches "reward_balance" ignoring case is
                // acted on.
                homeViewModel.sections.value?.forEach {
                    if (it.section_identifier.equals("reward_balance", ignoreCase = true)) {
                        it.balance_detail?.let { balanceDetails ->
                            // Track burn point history
                            val event = AnalyticsKeys.home
                            AnalyticsLogger.trackScreenAction(
            event,
            AnalyticsKeys.clickSpendPoints
        )

                            // Navigation needs a non-null current_balance that does not parse to
                            // 0.0; "0" or "0.00" shows the insufficient-balance message instead.
                            if (balanceDetails.current_balance != null &&
                                balanceDetails.current_balance?.toDoubleOrNull() != 0.0
                            ) {
                                val navAction = NavHomeFragmentDirections.navigationToCloNotificationSuccess(
                                    "",
                                    balanceDetails.current_balance ?: "0.0",
                                    "0.0"
                                )
                                findNavController().navigate(navAction)
                                return
                            }
                            showMessage(getString(R.string.insufficient_balance))
                        }
                        // Only the reward balance section is acted on
                        return
                    }
                }
            }
        }
    }

    private fun fetchFeed(force: Boolean) {
        // Does nothing without a context; when not forced, it also does nothing once sections are
        // loaded.
        if (context == null || (homeViewModel.sections.value != null && !force)) return
        // The answer arrives asynchronously through trigger, and only while the subscription from
        // onResume is active.
        Appboy.getInstance(context).requestFeedRefresh()
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // Subscribing here and removing the subscription in onPause means feed updates that
            // arrive while paused are not delivered to this fragment.
            Appboy.getInstance(it).subscribeToFeedUpdates(this)
        }
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            Appboy.getInstance(it).removeSingleSubscription(
                this,
                FeedUpdatedEvent::class.java
            )
        }
    }

    override fun trigger(feedUpdatedEvent: FeedUpdatedEvent?) {
        // The event may be null, and it is handed on as received; the work is cancelled with the
        // fragment's lifecycle.
        lifecycleScope.launch {
            FeedUpdateCoroutine(this@NavHomeFragment, feedUpdatedEvent).run()
        }
    }

    companion object {
        /**
         * Renames every "dropdown_value" substring in the URL to "dropdown_value1", then appends
         * the encoded new value. For example, "x?dropdown_value=a" with "b c" gives
         * "x?dropdown_value1=a&dropdown_value=b+c". If encoding throws, the URL is returned
         * unchanged.
         */
        internal fun appendDropdownValue(url: String, dropdownValue: String): String {
            return try {
                val encodedValue = URLEncoder.encode(dropdownValue, "UTF-8")
                url.replace("dropdown_value", "dropdown_value1") + "&dropdown_value=" + encodedValue
            } catch (e: Exception) {
                e.printStackTrace()
                url
            }
        }
    }

    fun updateLocation(location: LocationModel, withProgress: Boolean) {
        // The no-connection view appears only when offline and no sections are loaded; with
        // sections already shown, the fetch is attempted even offline.
        if (!ConnectivityChecker.isNetworkAvailable() && homeViewModel.sections.value.isNullOrEmpty()) {
            showNoConnection()
            return
        }
        hideNoConnection()

        homeViewModel.fetchHomeSections(location, withProgress)
    }

    private fun showNoConnection() {
        // The no-connection view and the refresh layout are swapped, so exactly one of them is
        // visible.
        includeNoConnection.visibility = View.VISIBLE
        swipe_refresh.visibility = View.GONE
    }

    private fun hideNoConnection() {
        includeNoConnection.visibility = View.GONE
        swipe_refresh.visibility = View.VISIBLE
    }

    private fun openDeeplink(deeplink: String, isExternalLink: Boolean) {
        // Internal http or https links open in the in-app web screen; external links and any other
        // scheme, such as app deeplinks or "", go to openLink.
        if (!isExternalLink && (URLUtil.isHttpUrl(deeplink) || URLUtil.isHttpsUrl(deeplink))) {
            findNavController().navigate(
                NavHomeFragmentDirections.toWebContent(true, "", deeplink)
            )
        } else {
            openLink(deeplink)
        }
    }

    // Stores the new segment and syncs the user when it differs from the saved one
    private fun updateUserSegment(segment: String) {
        try {
            val savedSegment = BlueSharedStorage.getUserSegment()
            // An empty segment or one equal to the saved segment changes nothing; any exception is
            // swallowed without a message.
            if (segment.isNotEmpty() && segment != savedSegment) {
                BlueSharedStorage.saveUserSegment(segment)
                AppboyUserSync(requireContext()).updateUser()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reads from storage rather than the view model, so it works from onCreate before the view
     * models are assigned.
     */
    private fun getLocationLabel(): String = BlueSharedStorage.getLocationName()

    /**
     * The result reaches the fragment through transactionDetail.
     */
    private suspend fun fetchTransactionDetailCoroutine(viewModel: HomeViewModel, params: HashMap<String, String>) {
        val result = ApiRepository().safeApiCall(GetTransactionDetailCoroutine(params), true)
        // Loading is cleared before the result is inspected, so it stops on success and on error
        // alike; a response whose inner data is null shows nothing.
        viewModel.setLoading(false)
        if (result.data != null) {
            result.data.data?.let { viewModel.transactionDetail.value = Event(it) }
        } else if (result.error != null) {
            showMessage(result.error.message)
        }
    }

    override fun headerColorRes(): Int {
        return R.color.home_header_primary_bg
    }
}
