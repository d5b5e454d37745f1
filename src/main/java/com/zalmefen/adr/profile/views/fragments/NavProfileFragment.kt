/*
 * Shows the signed-in user's profile screen: a header card with tier and points, followed by a
 * menu of actions, all built once the profile-card request returns. On view creation it gets three
 * view models, observes their results, checks connectivity and either shows the offline panel or
 * asks the cashback view model for the profile card. Each successful card result rebuilds the menu
 * rows, caches the tier and points in shared storage, and then runs any pending deeplink through
 * refresh. Menu taps and switch toggles are matched by their localized title and lead to
 * navigation, analytics, an image picker, a language dialog or logout. Image results come back
 * through onActivityResult, and the upload result triggers a delayed redraw of the list.
 */
package com.zalmefen.adr.profile.views.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalmefen.adr.R
import com.zalmefen.adr.AppNavDirections
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Refreshable
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.controller.AppboyUserSync
import com.zalmefen.adr.common.other.extensions.clearDeeplink
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.openLink
import com.zalmefen.adr.common.other.extensions.restartApp
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.other.locale.LocaleWrapper
import com.zalmefen.adr.common.view.dialogs.LanguageSelectionDialog
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.network.ApiEndpoints
import com.zalmefen.adr.network.ParamKeys
import com.zalmefen.adr.profile.models.ProfileDataModel
import com.zalmefen.adr.profile.models.profile_card.ProfileCardMainObject
import com.zalmefen.adr.profile.viewmodels.CashbackHistoryViewModel
import com.zalmefen.adr.profile.viewmodels.ProfileViewModel
import com.zalmefen.adr.profile.views.adapters.ProfileAdapter
import com.zalmefen.adr.profile.views.adapters.ProfileItemListener
import com.zalmefen.adr.profile.views.dialogs.RedemptionSavingHistoryDialog
import com.zalmefen.adr.profile.views.section.SectionType
import com.zalmefen.adr.tutorials.TutorialManager
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.viewmodels.OutletsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Acts as the listener for the retry button, pull-to-refresh and menu rows, and exposes refresh so
 * deeplinks can be handled after the data arrives.
 */
class NavProfileFragment : BaseFragment(),
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    Refreshable,
    ProfileItemListener {
    /**
     * Assigned in onViewCreated; observeViewModels and every handler use these lateinit fields, so
     * nothing may touch them before that point.
     */
    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var cashbackViewModel: CashbackHistoryViewModel
    private lateinit var updateViewModel: UpdateSharedViewModel

    /**
     * Stays null until the card row is tapped while logged in; onActivityResult ignores every
     * result until then.
     */
    private var profileImageHelper: ProfileImagePicker? = null
    /**
     * Stays null until the first successful profile card load, so notifyAdapterIfConnected does
     * nothing before that.
     */
    private var profileMenuAdapter: ProfileAdapter? = null

    /**
     * Rows for the menu; onCashbackLoaded appends to it and then hands it to the adapter as its
     * items.
     */
    private val profileItems = mutableListOf<ProfileDataModel>()
    /**
     * Scoped to the activity through activityViewModels, so it is the same instance the offers
     * screens use; here it is only used to reset their deeplink.
     */
    private val offersViewModel: OutletsViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onViewCreated, so the screen view is logged once per
        // fragment instance even when its view is recreated.
        AnalyticsLogger.trackScreenView(AnalyticsKeys.customerProfile)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nav_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes the view model from the activity when attached, so other fragments of that
        // activity share it; if activity is null it falls back to the fragment's own.
        profileViewModel = activity?.obtainViewModel(ProfileViewModel::class.java)
            ?: obtainViewModel(ProfileViewModel::class.java)

        cashbackViewModel = activity?.obtainViewModel(CashbackHistoryViewModel::class.java)
            ?: obtainViewModel(CashbackHistoryViewModel::class.java)

        updateViewModel = activity?.obtainViewModel(UpdateSharedViewModel::class.java)
            ?: obtainViewModel(UpdateSharedViewModel::class.java)

        // The view models must be assigned before observeViewModels runs, since their lateinit
        // fields would throw if read earlier.
        attachViewModel(profileViewModel)
        attachViewModel(cashbackViewModel)
        observeViewModels()

        // Runs after the observers are registered, so the profile card requested here is delivered
        // to the observer.
        loadContent()
    }

    override fun observeViewModels() {
        super.observeViewModels()

        // The logout request started from the logout row ends here; only a successful result
        // clears local state and restarts the app, and a failed one leaves the user signed in.
        profileViewModel.logoutResult.observe(viewLifecycleOwner) {
            if (it.success) {
                // The user-sync helper is built on the application context before the local
                // logout; the non-null assertion throws if the fragment is already detached.
                AppboyUserSync(context?.applicationContext!!)
                onLogoutSuccess(this)
            }
        }

        cashbackViewModel.profileCard.observe(viewLifecycleOwner) {
            // A result without userProfile counts as a failed load: the list is hidden and the
            // no-connection panel is shown in its place.
            if (it.data?.userProfile != null) {
                requireView().findViewById<RecyclerView>(R.id.section_recycler_view).visibility =
                    View.VISIBLE
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.GONE
                onCashbackLoaded(this, it)

                // save/update preference
                cacheProfileField(this, it.data?.userTier?.currentTier ?: "")
                // Points are stored as text, only when the balance is present.
                it.data?.userTier?.currentBalance?.let { points ->
                    BlueSharedStorage.setAvailablePoints(points.toString())
                }

                // Runs after every successful load so a pending deeplink opens only once the
                // profile data exists.
                refresh()

            } else {
                requireView().findViewById<RecyclerView>(R.id.section_recycler_view).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.VISIBLE
            }
        }

        // Upload result of the profile picture; nothing happens when getContentIfNotHandled gives
        // null or the response has no image_url.
        profileViewModel.uploadImgResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.image_url?.let { imageUrl ->
                BlueSharedStorage.setProfileImage(imageUrl)
                AppboyUserSync(context?.applicationContext!!).updateUserProfile()
                // Waits 3000 ms before redrawing the list; any exception from the redraw is
                // printed and swallowed so it cannot cancel the coroutine with a crash.
                lifecycleScope.launch {
                    delay(3000)
                    try {
                        notifyAdapterIfConnected()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Response to the community-member switch in onItemToggled; the returned user profile
        // replaces the stored one.
        profileViewModel.aldarMemberResult.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.data?.userProfile?.let { userProfile ->
                BlueSharedStorage.saveUserProfile(userProfile)
            }
        }

        // An update signal reloads the card with the pull-to-refresh flag only if a card has
        // already been loaded and the event value is true; before the first load it does nothing.
        updateViewModel.updateState.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { event ->
                if (cashbackViewModel.profileCard.value != null && event) {
                    cashbackViewModel.getProfileCard(true)
                }
            }
        }

    }

    /**
     * Wires the retry button and the swipe layout, then either shows the offline panel or starts
     * the card request; each call wires the listeners again.
     */
    override fun loadContent() {
        super.loadContent()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).visibility = View.VISIBLE
        // Redraws existing rows right away, which has no effect on the first pass because the
        // adapter is still null.
        notifyAdapterIfConnected()
        requireView().findViewById<Button>(R.id.retryBt)
            .setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .setOnRefreshListener(this)
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .setDistanceToTriggerSync(400)
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .setColorSchemeResources(
                R.color.colorPrimary
            )
        if (!ConnectivityChecker.isNetworkAvailable()) {
            showNoConnection()

        } else {
            // The first load passes false, which separates it from the retry and swipe paths that
            // pass true.
            loadCashbackData(isPullToRefresh = false)
        }
        // Runs on both the online and offline paths, so entering this screen always resets the
        // offers deeplink.
        offersViewModel.resetDeeplink()
    }

    /**
     * The list is made INVISIBLE rather than GONE, so it keeps its layout space, while the swipe
     * layout is removed so it cannot be pulled.
     */
    private fun showNoConnection() {
        requireView().findViewById<RecyclerView>(R.id.section_recycler_view).visibility =
            View.INVISIBLE
        requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.VISIBLE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).visibility = View.GONE

    }

    /**
     * Hides the offline panel before the request so the swipe layout is visible while waiting; the
     * result shows up in the profileCard observer.
     */
    private fun loadCashbackData(isPullToRefresh: Boolean) {
        requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).visibility = View.VISIBLE

        cashbackViewModel.getProfileCard(isPullToRefresh)
    }

    /**
     * Despite the name, the check is on the stored login state, not the network; the redraw is
     * skipped when logged out or when no adapter exists yet.
     */
    private fun notifyAdapterIfConnected() {
        if (BlueSharedStorage.isLoggedIn()) {
            profileMenuAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Reacts only to the retry button, matched by comparing the clicked view with the one found by
     * id; the connection is checked again before reloading.
     */
    override fun onClick(view: View?) {
        if (view == requireView().findViewById<Button>(R.id.retryBt)) {
            if (!ConnectivityChecker.isNetworkAvailable()) {
                showNoConnection()
            } else {
                loadCashbackData(isPullToRefresh = true)
            }
        }
    }


    /**
     * Handles results for the three request codes of the current picker, namely gallery, camera
     * and crop, each only with RESULT_OK; any exception inside, such as a null bitmap hitting a
     * non-null assertion, is printed and swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // No picker means the picture flow was never started from this fragment, so the result is
        // not ours to handle.
        val pickImageHelper = profileImageHelper ?: return

        try {

            when {
                requestCode == pickImageHelper.galleryRequestCode && resultCode == Activity.RESULT_OK && data != null && data.data != null -> {

                    // Only devices on exactly API level 21 send the picked image through a crop
                    // activity first; the crop result then comes back under cropRequestCode.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                        // Starts the crop from the picker's fragment when it has one; the elvis
                        // branch runs only when that fragment is null and starts it from the
                        // picker's activity instead.
                        pickImageHelper.fragment?.startActivityForResult(
                            ProfileImagePicker.buildCropIntent(data.data!!),
                            pickImageHelper.cropRequestCode
                        ) ?: run {
                            pickImageHelper.activity?.startActivityForResult(
                                ProfileImagePicker.buildCropIntent(data.data!!),
                                pickImageHelper.cropRequestCode
                            )
                        }
                    } else {
                        // Other API levels skip the crop and publish a scaled bitmap of the chosen
                        // image directly.
                        val bitmap = pickImageHelper.loadScaledBitmap(data.data!!)!!
                        pickImageHelper.publishBitmap(bitmap)
                    }

                }

                // The camera path ignores the returned intent and reads the photo from the
                // picker's profileImageFile.
                requestCode == pickImageHelper.cameraRequestCode && resultCode == Activity.RESULT_OK -> {

                    val bitmap =
                        pickImageHelper.loadScaledBitmap(Uri.fromFile(pickImageHelper.profileImageFile))!!
                    pickImageHelper.publishBitmap(bitmap)

                }

                requestCode == pickImageHelper.cropRequestCode && resultCode == Activity.RESULT_OK -> {

                    // The cropped image arrives as a Bitmap in the result extras under the data
                    // key; it is cast, scaled and then published.
                    val bitmap = data!!.extras!!["data"]
                    val scaledBitmap = pickImageHelper.scaleBitmap(bitmap as Bitmap)
                    pickImageHelper.publishBitmap(scaledBitmap!!)

                    return
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Hides the spinner at once rather than waiting for the reply, then forces a reload with the
     * pull-to-refresh flag.
     */
    override fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        cashbackViewModel.getProfileCard(true)
    }

    /**
     * Opens the screen named by the activity intent's deeplink host; it returns early when there
     * is no intent, no data or a non-hierarchical URI.
     */
    override fun refresh() {
        val intent = activity?.intent ?: return
        val deeplink = intent.data ?: return
        if (!deeplink.isHierarchical) return

        // The host is lowercased with the default locale and then compared with host strings from
        // resources; an unknown host or a null one matches no branch and nothing happens.
        when (deeplink.host?.toLowerCase()) {

            getString(R.string.host_point_summary)
                -> {
                // Every branch calls clearDeeplink before navigating, since refresh runs again
                // after each card load and would otherwise repeat the navigation.
                intent.clearDeeplink()
                findNavController().navigate(
                    ProfileFragmentDirections.toPointSummary(position = PointSummaryFragment.defaultPosition)
                )
            }

            getString(R.string.host_redemption_history)
                -> {
                intent.clearDeeplink()
                findNavController().navigate(
                    ProfileFragmentDirections.toHistory(type = RedemptionSavingHistoryDialog.TYPE_REDEMPTION)
                )
            }

            getString(R.string.host_saving_history)
                -> {
                intent.clearDeeplink()
                findNavController().navigate(
                    ProfileFragmentDirections.toHistory(type = RedemptionSavingHistoryDialog.TYPE_SAVING)
                )
            }

            getString(R.string.host_online_offers_history)
                -> {
                intent.clearDeeplink()
                findNavController().navigate(
                    ProfileFragmentDirections.toHistory(type = RedemptionSavingHistoryDialog.TYPE_ONLINE_OFFERS)
                )
            }
            getString(R.string.host_tiers)
                -> {
                intent.clearDeeplink()
                findNavController().navigate(
                    AppNavDirections.NavActions.profileToTier()
                )
            }

            getString(R.string.host_refer_a_friend)
                -> {
                intent.clearDeeplink()
                findNavController().navigate(
                    AppNavDirections.NavActions.profileSettingToReferFriend()
                )
            }
            getString(R.string.host_instructions)
                -> {
                intent.clearDeeplink()
                findNavController().navigate(
                    AppNavDirections.NavActions.helpAndSupportToIntroInstruction()
                )
            }
            getString(R.string.host_link_card)
                -> {
                intent.clearDeeplink()
                findNavController().navigate(
                    ProfileFragmentDirections.toLinkCardDialog(
                        title = getString(R.string.profile_link_card) ?: "",
                        webUrl = ApiEndpoints.signingKey
                    )
                )
            }
            getString(R.string.host_favorites)
                -> {
                intent.clearDeeplink()
                findNavController().navigate(
                    AppNavDirections.NavActions.profileToMyFavourites()
                )
            }

        }
    }

    /**
     * Clears stored session data first, then restarts the app through the application, so the
     * restart begins without the old session; with no activity only the storage is cleared.
     */
    private fun logoutUser() {
        BlueSharedStorage.logout()

        activity?.apply {
            application?.restartApp()
        }
    }

    /**
     * Rows are matched by their displayed title against the same string resources that
     * onCashbackLoaded used for them, so a label and its action always come from one resource.
     */
    override fun onItemClicked(item: ProfileDataModel) {

        when (item.title) {
            activity?.getString(R.string.profile_card) -> {
                if (BlueSharedStorage.isLoggedIn()) {
                    // Builds a new picker on each tap, which replaces the earlier one, so
                    // onActivityResult uses the request codes and file of the latest picker.
                    profileImageHelper = ProfileImagePicker(this).apply {
                        callback = object : ProfileImagePicker.ImagePickListener {
                            override fun onImageReady(bytes: ByteArray?, bitmap: Bitmap) {
                                // Uploads the encoded image with an empty parameter map; null
                                // bytes return early and nothing is uploaded.
                                profileViewModel.getUploadProfileImgData(HashMap(), bytes ?: return)
                            }
                        }
                    }
                    profileImageHelper?.showImagePickerDialog()
                }
            }

            activity?.getString(R.string.profile_promo_code) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickEnterPromoCode
                )
                logScreenView(EventKeys.promoCode)
                findNavController().navigate(
                    AppNavDirections.NavActions.profileSettingToPromoCode(null)
                )
            }

            activity?.getString(R.string.profile_my_account) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickMyAccount
                )
                logScreenView(EventKeys.myAccount)
                findNavController().navigate(
                    AppNavDirections.NavActions.profileSettingToMyAccount()
                )
            }

            activity?.getString(R.string.profile_darna_points) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickMyPoints
                )
                logScreenView(EventKeys.darnaPoints)
                findNavController().navigate(
                    ProfileFragmentDirections.toPointSummary(
                        position = PointSummaryFragment.defaultPosition
                    )
                )
            }

            activity?.getString(R.string.profile_history) -> {
                findNavController()
                    .navigate(
                        ProfileFragmentDirections.toHistory(
                            type = RedemptionSavingHistoryDialog.TYPE_REDEMPTION
                        )
                    )
            }

            activity?.getString(R.string.profile_points_gifting) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickPointsGifting
                )
                logScreenView(EventKeys.pointsGifting)
                findNavController().navigate(
                    AppNavDirections.NavActions.navigationToTransferPoints()
                )
            }

            activity?.getString(R.string.profile_points_donation) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickPointsCharity
                )
                logScreenView(EventKeys.pointsDonation)
                openLink(BlueConfigPref.getCharityDonationDeeplink())
            }
            // Unlike the other branches this uses the fragment's getString, which throws if the
            // fragment is not attached.
            getString(R.string.profile_my_favorites) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickFavorite
                )
                logScreenView(EventKeys.myFavorites)
                findNavController().navigate(
                    AppNavDirections.NavActions.profileToMyFavourites()
                )
            }
            activity?.getString(R.string.profile_tier) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickTiers
                )
                logScreenView(EventKeys.tiers)
                findNavController().navigate(
                    AppNavDirections.NavActions.profileToTier()
                )
            }

            activity?.getString(R.string.profile_link_card) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickLinkCard
                )
                logScreenView(EventKeys.linkCard)
                findNavController().navigate(
                    ProfileFragmentDirections.toLinkCardDialog(
                        title = getString(R.string.profile_link_card) ?: "",
                        webUrl = ApiEndpoints.signingKey
                    )
                )
            }

            activity?.getString(R.string.profile_refer_friend) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickReferFriend
                )
                logScreenView(EventKeys.referFriend)
                findNavController().navigate(
                    AppNavDirections.NavActions.profileSettingToReferFriend()
                )
            }

            activity?.getString(R.string.profile_notifications) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickNotifications
                )
                logScreenView(EventKeys.notifications)
                findNavController().navigate(
                    AppNavDirections.NavActions.profileSettingToNotificationsSetting()
                )
            }

            activity?.getString(R.string.profile_language) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickLanguage
                )
                val languageListener = object : LanguageSelectionDialog.LanguageSelectionListener {
                    override fun onLanguageSelected(locale: String) {
                        LocaleWrapper.setAppLanguage(requireContext(), locale)
                    }
                }
                val dialog = LanguageSelectionDialog.newInstance(languageListener)
                // The dialog is shown only when a fragment manager exists; otherwise the branch
                // returns without showing it.
                dialog.show(fragmentManager ?: return, LanguageSelectionDialog.logTag)
            }

            activity?.getString(R.string.faq_s) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.helpSupport,
                    AnalyticsKeys.clickFaq
                )
                val title = requireContext().getString(R.string.faqs)
                val url = BlueConfigPref.getFaqs()

                val action = AppNavDirections.NavActions.helpAndSupportToContentWebView(
                    false,
                    title,
                    url
                )
                findNavController().navigate(action)
            }

            activity?.getString(R.string.profile_help_and_support) -> {
                AnalyticsLogger.trackScreenEvent(AnalyticsKeys.customerProfile, AnalyticsKeys.clickHelp)
                logScreenView(EventKeys.helpAndSupport)
                findNavController().navigate(
                    AppNavDirections.NavActions.profileSettingToHelpAndSupport()
                )
            }

            activity?.getString(R.string.profile_logout) -> {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickLogout
                )
                logScreenView(EventKeys.logout)
                // A logged-in user is logged out on the server first, with the loading state
                // shown, and the logoutResult observer finishes the job; otherwise storage is
                // cleared and the app restarted at once.
                if (BlueSharedStorage.isLoggedIn()) {
                    profileViewModel.run {
                        postLoading(true)
                        doLogOut(HashMap<String, String>())

                    }
                } else {
                    logoutUser()
                }
            }
        }
    }

    /**
     * Logs under the profile screen key with the given action and this fragment's logTag.
     */
    private fun logScreenView(action: String) {
        AnalyticsEvents.logScreenEvent(EventKeys.profile, action, logTag)
    }


    /**
     * Handles the two switch rows added by onCashbackLoaded; toggles with any other title are
     * ignored.
     */
    override fun onItemToggled(item: ProfileDataModel, isChecked: Boolean) {
        when (item.title) {
            activity?.getString(R.string.profile_tutorials) -> {
                TutorialManager.setEnabled(isChecked)
            }

            activity?.getString(R.string.profile_aldar_and_yas_employees) -> {
                // Sends the switch state as "1" when on or "0" when off under communityMemberKey;
                // the reply arrives in the aldarMemberResult observer.
                profileViewModel.postLoading(true)
                val params = HashMap<String, String>()
                params[ParamKeys.communityMemberKey] = if (isChecked) "1" else "0"
                profileViewModel.getAldarMember(params)
            }
        }
    }

    companion object {
        /**
         * Rebuilds the menu from a loaded card: it clears the adapter's items, appends rows in a
         * fixed order, creates a new adapter and binds it to the list. Each call appends 14 rows,
         * or up to 17 when the charity link is non-empty and the stored flags
         * aldar_employee_support and arabic_support are true. The last argument of each row is its
         * SectionType label: SECTION_CARD for the header, SECTION_SWITCH for the two toggle rows
         * that onItemToggled handles, and SECTION_ITEM for the rest.
         */
        fun onCashbackLoaded(fragment: NavProfileFragment, it: ProfileCardMainObject) {
            fragment.apply {
                // Update adapter
                profileMenuAdapter?.apply {
                    (items as? MutableList<ProfileDataModel>)?.clear()
                    // The clear only happens when the items can be cast to a mutable list; the
                    // redraw is requested either way.
                    notifyDataSetChanged()
                }

                val tiers = it.data?.tiers
                // String templates print a null part as the word null, so a missing last name
                // still gives a two-word string.
                val fullName =
                    "${it.data?.userProfile?.first_name} ${it.data?.userProfile?.last_name}"
                val email = it.data?.userProfile?.email
                // A missing balance becomes an empty string for the header card.
                val points = it.data?.userTier?.currentBalance?.toString() ?: ""
                val cardNo = it.data?.userTier?.cardId
                // The header row's title is the profile_card string, which is what onItemClicked
                // matches to open the image picker.
                val type = activity?.getString(R.string.profile_card)

                profileItems.add(
                    ProfileDataModel(
                        tiers,
                        fullName,
                        email,
                        points,
                        cardNo,
                        0,
                        type,
                        SectionType.SECTION_CARD.label
                    )
                )

                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_active,
                        activity?.getString(R.string.profile_my_account),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_darna_points,
                        activity?.getString(R.string.profile_darna_points),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_history,
                        activity?.getString(R.string.profile_history),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_favourites,
                        activity?.getString(R.string.profile_my_favorites),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_points_gifting,
                        activity?.getString(R.string.profile_points_gifting),
                        SectionType.SECTION_ITEM.label
                    )
                )
                // The donation row appears only when a charity link is configured, which is the
                // same link the donation click opens.
                val charityLink = BlueConfigPref.getCharityDonationDeeplink()
                if (charityLink.isNotEmpty()) {
                    profileItems.add(
                        ProfileDataModel(
                            null, "", "", "", "",
                            R.drawable.ic_profile_points_donation,
                            activity?.getString(R.string.profile_points_donation),
                            SectionType.SECTION_ITEM.label
                        )
                    )
                }
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_tiers,
                        activity?.getString(R.string.profile_tier),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_link_card,
                        activity?.getString(R.string.profile_link_card),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_promo_code,
                        activity?.getString(R.string.profile_promo_code),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_refer_a_friend,
                        activity?.getString(R.string.profile_refer_friend),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_notification,
                        activity?.getString(R.string.profile_notifications),
                        SectionType.SECTION_ITEM.label
                    )
                )

                // Stored flag with default false, so the community-member switch appears only when
                // the flag was saved as true.
                val yasEmployeeEnabled =
                    BlueSharedStorage.getBoolean("aldar_employee_support", false)
                if (yasEmployeeEnabled) {
                    profileItems.add(
                        ProfileDataModel(
                            null, "", "", "", "",
                            R.drawable.ic_yas_community_member,
                            activity?.getString(R.string.profile_aldar_and_yas_employees),
                            SectionType.SECTION_SWITCH.label
                        )
                    )
                }

                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_tutorials,
                        activity?.getString(R.string.profile_tutorials),
                        SectionType.SECTION_SWITCH.label
                    )
                )

                // Stored flag with default false; when it is false the language row is not added
                // and the language dialog cannot be reached from this menu.
                val arabicEnabled = BlueSharedStorage.getBoolean("arabic_support", false)
                if (arabicEnabled) {
                    profileItems.add(
                        ProfileDataModel(
                            null, "", "", "", "",
                            R.drawable.ic_language,
                            activity?.getString(R.string.profile_language),
                            SectionType.SECTION_ITEM.label
                        )
                    )
                }

                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_help_and_support,
                        activity?.getString(R.string.profile_help_and_support),
                        SectionType.SECTION_ITEM.label
                    )
                )
                profileItems.add(
                    ProfileDataModel(
                        null, "", "", "", "",
                        R.drawable.ic_profile_logout,
                        activity?.getString(R.string.profile_logout),
                        SectionType.SECTION_ITEM.label
                    )
                )

                // Recreate adapter
                profileMenuAdapter = activity?.let { currentActivity ->
                    ProfileAdapter(currentActivity, fragment)
                }

                // Set up RecyclerView
                requireView().findViewById<RecyclerView>(R.id.section_recycler_view).apply {
                    // The adapter is recreated on each call with this fragment as its item
                    // listener; a null activity leaves the list with no adapter.
                    layoutManager = LinearLayoutManager(activity)
                    adapter = profileMenuAdapter
                }

                // Attach updated data
                profileMenuAdapter?.apply {
                    // The rows are attached only after the adapter is set on the RecyclerView, and
                    // then a full redraw is requested.
                    items = profileItems
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Lets the logout observer reach the private logoutUser through the companion.
         */
        fun onLogoutSuccess(fragment: NavProfileFragment) {
            fragment.logoutUser()
        }

        /**
         * Writes the tier and pushes a user profile update only when it differs from the stored
         * one; for example a stored "A" and an incoming "B" trigger both, while two equal values
         * do nothing.
         */
        fun cacheProfileField(fragment: NavProfileFragment, tier: String) {
            // Any exception is swallowed, for example requireContext throwing when the fragment is
            // detached, so a failed sync never breaks the card display.
            try {
                if (tier != BlueSharedStorage.getCurrentTier()) {
                    BlueSharedStorage.setCurrentTier(tier)
                    AppboyUserSync(fragment.requireContext()).updateUserProfile()
                }
            } catch (ex: java.lang.Exception) {
            }

        }
    }
}
