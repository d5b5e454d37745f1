/*
 * Shows the user's favourite outlets for one OfferTab in a vertical paged list, with a
 * Glide-loaded progress spinner and an empty view. The flow runs from OfferTabsViewModel's outlet,
 * loading and empty-state streams into the views and OutletAdapter. Removing a favourite hides the
 * list behind the spinner and calls OutletDetailViewModel. Its result either resets the
 * activity-scoped UpdateSharedViewModel or restores the list. A true event from that shared model
 * makes the tab reload and clears the adapter.
 */
package com.zalmefen.adr.home.views.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Refreshable
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.profile.views.adapters.OutletAdapter
import com.zalmefen.adr.profile.views.adapters.OutletAdapter.OutletClickListener
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.TrackingEvents
import com.zalmefen.offers241.viewmodels.OfferTabsViewModel
import com.zalmefen.offers241.viewmodels.OutletDetailViewModel

/**
 * Fragment for NavFavourite .
 */
class NavFavouriteFragment : BaseFragment(), Refreshable, OutletClickListener {
    /**
     * Assigned in setupViews. The outlets observer, the shared-event observer and updateEmptyState
     * all use it, so it must exist before the first callback.
     */
    private lateinit var favouritesAdapter: OutletAdapter
    private val offersViewModel: OfferTabsViewModel by viewModels()
    private val merchantDetailViewModel: OutletDetailViewModel by viewModels()
    /**
     * Scoped to the activity rather than to this fragment, so other screens in the same activity
     * can post events this fragment reacts to.
     */
    private val updateSharedViewModel: UpdateSharedViewModel by activityViewModels()
    /**
     * Set in onCreate before any view work. Every view-model call in this class is keyed by this
     * tab.
     */
    lateinit var mTab: OfferTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to GLOBAL_FAVOURITES_TAB when there is no arguments bundle or no "tab" entry.
        mTab = (arguments?.get("tab") as OfferTab?) ?: OfferTab.GLOBAL_FAVOURITES_TAB
        // The screen view is tracked only when the fragment was given an arguments bundle.
        arguments?.apply {
            AnalyticsLogger.trackScreenView(AnalyticsKeys.myFavourites)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_nav_favourite, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before setupViews creates the adapter. LiveData delivers to
        // viewLifecycleOwner observers only once that lifecycle is started, which comes after
        // onViewCreated, so the adapter is ready by the first delivery.
        bindViewModel(offersViewModel)
        observeViewModels()
        setupViews()
    }

    override fun getBackgroundColor() = R.color.white
    /**
     * Returns the same layout that onCreateView inflates.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_nav_favourite
    }

    override fun observeViewModels() {
        super.observeViewModels()

        // Each list that arrives hides the spinner, reveals the list and goes through
        // updateEmptyState, which hands it to the adapter.
        offersViewModel.getOutletsForTab(mTab)
            .observe(viewLifecycleOwner, Observer { outlets ->
                Logger.logInfo(screenTag, "tab#${mTab.uid} size:" + outlets.size)
                requireView().findViewById<ImageView>(R.id.progress_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rvMyFav).visibility = View.VISIBLE
                updateEmptyState(outlets)
            })
        offersViewModel.getLoadingState(mTab)
            .observe(viewLifecycleOwner, Observer { showProgress ->
                requireView().findViewById<ImageView>(R.id.progress_view).visibility =
                    if (showProgress) View.VISIBLE else View.GONE
                Logger.logInfo(screenTag, "Tab#${mTab.uid} progress:$showProgress")
            })
        // This writes emptyView directly, as updateEmptyState also does, so whichever callback
        // runs last decides its visibility.
        offersViewModel.getEmptyState(mTab)
            .observe(viewLifecycleOwner, Observer { isEmpty ->
                requireView().findViewById<View>(R.id.emptyView).visibility =
                    if (isEmpty) View.VISIBLE else View.GONE
                requireView().findViewById<ImageView>(R.id.progress_view).visibility = View.GONE
            })

        // Answers removeFavourite from onFavouriteClicked. On true the list hidden there stays
        // hidden until the outlets observer shows it again. On false the list is shown and the
        // spinner hidden right away.
        merchantDetailViewModel.favouriteResult.observe(viewLifecycleOwner, Observer { markItem ->
            if (markItem) {
                updateSharedViewModel.resetState()
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvMyFav).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.progress_view).visibility = View.GONE
            }
        })

        updateSharedViewModel.eventLiveData.observe(viewLifecycleOwner, Observer { event ->
            val result = event.getContentIfNotHandled()
            // The reload runs only once this tab's outlets have already produced a value.
            if (result == true && offersViewModel.getOutletsForTab(mTab).value != null) {
                offersViewModel.refreshTab(mTab)
                // Submitting null empties the adapter, so old items are not shown while the reload
                // runs.
                favouritesAdapter.submitList(null)
                favouritesAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun setupViews() {
        super.setupViews()
        // The spinner stays visible until an outlets, loading or empty-state callback hides it.
        requireView().findViewById<ImageView>(R.id.progress_view).visibility = View.VISIBLE
        loadProgressSpinner()

        // The adapter, title, back button and RecyclerView are wired only while the fragment has
        // an activity.
        activity?.let {
            favouritesAdapter =
                OutletAdapter(
                    requireActivity(),
                    this
                )
            requireView().findViewById<TextView>(R.id.tvTitle).text =
                requireContext().resources.getString(R.string.favourite)
            requireView().findViewById<View>(R.id.btnBack).setOnClickListener {
                navigateBack()
            }
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            requireView().findViewById<RecyclerView>(R.id.rvMyFav).layoutManager =
                linearLayoutManager
            requireView().findViewById<RecyclerView>(R.id.rvMyFav).adapter =
                favouritesAdapter
        }

        // Runs on every view creation, after the list is wired. onOutletClicked reads
        // activeDeeplink from the same view model.
        offersViewModel.resetDeeplink()
    }

    private fun loadProgressSpinner() {
        // Loads the spinner drawable into the progress ImageView that the observers show and hide.
        Glide.with(requireContext())
            .load(R.drawable.blue_progress_spinner)
            .into(requireView().findViewById<ImageView>(R.id.progress_view))
    }

    override fun refresh() {
        // Returns early when there is no activity, intent or data URI, and again below for
        // non-hierarchical URIs or a missing host.
        val data: Uri? = activity?.intent?.data ?: return
        if (!data!!.isHierarchical) {
            return
        }
        val type = data.host ?: return
        type.toLowerCase()
    }

    /**
     * Called by OutletAdapter through OutletClickListener when an outlet's favourite control is
     * tapped.
     */
    override fun onFavouriteClicked(model: Outlet) {
        AnalyticsLogger.trackScreenEvent(
            AnalyticsKeys.myFavourites,
            AnalyticsKeys.clickRemoveFavourites
        )


        // Outlet name, category and type are sent as empty strings. The other values are read from
        // OffersSdk at click time.
        AnalyticsTracker.logEvent(
            EventKeys.selectOutletEvent, bundleOf(
                "screen_name" to EventKeys.favouritesScreenNameValue,
                "screen_class" to screenTag,
                EventKeys.merchantNameKey to model.merchant?.name,
                EventKeys.outletNameKey to "",
                EventKeys.outletIdKey to model.id,
                EventKeys.outletCategoryKey to "",
                EventKeys.outletTypeKey to "",
                EventKeys.localeKey to OffersSdk.lmsMemberId,
                EventKeys.countryCodeKey to OffersSdk.entUserId,
                EventKeys.advertisingIdKey to OffersSdk.oldPhoneNumber,
                EventKeys.deviceIdKey to OffersSdk.userEmail,
                EventKeys.cityKey to OffersSdk.currentTier,
                EventKeys.timeZoneKey to OffersSdk.userGroup,
                EventKeys.premiumUserKey to OffersSdk.hasLocationPermission,
                EventKeys.storeIdKey to OffersSdk.availablePoints
            )
        )

        // The list stays hidden behind the spinner until favouriteResult answers.
        requireView().findViewById<RecyclerView>(R.id.rvMyFav).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.progress_view).visibility = View.VISIBLE
        merchantDetailViewModel.removeFavourite(
            outletId = model.id.toString(),
            merchantId = model.merchant?.id.toString()
        )
    }

    override fun onOutletClicked(outlet: Outlet) {
        // The SDK analytics call is skipped entirely when OffersSdk.analytics is null.
        OffersSdk.analytics?.logEventWithExtras(
            AnalyticsKeys.myFavourites,
            TrackingEvents.merchantClick, outlet.merchant?.id.toString(), outlet.id.toString(),
            null,
            "mSubScreenName"
        )

        AnalyticsTracker.logEvent(
            EventKeys.outletViewEvent, bundleOf(
                "screen_name" to EventKeys.screenNameValue,
                "screen_class" to screenTag,
                EventKeys.testModeKey to if (OffersSdk.isLoggedIn) OffersSdk.lmsMemberId else EventKeys.defaultLocaleValue
            )
        )

        // Without an earn or burn deeplink, the click is only tracked as an outlet view and the
        // method returns.
        if (!offersViewModel.activeDeeplink.isBurn && !offersViewModel.activeDeeplink.isEarn) {
            OffersSdk.tracker?.trackOutletView(outlet)
            return
        }
        val activeDeeplink = offersViewModel.activeDeeplink
        // Amounts and balance come from the active deeplink, and fromHome is always true. For
        // example, a null concept_id becomes an empty conceptId.
        val param = ExtraParam().apply {
            isEarn = activeDeeplink.isEarn
            isSpent = activeDeeplink.isBurn
            fromHome = true
            amount = activeDeeplink.amount
            convertedAmount = activeDeeplink.convertedAmount
            balance = activeDeeplink.balance
            conceptId = outlet.concept_id ?: ""
            outletId = outlet.id.toString()
            outletName = outlet.name
            categoryName = null
            merchantId = outlet.merchant?.id.toString()
            merchantName = outlet.merchant?.name
        }
        // Nothing is sent when OffersSdk.tracker is null.
        OffersSdk.tracker?.untrackExtraParam(param)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Shows the empty view for an empty list only while a search query is set.
    private fun updateEmptyState(outlets: PagedList<Outlet>) {
        // With an empty list and query "cafe", the empty view is shown. With an empty list and
        // query null or "", emptyView keeps whatever the empty-state observer last set.
        if (outlets.isEmpty()) {
            if (!offersViewModel.query.isNullOrEmpty()) {
                requireView().findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
            }
        } else {
            requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
        }
        // The list is submitted in every case, so an empty result also clears the adapter.
        favouritesAdapter.submitList(outlets)
    }
}
