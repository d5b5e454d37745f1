/*
 * Shows a search screen that runs an outlet query for one offer tab and lists the results, with
 * trending filter chips shown when there is nothing to list. Arguments read in onCreate pick the
 * tab and an optional starting query. onViewCreated then gets a fragment-scoped view model,
 * observes its outlet list, loading flag and empty flag for that tab, and wires the views.
 * Submitting a query stores it in the view model, logs it to analytics, and passes query and
 * query-type parameters to the view model for the tab; the observed outlet list then drives
 * updateResults. The empty-state text depends on both the view model's stored query and the text
 * currently in the search box.
 */
package com.zalmefen.offers241.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.paging.PagedList
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.zalmefen.adr.common.analytics.AnalyticsTracker
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R
import com.zalmefen.offers241.filters.models.FilterOption
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.models.Param
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.network.responses.FilterApiResponse
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.OffersPreferences
import com.zalmefen.offers241.utils.TrackingEvents
import com.zalmefen.offers241.utils.obtainViewModel
import com.zalmefen.offers241.viewmodels.OfferTabsViewModel
import com.zalmefen.offers241.views.adapters.OutletAdapter

class SearchFragment : BaseFragment(), View.OnClickListener, OutletAdapter.OnOutletClickListener {

    /**
     * Fragment-scoped view model that supplies the tab's outlet list, loading and empty states,
     * and holds the current query.
     */
    lateinit var offersViewModel: OfferTabsViewModel
    lateinit var sharedViewModel: OfferTabsViewModel
    /**
     * Must be set before onViewCreated, because observeViewModels and setupViews read it; onCreate
     * sets it only when the fragment has arguments.
     */
    lateinit var mTab: OfferTab
    /**
     * One-shot starting query taken from the arguments. setupViews applies it once and then clears
     * both fields, so a later view recreation restores the view model's query instead.
     */
    private var hasInitialQuery: Boolean = false
    private var initialQuery: String = ""
    private lateinit var outletsAdapter: OutletAdapter
    /**
     * Read once from stored preferences when the fragment object is constructed. A null response
     * or a missing trending list gives an empty list, which makes updateResults show the empty
     * view instead of the trending section.
     */
    private val trendingFilters: ArrayList<FilterOption>
    private lateinit var linearLayoutManager: LinearLayoutManager


    init {
        val response: FilterApiResponse? = OffersPreferences.getFilters()
        trendingFilters = response?.data?.trending ?: ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // A missing or null "tab" argument falls back to the global search tab.
            mTab = bundle["tab"] as OfferTab? ?: OfferTab.GLOBAL_SEARCH_TAB

            (bundle["query"] as String?)?.let { query ->
                if (query.isNotEmpty()) {
                    // Only a non-empty query counts, so an empty "query" argument leaves the
                    // search box to the view model's stored query.
                    initialQuery = query
                    hasInitialQuery = true
                }
            }

            // Logged only when the SDK instance exists; the ?. call also skips a null analytics
            // object.
            if(OffersSdk.instance != null)
                OffersSdk.analytics?.logEvent(TrackingEvents.advanceSearchTitle)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Obtained before bindViewModel and observeViewModels, which both use offersViewModel.
        offersViewModel = obtainViewModel(OfferTabsViewModel::class.java)
        sharedViewModel = requireActivity().obtainViewModel(OfferTabsViewModel::class.java)
        // binding
        bindViewModel(offersViewModel)
        observeViewModels()
        // Runs after the observers are registered; with a starting query it calls setQuery with
        // submit true, which goes through onQueryTextSubmit.
        setupViews()
    }

    override fun observeViewModels() {
        super.observeViewModels()
        // outlets
        offersViewModel.searchOutletsForTab(mTab, null).observe(viewLifecycleOwner, Observer { outlets ->
            Logger.logInfo(logTag, "tab#${mTab.uid} size:${outlets.size}")
            updateResults(outlets)
        })
        // The progress view also holds the placeholder image from loadBackground, so that image is
        // visible only while loading.
        offersViewModel.getLoadingState(mTab).observe(viewLifecycleOwner, Observer { loading ->
            requireView().findViewById<ImageView>(R.id.progress_view).visibility =
                    if (loading) View.VISIBLE else View.GONE
            Logger.logInfo(logTag, "Tab#${mTab.uid} progress:$loading")
        })
        // empty state
        offersViewModel.getEmptyState(mTab).observe(viewLifecycleOwner, Observer { show ->
            requireView().findViewById<ConstraintLayout>(R.id.emptyView).visibility = if (show) View.VISIBLE else View.GONE
            // With no stored query the generic search prompt shows. With a stored query, the
            // prompt still shows if the search box is empty, and the no-result message plus
            // description show only when both are non-empty. For example, stored "pizza" and box
            // "pizza" gives no-result, while stored "pizza" and an empty box gives the prompt.
            if(offersViewModel.query.isNullOrEmpty())
            {
                requireView().findViewById<TextView>(R.id.empty_title).text =  getString(R.string.all_error_search_message);
                requireView().findViewById<TextView>(R.id.empty_result_description).visibility = View.GONE

            }else
            {
                val query = this.requireView().findViewById<SearchView>(R.id.searchView).query
                if(query.isNullOrEmpty())
                {
                    requireView().findViewById<TextView>(R.id.empty_title).text =  getString(R.string.all_error_search_message);
                    requireView().findViewById<TextView>(R.id.empty_result_description).visibility = View.GONE
                }else
                {
                    requireView().findViewById<TextView>(R.id.empty_title).text =                         getString(R.string.all_error_no_search_result);

                    requireView().findViewById<TextView>(R.id.empty_result_description).visibility = View.VISIBLE
                }

            }
        })
    }

    override fun setupViews() {
        super.setupViews()
        loadBackground()



        this.requireView().findViewById<ImageView>(R.id.buttonBack).setOnClickListener(this)

       this.requireView().findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {


                // A null submission is treated as the empty query.
                val searchQuery = newText ?: ""
                // The stored query is what the empty-state observer, onQueryTextChange and
                // updateResults test to decide what to show.
                offersViewModel.setQuery(searchQuery)



                val searchType = OfferTab.QUERY_TYPE

                // Sent to the view model in this order: the query text, then the query type
                // constant.
                val listParam = ArrayList<Param>();
                val paramQuery = Param("query",searchQuery)
                val paramQueryType = Param("query_type",searchType)
                listParam.add(paramQuery)
                listParam.add(paramQueryType)
                if(OffersSdk.instance != null)
                    // merchantId is empty because a search submit involves no outlet.
                    OffersSdk.analytics?.logEventWithDetails(TrackingEvents.advanceSearchTitle,TrackingEvents.searchClick,searchQuery,param = searchType,merchantId = "");

                // The locale entry holds the member id when logged in, and the default locale
                // value otherwise.
                AnalyticsTracker.logEvent(EventKeys.getScreenEvent(),
                        bundleOf(
                        "screen_name" to EventKeys.getSearchScreenName(),
                        "screen_class" to this@SearchFragment.logTag,
                        EventKeys.getQueryKey() to searchQuery,
                        EventKeys.getLocaleKey() to if(OffersSdk.isLoggedIn){OffersSdk.lmsMemberId}else{EventKeys.getDefaultLocale()}
                    )
                );
                // This is the step that requests new outlet results for the tab. It runs after
                // setQuery, so result callbacks read the new stored query.
                this@SearchFragment.offersViewModel.updateParams(mTab, listParam);
                // Returning true tells SearchView the submit is handled, so it takes no default
                // action.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Each keystroke changes only the empty-state text, not the results. With both a
                // stored query and typed text, the no-result message and description show;
                // otherwise the generic prompt shows and the description hides.
                if(!this@SearchFragment.offersViewModel.query.isNullOrEmpty() && !newText.isNullOrEmpty())
                {
                    this@SearchFragment.requireView().findViewById<TextView>(R.id.empty_result_description).visibility = View.VISIBLE
                    this@SearchFragment.requireView().findViewById<TextView>(R.id.empty_title).text =                         getString(R.string.all_error_no_search_result);


                    return true
                }
                this@SearchFragment.requireView().findViewById<TextView>(R.id.empty_title).text = getString(R.string.all_error_search_message)
                this@SearchFragment.requireView().findViewById<TextView>(R.id.empty_result_description).visibility = View.GONE
                return true
            }


        })

        // A starting query is set with submit true, which runs onQueryTextSubmit; otherwise the
        // stored query is restored without submitting.
        if(hasInitialQuery)
        {
            this.requireView().findViewById<SearchView>(R.id.searchView).setQuery(initialQuery,hasInitialQuery)
            // Cleared so that recreating the view does not submit the argument query again.
            this.hasInitialQuery = false
            this.initialQuery = ""
        }else
        {
            this.requireView().findViewById<SearchView>(R.id.searchView).setQuery(offersViewModel.query,false)
        }

        // outlet list
        val outletsView: RecyclerView? = this.requireView().findViewById(R.id.carouselOutlets)
        // If the layout has no carouselOutlets, the adapter, layout manager, decoration and data
        // observer are not set up.
        if (outletsView != null) {
            outletsAdapter = OutletAdapter(context!!, this)
            linearLayoutManager = LinearLayoutManager(context)
            outletsView.layoutManager = linearLayoutManager
            outletsView.adapter = outletsAdapter
            outletsView.setHasFixedSize(false)
            // item decor
            if (outletsView.itemDecorationCount == 0) {
                val itemSpace: Int = resources.getDimension(R.dimen.spacing_offer_to_offer).toInt()
                val itemDecor: OutletAdapter.SpacingItemDecoration = OutletAdapter.SpacingItemDecoration(itemSpace)
                outletsView.addItemDecoration(itemDecor)
            }
            // result count visibility
            outletsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    val textValue: TextView? = this@SearchFragment.view?.findViewById(R.id.textSearchResultCount)
                    if (textValue != null) {
                       textValue.visibility = if (this@SearchFragment::outletsAdapter.isInitialized && outletsAdapter.itemCount > 0) View.VISIBLE else View.INVISIBLE
                    }
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    val textValue: TextView? = this@SearchFragment.view?.findViewById(R.id.textSearchResultCount)
                    if (textValue != null) {
                        textValue.visibility = if (this@SearchFragment::outletsAdapter.isInitialized && outletsAdapter.itemCount > 0) View.VISIBLE else View.INVISIBLE
                    }
                }
            })
        }

        // trending filters
        populateTrendingChips()
    }

    private fun loadBackground() {
        val context = this.context!!
        // Loads into progress_view, the same image that the loading observer shows and hides.
        Glide.with(context).load(R.drawable.background_search_placeholder).into(this.requireView().findViewById<ImageView>(R.id.progress_view))
    }


    private fun populateTrendingChips() {

        try{
            // Clearing first keeps chips from duplicating when setupViews runs again on a
            // recreated view. Any exception, such as an inflated view that is not a Chip, is
            // printed and leaves the chips added so far.
            this.requireView().findViewById<ChipGroup>(R.id.chips_group).removeAllViews();

            for(filter in this.trendingFilters)
            {
                val inflater = LayoutInflater.from(this.requireView().findViewById<ChipGroup>(R.id.chips_group).context);
                // Inflated with a null parent; the chip gets its layout params when addView puts
                // it in the group.
                var chip = inflater?.inflate(R.layout.chip_filter_trending, null) as Chip;
                chip.text = filter.name;
                chip.setOnClickListener(ChipClickListener(filter))
                this.requireView().findViewById<ChipGroup>(R.id.chips_group).addView(chip)
            }
        }catch (e:Exception){
            e.printStackTrace();

        }


    }

    /**
     * With an empty list and a stored query, the empty view shows. With an empty list and no
     * query, trending shows if chips exist, else the empty view shows. A non-empty list hides
     * both. The list is then submitted in every case, so an empty list clears the old rows.
     */
    private fun updateResults(outlets:PagedList<Outlet>) {
        if(outlets.isEmpty())
        {
            if(!this.offersViewModel.query.isNullOrEmpty())
            {
                this.requireView().findViewById<ConstraintLayout>(R.id.emptyView).visibility =View.VISIBLE;
                this.requireView().findViewById<LinearLayout>(R.id.trending).visibility =View.GONE
            }
            else
            {
                if(this.trendingFilters.isEmpty())
                {
                    this.requireView().findViewById<ConstraintLayout>(R.id.emptyView).visibility =View.VISIBLE;
                    this.requireView().findViewById<LinearLayout>(R.id.trending).visibility =View.GONE
                }
                else{
                    this.requireView().findViewById<ConstraintLayout>(R.id.emptyView).visibility =View.GONE;
                    this.requireView().findViewById<LinearLayout>(R.id.trending).visibility =View.VISIBLE
                }

            }

        }else
        {
            this.requireView().findViewById<ConstraintLayout>(R.id.emptyView).visibility =View.GONE;
            this.requireView().findViewById<LinearLayout>(R.id.trending).visibility =View.GONE;
        }

        outletsAdapter.submitList(outlets)
    }

    /**
     * A chip click only reports the filter's value to the tracker as a screen, sending an empty
     * string for a null value; it does not change the search.
     */
    private class ChipClickListener(private val filter:FilterOption):View.OnClickListener{
        override fun onClick(v: View?) {
            val tracker = OffersSdk.tracker
            tracker?.trackScreen(filter.value.orEmpty())
        }

    }

    // delegate

    override fun onOutletClick(outlet:Outlet) {
        // Logs the current search box text and the merchant id. A null merchant or id becomes the
        // string "null" through Kotlin's nullable toString.
        if(OffersSdk.instance != null)
            OffersSdk.analytics?.logEventWithDetails(TrackingEvents.advanceSearchTitle,TrackingEvents.searchListClick,this.requireView().findViewById<SearchView>(R.id.searchView).query.toString(),param= OfferTab.QUERY_TYPE,merchantId = outlet.merchant?.id.toString());
        val tracker = OffersSdk.tracker
        tracker?.trackOutletView(outlet)
    }
    override fun onClick(view: View?) {
        when {
            // Matches the back button by reference; clicks from any other view do nothing.
            view === this.requireView().findViewById<ImageView>(R.id.buttonBack) -> navigateBack()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
