/*
 * Hosts the offers screen: a ViewPager of offer tabs with a TabLayout strip, a search box, a
 * horizontal row of selected-filter chips and a filter dialog, all driven by activity-scoped view
 * models shared with the tab pages. onViewCreated registers the LiveData observers first and then
 * builds the views, and initViews starts the tab fetch through showContent. Each tab emission
 * rebuilds the pager adapter and tab views, restores the last page and then runs refresh() so a
 * tabs deeplink can switch pages. Search text and filter changes are written into OutletsViewModel
 * and FilterViewModel, and every tab's paging data source is then invalidated so its list reloads
 * with the new criteria.
 */
package com.zalmefen.offers241.views.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Event
import com.zalmefen.adr.common.base.Refreshable
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.tutorials.TutorialGroup
import com.zalmefen.adr.tutorials.TutorialManager
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R
import com.zalmefen.offers241.viewmodels.OffersViewModel
import com.zalmefen.offers241.viewmodels.OutletsViewModel
import com.zalmefen.offers241.filters.AllOfferFilterDialog
import com.zalmefen.offers241.filters.adapter.FilterAdapter
import com.zalmefen.offers241.filters.models.SelectedFilter
import com.zalmefen.offers241.filters.viewmodels.FilterViewModel
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.models.OfferTabsModel
import com.zalmefen.offers241.models.Param
import com.zalmefen.offers241.pagination.OutletsDataSource
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.TrackingEvents
import com.zalmefen.offers241.utils.markDeeplinkConsumed
import com.zalmefen.offers241.views.adapters.OfferTabsPagerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class NavOffersFragment : BaseFragment(), View.OnClickListener, Refreshable, AllOfferFilterDialog.FilterCallback,
    FilterAdapter.OnFilterRemovedListener {
    /**
     * Obtained with activityViewModels, so these instances belong to the activity and are shared
     * with any other fragment of that activity, including the child pages.
     */
    private val offersViewModel: OffersViewModel by activityViewModels()
    private val filterViewModel: FilterViewModel by activityViewModels()
    private val outletsViewModel: OutletsViewModel by activityViewModels()
    private val updateViewModel: UpdateSharedViewModel by activityViewModels()
    /**
     * Created in setupRecycler; until then it is null and the safe calls in the filter observer do
     * nothing.
     */
    private var filterAdapter: FilterAdapter? = null
    /**
     * Index of the page last shown, updated by onPageSelected; the tabs observer uses it to
     * restore the page after the adapter is replaced, and onFiltersApplied uses it to choose the
     * tab for analytics.
     */
    private var selectedTab = 0

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_nav_offers, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Observers are registered before initViews, which is where the first fetchTabs call is
        // made.
        observe(offersViewModel)
        observeViewModels()
        initViews()
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // Runs on every emission of the tab list for the active deeplink, including refetches
        // after an update event.
        offersViewModel.tabsFor(outletsViewModel.activeDeeplink)
            .observe(viewLifecycleOwner, { offerTabsModel: OfferTabsModel ->
                val viewPager = requireView().findViewById<ViewPager?>(R.id.viewPagerOffers)
                if (viewPager != null) {
                    // A null tab list becomes an empty list, so the pager gets an adapter with no
                    // pages rather than none.
                    val tabs = offerTabsModel.tabs ?: ArrayList()
                    viewPager.adapter = OfferTabsPagerAdapter(
                        childFragmentManager,
                        tabs,
                        outletsViewModel.activeDeeplink.screenName,
                        outletsViewModel.activeDeeplink.subScreenName
                    )
                    // Runs after the new adapter is set because the TabLayout, linked to the pager
                    // in setupTabPager, rebuilds its tabs from the adapter; getTabAt in
                    // addTabsToLayout depends on that.
                    addTabsToLayout(this@NavOffersFragment, tabs)
                    // The previous page is kept only if it still exists; for example, selectedTab
                    // 3 with two tabs leaves the new adapter on its first page.
                    if (selectedTab < tabs.size) {
                        viewPager.setCurrentItem(selectedTab, false)
                    }
                }

                // Launched in the filter view model's own scope, so the fetch is not tied to this
                // fragment's view.
                filterViewModel.viewModelScope.launch {
                    filterViewModel.fetchSelectedFilters(outletsViewModel.activeDeeplink.deeplink, OfferTab.ALL_TAB)
                }
                // Called once tabs exist because refresh() looks up the deeplinked tab uid in the
                // loaded tab list.
                refresh()

                // A new listener is added on each emission. It removes itself on its first layout
                // pass, so the tutorial check runs at most once per emission and only when the
                // activity was not opened with intent data.
                requireView().findViewById<View>(R.id.viewPagerOffers).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        try {
                            val intentData = this@NavOffersFragment.activity?.intent?.getData()
                            if (intentData == null) {
                                TutorialManager.showIfEligible(requireContext(), TutorialGroup.OFFERS, requireView())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                )
            }
            )

        // getContentIfNotHandled yields the flag only to the first handler of the event, and the
        // refetch is skipped while no tabs have loaded yet.
        updateViewModel.updateEvent
            .observe(viewLifecycleOwner, { e: Event<Boolean> ->
                if (e.getContentIfNotHandled() == true && offersViewModel.tabsFor(outletsViewModel.activeDeeplink).value != null) {
                    // Per-tab outlets (with their data sources) and params are cleared before
                    // refetching, so no tab keeps data from before the update.
                    outletsViewModel.getOutletPages().clear()
                    outletsViewModel.getParamLists().clear()
                    offersViewModel.fetchTabs(true, false, outletsViewModel.activeDeeplink)
                }
            }
            )

        // The ALL_TAB selection drives the chip row; it is set by onFiltersApplied and
        // onFiltersCleared, and removeFilterById also changes it.
        filterViewModel.getSelectedFilters(OfferTab.ALL_TAB)
            .observe(viewLifecycleOwner, { filters: List<SelectedFilter> ->
                filterAdapter?.filters = filters
                filterAdapter?.notifyDataSetChanged()
            })
    }

    private fun setupTabPager() {
        val pager = requireView().findViewById<ViewPager>(R.id.viewPagerOffers)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.offerTabs)
        // autoRefresh is false, so the tabs are not rebuilt on notifyDataSetChanged; the tabs
        // observer replaces the whole adapter instead.
        tabLayout.setupWithViewPager(pager, false)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                selectedTab = i
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    override fun initViews() {
        super.initViews()
        requireView().findViewById<View>(R.id.ivFilter).setOnClickListener(this@NavOffersFragment)
        requireView().findViewById<View>(R.id.bnOfferPageRefresh).setOnClickListener(this@NavOffersFragment)
        setupSearch()
        requireView().findViewById<View>(R.id.tvBack).setOnClickListener(this@NavOffersFragment)

        // Captured for the companion-object helper, which takes the fragment as an explicit
        // argument.
        val currentInstance: NavOffersFragment = this@NavOffersFragment

        // The callback is bound to this fragment's view lifecycle, so it is removed when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackRequested(currentInstance)
            }
        })


        val viewPager: ViewPager = requireView().findViewById(R.id.viewPagerOffers)
        // Keeps up to five pages on each side of the current one alive, so with six tabs or fewer
        // no page fragment is torn down when the user swipes.
        viewPager.offscreenPageLimit = 5

        setupTabPager()
        setupRecycler()

        // The no-connection screen is shown only when the device is offline and no tab list has
        // loaded yet; otherwise the cached tabs are shown while a fetch runs with isLoading false.
        if (!ConnectivityChecker.isNetworkAvailable() && offersViewModel.tabsFor(outletsViewModel.activeDeeplink).value == null
        ) {
            showNoConnection()
        } else {
            showContent(false)
        }
        val filterView = requireView().findViewById<TextView>(R.id.ivFilter)
        // The filter button is shown only when the deeplink neither hides nor locks filters.
        filterView.visibility =
            if (!outletsViewModel.activeDeeplink.hideFilters && !outletsViewModel.activeDeeplink.lockFilter) View.VISIBLE else View.GONE

        // The tag holds the filter label string only while the button is visible and is cleared
        // otherwise.
        filterView.setTag(if (filterView.visibility == View.VISIBLE) getString(R.string.t_filter_all) else null)

        val btnBck: TextView? = requireView().findViewById<TextView?>(R.id.tvBack)
        val fake_back: View? = requireView().findViewById<View?>(R.id.extraSpacing)
        // Exactly one of the back button and the spacer is visible at a time.
        if (outletsViewModel.activeDeeplink.showBack) {
            btnBck?.visibility = View.VISIBLE
            fake_back?.visibility = View.GONE
        } else {
            btnBck?.visibility = View.GONE
            fake_back?.visibility = View.VISIBLE
        }

        OffersSdk.analytics?.logEventWithLabel(
            outletsViewModel.activeDeeplink.screenName, outletsViewModel.activeDeeplink.subScreenName
        )
    }

    private fun setupSearch() {
        val searchEditText = requireView().findViewById<EditText>(R.id.etSearch)
        // Restores the stored query before the TextWatcher is attached, so this setText does not
        // trigger a search.
        searchEditText.setText(outletsViewModel.query)

        val currentInstance = this

        searchEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): kotlin.Boolean {
                // Only the IME search action applies the query and hides the keyboard; returning
                // true consumes it, and other actions fall through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    val text = requireView().findViewById<EditText>(R.id.etSearch).text.toString()
                    applySearchQuery(currentInstance, text)

                    val etSearch: EditText = requireView().findViewById(R.id.etSearch)
                    CommonUtils.hideKeyboard(this@NavOffersFragment.activity, etSearch)

                    return true
                }
                return false
            }
        }
        )

        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val text = requireView().findViewById<EditText>(R.id.etSearch).text.toString()
                // Clearing the box applies the empty query at once, so results reset without
                // pressing search, while non-empty edits wait for the search action.
                if (text.isEmpty()) {
                    applySearchQuery(currentInstance, text)
                }
            }
        }
        )
    }

    override fun onClick(view: View?) {
        // Views are matched by identity against fresh lookups of the three clickable views.
        if (view === requireView().findViewById<View?>(R.id.ivFilter)) {
            OffersSdk.analytics?.logEventWithParams(
                outletsViewModel.activeDeeplink.screenName, TrackingEvents.filterClick, outletsViewModel.activeDeeplink.subScreenName
            )

            val activeDeeplink = outletsViewModel.activeDeeplink
            val tabId = OfferTab.ALL_TAB.uid

            val dialogFragment = AllOfferFilterDialog.newInstance(activeDeeplink, tabId, this)
            // The dialog is tagged with the same expression that refresh() uses to find and
            // dismiss it.
            dialogFragment.show(getFragmentManager()!!, AllOfferFilterDialog.javaClass.simpleName)
        } else if (view === requireView().findViewById<View?>(R.id.bnOfferPageRefresh)) {
            // The refresh button re-checks connectivity and fetches with isLoading true when the
            // network is back.
            if (!ConnectivityChecker.isNetworkAvailable()) {
                showNoConnection()
            } else {
                showContent(true)
            }
        } else if (view === requireView().findViewById<View?>(R.id.tvBack)) {
            navigateBack()
        }
    }

    private fun setupRecycler() {
        val filterRecyclerView = requireView().findViewById<RecyclerView>(R.id.filterRecyclerView)
        // The adapter receives the deeplink's lockFilter flag, and this fragment is its remove
        // listener, so tapping a chip's remove control reaches onRemove.
        filterAdapter = FilterAdapter(activity, outletsViewModel.activeDeeplink.lockFilter)
        filterAdapter?.removeListener = this
        filterRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        filterRecyclerView.adapter = filterAdapter
    }

    override fun navigateBack() {
        val backDeeplink = outletsViewModel.activeDeeplink.backDeeplink
        // Without a back deeplink the navigation controller goes up; otherwise the back deeplink
        // is passed to the tracker.
        if (backDeeplink.isNullOrEmpty()) {
            findNavController().navigateUp()
        } else {
            OffersSdk.tracker?.trackScreen(backDeeplink)
        }
    }

    override fun onFiltersApplied(selectedFilterList: List<SelectedFilter>) {
        // Analytics only. The coroutine is bound to the view lifecycle and stops early when the
        // selected tab index is out of range or the tab's data source is not an OutletsDataSource;
        // any exception is printed and ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val tabs = offersViewModel.tabsFor(outletsViewModel.activeDeeplink).value?.tabs
                val tab = tabs?.getOrNull(selectedTab) ?: return@launch
                val dataSource = outletsViewModel.getOutletsForTab(tab).value?.dataSource as? OutletsDataSource ?: return@launch

                // Loading the category JSON is moved to the IO dispatcher and the result is logged
                // back on the main thread.
                val categoryJson = withContext(Dispatchers.IO) {
                    dataSource.loadCategoryJson()
                }

                OffersSdk.analytics?.logEventWithJson(TrackingEvents.filtersTitle, categoryJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Setting the LiveData updates the chip row through the observer in observeViewModels, and
        // the invalidation then reloads every tab's outlets.
        filterViewModel.getSelectedFilters(OfferTab.ALL_TAB).value = selectedFilterList
        refreshTabOutlets()
    }

    override fun onFiltersCleared() {
        filterViewModel.getSelectedFilters(OfferTab.ALL_TAB).value = emptyList()
        refreshTabOutlets()
    }

    override fun onRemove(selectedFilter: SelectedFilter?) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // A null filter skips removal but still triggers the refresh below.
            if (selectedFilter != null) {
                val deeplinkString = outletsViewModel.activeDeeplink.deeplink
                val tabId = OfferTab.ALL_TAB.uid
                val filterId = selectedFilter.subCategoryId
                val groupId = selectedFilter.categoryId


                // The removal runs on IO and is awaited before refreshTabOutlets runs on the main
                // thread, so the reload happens only after the filter is gone.
                withContext(Dispatchers.IO) {
                    filterViewModel.removeFilterById(deeplinkString, tabId, groupId, filterId)
                }
            }

            refreshTabOutlets()
        }
    }

    /**
     * No-op until tabs load. Tabs with no outlet data source yet are skipped, and each existing
     * source is invalidated so its pages load again with the current filters and query.
     */
    fun refreshTabOutlets() {
        val tabs = offersViewModel.tabsFor(outletsViewModel.activeDeeplink).value?.tabs ?: return

        for (tab in tabs) {
            val dataSource = outletsViewModel.getOutletsForTab(tab).value?.dataSource
            dataSource?.invalidate()
        }
    }

    override fun refresh() {
        val activity = getActivity() ?: return
        val intent = activity.getIntent() ?: return
        val data = intent.getData() ?: return
        // Query parameters can only be read from hierarchical URIs; Uri.getQueryParameter throws
        // on opaque ones.
        if (!data.isHierarchical()) return

        // Only the URI host is lowercased, using the default locale, before it is compared with
        // the string resource.
        if (data.host?.lowercase(Locale.getDefault()) == getString(R.string.t_tabs)
        ) {
            // The deeplink is marked consumed before the uid is checked, so even an unknown or
            // missing uid consumes it.
            intent.markDeeplinkConsumed()
            val tabUid = data.getQueryParameter("t_uid")
            if (tabUid != null) {
                val tabs = offersViewModel.tabsFor(outletsViewModel.activeDeeplink).value?.tabs ?: return

                for (i in tabs.indices) {
                    // The first tab whose uid matches wins; any open filter dialog is dismissed
                    // before the pager scrolls to that page with animation.
                    if (tabs[i].uid == tabUid) {
                        try {
                            val dialog = getFragmentManager()?.findFragmentByTag(AllOfferFilterDialog.javaClass.simpleName)
                            if (dialog is AllOfferFilterDialog) {
                                dialog.dismiss()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPagerOffers)
                        viewPager.setCurrentItem(i, true)
                        break
                    }
                }
            }
        }
    }

    private fun showNoConnection() {
        requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.content).visibility = View.GONE
    }

    /**
     * Besides swapping visibility, this starts the tab fetch, which in turn feeds the tabs
     * observer.
     */
    private fun showContent(isLoading: Boolean) {
        requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.content).visibility = View.VISIBLE
        offersViewModel.fetchTabs(isLoading, true, outletsViewModel.activeDeeplink)
    }

    companion object {
        private fun onBackRequested(frag: NavOffersFragment) {
            frag.navigateBack()
        }

        /**
         * Replaces each tab's default view with an inflated layout holding the tab name and tags
         * each tab view with a string formatted from its uid. When the fragment has no context,
         * that tab is skipped, tag included.
         */
        private fun addTabsToLayout(fragment: NavOffersFragment, tabs: ArrayList<OfferTab>) {
            for (i in tabs.indices) {
                val tab = fragment.requireView().findViewById<TabLayout>(R.id.offerTabs).getTabAt(i)
                val context = fragment.getContext() ?: continue
                if (tab != null) {
                    val tabTitle = tabs[i].name
                    val count = tabs.size
                    val view = LayoutInflater.from(context).inflate(R.layout.layout_tab, null, false)
                    val tv = view.findViewById<TextView>(R.id.tabTextView)
                    tv.text = tabTitle

                    // With fewer than three tabs, stretch them across the screen width
                    if (count < 3) {
                        // The width reserve is 32dp plus 20dp, each rounded down to whole pixels;
                        // at density 2.0 on a 1080 px wide screen that is 64 + 40 = 104, so two
                        // tabs each get a minimum width of (1080 - 104) / 2 = 488 px.
                        val padding = (32 * context.getResources().getDisplayMetrics().density).toInt() +
                                (20 * context.getResources().getDisplayMetrics().density).toInt()
                        val screenWidth = context.getResources().getDisplayMetrics().widthPixels
                        tv.setMinWidth((screenWidth - padding) / count)
                    }
                    tab.setCustomView(view)
                }
                tab?.view?.setTag(fragment.getString(R.string.t_tab, tabs[i].uid))
            }
        }

        fun applySearchQuery(fragment: NavOffersFragment, query: String) {
            // Does nothing when the query is unchanged or when no tab list has loaded; with a null
            // or empty tab list the query is not stored either.
            if (query != fragment.outletsViewModel.query) {
                val offerTabsModel = fragment.offersViewModel.tabsFor(fragment.outletsViewModel.activeDeeplink).value ?: return

                if (offerTabsModel.tabs != null) {
                    for (tab in offerTabsModel.tabs!!) {
                        fragment.outletsViewModel.setQuery(query)

                        val queryType = OfferTab.QUERY_TYPE
                        val list = ArrayList<Param>()

                        // An empty query produces an empty parameter list, which clears the search
                        // parameters of each tab.
                        if (query.length > 0) {
                            list.add(Param("query", query))
                            list.add(Param("query_type", queryType))
                        }

                        val eventName = EventKeys.searchEvent
                        val localeKey = EventKeys.localeKey
                        // Logged in, the locale value is the member id; otherwise a default from
                        // EventKeys is used.
                        val locale = if (OffersSdk.isLoggedIn) OffersSdk.lmsMemberId else EventKeys.defaultLocale

                        val params = bundleOf(
                            "screen_name" to EventKeys.screenName,
                            "screen_class" to fragment.fragmentName,
                            EventKeys.searchTerm to query,
                            localeKey to locale
                        )

                        // Runs inside the tab loop, so one search logs one event per tab.
                        AnalyticsTracker.logEvent(eventName, params)

                        // Replaces the tab's parameters with the new list.
                        fragment.outletsViewModel.updateParams(tab, list)
                    }
                }
            }
        }
    }
}
