/*
 * Shows one offer tab's outlets as a paged list, or a locked overlay in its place. onCreate reads
 * the tab and screen names from the arguments, and onViewCreated binds the activity-scoped view
 * model, observes that tab's outlets, loading state and empty state, then builds the views.
 * LiveData delivers only once the view lifecycle has started, after onViewCreated, so the adapter
 * that setupViews creates exists before showOutlets first submits a list. Each outlet emission
 * runs the locked-or-empty check before the list is submitted. Tapping the got-it button marks the
 * overlay as seen and replays the current list.
 */
package com.zalmefen.offers241.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R
import com.zalmefen.offers241.viewmodels.OfferTabsViewModel
import com.zalmefen.offers241.models.ActiveDeeplink
import com.zalmefen.offers241.models.ExtraParam
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.pagination.OutletsDataSource
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.TrackingEvents
import com.zalmefen.offers241.views.adapters.OutletAdapter
import kotlinx.android.synthetic.main.fragment_outlets.*

class OutletsFragment : BaseFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OutletAdapter.OnOutletClickListener {

  // Set in onCreate and used as the key for every view-model query, so the arguments must be
  // present before the view is created.
  lateinit var mTab: OfferTab
  private lateinit var outletsAdapter: OutletAdapter
  private val offersViewModel by activityViewModels<OfferTabsViewModel>()

  private var screenName = ""
  private var subScreenName = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      // The casts throw if the tab, "screen_name" or "sub_screen_name" entry is missing or has
      // another type. The timed event is labelled with the tab uid.
      mTab = it[ARG_TAB] as OfferTab
      screenName = it["screen_name"] as String
      subScreenName = it["sub_screen_name"] as String
      OffersSdk.analytics?.logTimedEventWithLabel(screenName, mTab.uid, subScreenName)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    return inflater.inflate(R.layout.fragment_outlets, container, false)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    bindViewModel(offersViewModel)
    observeViewModel()
    setupViews()
  }

  override fun observeViewModel() {
    super.observeViewModel()
    // When the data source reports that the tab has changed, it is invalidated so a new source
    // loads. The empty flag comes from the empty-state LiveData's current value, and a null value
    // counts as not empty.
    offersViewModel.getOutletsForTab(mTab).observe(
        viewLifecycleOwner,
        Observer { outlets ->
          swipe_refresh.isRefreshing = false
          Logger.logInfo(TAG, "tab#${mTab.uid} size:${outlets.size}")
          val dataSource = outlets?.dataSource

          if (dataSource is OutletsDataSource) {
            if (dataSource.hasTabChanged(mTab)) {
              dataSource.invalidate()
            }
          }

          showOutlets(outlets, offersViewModel.getEmptyState(mTab).value == true)
        })

    offersViewModel.getLoadingState(mTab).observe(
        viewLifecycleOwner,
        Observer { loading ->

          progress_view.visibility = if (loading) View.VISIBLE else View.GONE
          // Pull-to-refresh is disabled while loading, so a second refresh can't start during a
          // load.
          swipe_refresh.isEnabled = !loading

          // The loader stays hidden while the locked overlay is shown
          if (locked_view.isVisible && progress_view.isVisible) {
            progress_view.visibility = View.GONE
          }

          Logger.logInfo(TAG, "Tab#${mTab.uid} progress:$loading")
        })

    offersViewModel.getEmptyState(mTab).observe(
        viewLifecycleOwner,
        Observer { empty ->
          showLockedOrEmpty(empty)
        })
  }

  override fun setupViews() {
    super.setupViews()
    loadProgressImage()
    btnGotIt.setOnClickListener(this)
    swipe_refresh.setOnRefreshListener(this)
    swipe_refresh.setColorSchemeResources(R.color.adrinb_swipe_refresh_primary)
    // The pull distance is given in pixels.
    swipe_refresh.setDistanceToTriggerSync(400)

    // The adapter is only created when the list view exists; showOutlets later depends on it.
    recyclerViewOutlets?.let {

      outletsAdapter = OutletAdapter(it.context, this)

      it.layoutManager = LinearLayoutManager(it.context)
      it.adapter = outletsAdapter
      it.setHasFixedSize(false)
    }
  }

  private fun loadProgressImage() {
    Glide.with(context!!).load(R.drawable.progress_loader).into(progress_view)
  }

  override fun onOutletClick(outlet: Outlet) {

    // If the outlet has no merchant, the merchant id is sent as the string "null", since toString
    // on a null receiver gives that text.
    OffersSdk.analytics?.logEventWithExtras(
        screenName,
        TrackingEvents.merchantClick,
        outlet.merchant?.id.toString(),
        outlet.id.toString(),
        null,
        subScreenName
    )

    // The sub-screen value is the member id when logged in, otherwise a fixed value.
    AnalyticsTracker
        .logEvent(
            EventKeys.eventName,
            bundleOf(
                "screen_name" to EventKeys.currentScreen,
                "screen_class" to TAG,
                EventKeys.subScreenKey to
                if (OffersSdk.isLoggedIn) {
                  OffersSdk.lmsMemberId
                } else {
                  EventKeys.subScreenValue
                }
            )
        )

    // For a burn or earn deeplink, the deeplink's amounts and balance are combined with this
    // outlet's ids and names and passed to untrackExtraParam. Any other click only records an
    // outlet view.
    if (offersViewModel.activeDeeplink.isBurn || offersViewModel.activeDeeplink.isEarn) {

      val activeDeeplink: ActiveDeeplink = offersViewModel.activeDeeplink

      val extraParam = ExtraParam()
      extraParam.isEarn = activeDeeplink.isEarn
      extraParam.isSpent = activeDeeplink.isBurn
      extraParam.fromHome = true
      extraParam.amount = activeDeeplink.amount
      extraParam.convertedAmount = activeDeeplink.convertedAmount
      extraParam.balance = activeDeeplink.balance
      // A missing concept id becomes an empty string.
      extraParam.conceptId = outlet.concept_id ?: ""
      extraParam.outletId = outlet.id.toString()
      extraParam.outletName = outlet.name
      extraParam.categoryName = null
      extraParam.merchantId = outlet.merchant?.id.toString()
      extraParam.merchantName = outlet.merchant?.name

      OffersSdk.tracker?.untrackExtraParam(extraParam)
    } else {
      OffersSdk.tracker?.trackOutletView(outlet)
    }
  }

  // Returns true when the locked overlay is shown instead of the list
  private fun showLockedOrEmpty(empty: Boolean): Boolean {
    // The overlay appears only for a locked tab whose overlay hasn't been dismissed. The empty
    // flag affects only the empty view in the unlocked branch.
    if (mTab.locked && !mTab.locked_already_shown) {
      Logger.logInfo(TAG, "Tab#${mTab.uid} empty:$empty if")
      locked_view.visibility = View.VISIBLE
      swipe_refresh.visibility = View.GONE
      emptyView.visibility = View.GONE
      locked_view_title.text = mTab.locked_title ?: ""
      locked_view_message.text = mTab.locked_message ?: ""

      // A null or empty image URL falls back to the placeholder drawable.
      if (mTab.locked_image_url.isNullOrEmpty()) {
        locked_view_image.setImageResource(R.drawable.locked_placeholder)
      } else {
        Glide
            .with(context!!)
            .load(mTab.locked_image_url)
            .into(locked_view_image)
      }
      return true
    } else {
      Logger.logInfo(TAG, "Tab#${mTab.uid} empty:$empty else")
      locked_view.visibility = View.GONE
      swipe_refresh.visibility = View.VISIBLE
      emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    }

    return false
  }

  private fun showOutlets(outlets: PagedList<Outlet>, empty: Boolean) {
    // The list is submitted even when the overlay is shown, so it is already in place once the
    // overlay is dismissed.
    showLockedOrEmpty(empty)
    outletsAdapter.submitList(outlets)
  }

  override fun onClick(view: View?) {
    when (view) {
      btnGotIt -> {
        // Setting this flag makes showLockedOrEmpty take the unlocked branch. Emptiness is then
        // taken from the list itself. If no list has loaded yet, nothing changes until the next
        // emission.
        mTab.locked_already_shown = true
        val outlets = offersViewModel.getOutletsForTab(mTab).value
        outlets?.let {
          showOutlets(it, it.isEmpty())
        }
      }
    }
  }

  override fun onRefresh() {
    // The swipe spinner is cleared at once, and the loading observer shows the progress view
    // instead.
    swipe_refresh.isRefreshing = false
    offersViewModel.refreshTab(mTab)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    /**
     * Argument key for the OfferTab; the screen names use literal keys.
     */
    const val ARG_TAB = "arg_tab"
  }
}
