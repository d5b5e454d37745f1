/*
 * Shows one tab's paged list of outlets, set up from the category id, query and tab given in the
 * fragment arguments. On view creation it gets a view model scoped to the parent fragment, or to
 * itself when there is no parent, and one scoped to the activity. It then observes that view
 * model's outlets, loading flag and empty flag for this tab. Finally it builds the recycler view
 * and sends the first query. Calls to search or clearSearch push request params into the view
 * model, and the resulting outlet list comes back through the observer to the adapter.
 */
package com.zalmefen.offers241.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedList
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.utils.Logger
import com.zalmefen.offers241.OffersSdk
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.viewmodels.OfferTabsViewModel
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.models.Param
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.utils.obtainViewModel
import com.zalmefen.offers241.views.adapters.OutletAdapter

class OffersTabFragment : BaseFragment(), View.OnClickListener, OutletAdapter.OnOutletClickListener {
    //region Variables
    private lateinit var outletsAdapter: OutletAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Keys every view model call, so sibling tabs sharing one view model each get their own
     * outlets, loading and empty streams.
     */
    lateinit var tab: OfferTab

    private var categoryId = ""
    /**
     * Holds the current search text. It is set from the arguments only when non-empty, and
     * afterwards by search and clearSearch.
     */
    var query = ""
    /**
     * Holds the last query whose params were sent. It starts as null, so the first search call
     * always goes through, even for "": newInstance(id, "") leads to search("") in
     * setupRecyclerView, and "" != null, so an empty param list is sent.
     */
    private var sentQuery: String? = null

    lateinit var offersViewModel: OfferTabsViewModel
    lateinit var activityOffersViewModel: OfferTabsViewModel
    //endregion

    //region CompanionObject
    companion object {
        /**
         * Puts only categoryId and query into the arguments; with no "tab" key, onCreate falls
         * back to CATEGORY_SEARCH_TAB.
         */
        fun newInstance(categoryId: String, query: String): OffersTabFragment {
            val fragment = OffersTabFragment()
            val args = Bundle()
            args.putString("categoryId", categoryId)
            args.putString("query", query)
            fragment.arguments = args
            return fragment
        }
    }
    //endregion

    //region [Lifecycle Methods]
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryId = it.getString("categoryId") ?: ""
            // A missing key gives null and falls back to CATEGORY_SEARCH_TAB, while a value of
            // another type makes the cast throw.
            tab = it["tab"] as OfferTab? ?: OfferTab.CATEGORY_SEARCH_TAB

            val query = it["query"] as String?

            if (query.isNullOrEmpty().not()) {
                this.query = query.orEmpty()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R2.layout.fragment_offers_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // prefer the parent's view model so sibling tabs share state
        offersViewModel = parentFragment?.let {
            obtainViewModel(
                it,
                OfferTabsViewModel::class.java
            )
        } ?: obtainViewModel(
            this,
            OfferTabsViewModel::class.java
        )

        activityOffersViewModel = obtainViewModel(
            requireActivity(),
            OfferTabsViewModel::class.java
        )

        observeLoading(offersViewModel)
        observeData()

        // Runs last because setupRecyclerView also issues the initial search, after the observers
        // above are registered.
        setupRecyclerView()
    }

    override fun observeData() {
        super.observeData()

        // Each emission of this tab's paged list for the category is logged with its size and
        // replaces the adapter's list.
        offersViewModel.searchOutletsForTab(tab, categoryId).observe(viewLifecycleOwner, Observer { outlets ->
            Logger.logInfo(logTag, "tab#" + tab.uid + " size:" + outlets.size)
            updateOutlets(outlets)
        })

        offersViewModel.getLoadingState(tab).observe(viewLifecycleOwner, Observer { isLoading ->
            val progressView = requireView().findViewById<ImageView>(R2.id.progress_view)
            progressView.visibility = if (isLoading) View.VISIBLE else View.GONE

            Logger.logInfo(logTag, "Tab#" + tab.uid + " progress:" + isLoading)
        })

        offersViewModel.getEmptyState(tab).observe(viewLifecycleOwner, Observer { isEmpty ->
            val emptyViewContainer =
                requireView().findViewById<ConstraintLayout>(R2.id.emptyView)
            emptyViewContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE

            // The search message appears only when both the view model's query and this tab's
            // query are non-empty. After clearSearch both are "", so the title becomes
            // no_offers_title and the description is hidden.
            if (!offersViewModel.query.isNullOrEmpty() && query.isNotEmpty()) {
                val emptyMessageTextView = requireView().findViewById<TextView>(R2.id.empty_title)
                emptyMessageTextView.text = getString(R2.string.search_no_results_title)

                val emptyMessageTextViewMessage =
                    requireView().findViewById<TextView>(R2.id.empty_result_description)
                emptyMessageTextViewMessage.visibility = View.VISIBLE
            } else {
                val emptyMessageTextView = requireView().findViewById<TextView>(R2.id.empty_title)
                emptyMessageTextView.text = getString(R2.string.no_offers_title)

                val emptyMessageTextViewMessage =
                    requireView().findViewById<TextView>(R2.id.empty_result_description)
                emptyMessageTextViewMessage.visibility = View.GONE
            }
        })
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        loadProgressImage()
        // If the view is missing, no adapter is created, but search(query) below still runs.
        val subOutletsRecyclerView = view?.findViewById<RecyclerView>(R2.id.outlets_recycler_view)
        if (subOutletsRecyclerView != null) {
            outletsAdapter =
                OutletAdapter(context!!, this)
            linearLayoutManager = LinearLayoutManager(context)
            subOutletsRecyclerView.layoutManager = linearLayoutManager
            subOutletsRecyclerView.adapter = outletsAdapter
            subOutletsRecyclerView.setHasFixedSize(false)

            // Registers an OutletsDataObserver, whose callbacks only forward to the base class.
            outletsAdapter.registerAdapterDataObserver(OutletsDataObserver())
        }

        search(query)
    }

    private fun loadProgressImage() {

        // Needs both a context and the created view, so it can only run once onViewCreated has
        // been reached.
        Glide.with(context!!)
            .load(R2.drawable.loading_indicator)
            .into(requireView().findViewById<ImageView>(R2.id.progress_view))
    }

    override fun onClick(view: View?) {

    }

    override fun onOutletClick(outlet: Outlet) {
        // When OffersSdk.tracker is null, nothing is tracked.
        OffersSdk.tracker?.trackOutletView(outlet)
    }
    //endregion

    //region [Provider Life Cycle Events]
    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion

    //region [Public Methods]

    fun search(query: String) {
        // The view model may be shared by sibling tabs, so this tab tracks the query whose
        // params it last sent and returns here only when that query is repeated.
        if (query == sentQuery)
            return

        offersViewModel.setQuery(query)
        this.query = query
        sentQuery = query

        // An empty query sends an empty list, which resets this tab's params. For example,
        // search("pizza") sends [Param("query","pizza"), Param("query_type","name")].
        val params = arrayListOf<Param>()
        if (query.isNotEmpty()) {
            params.add(Param("query", query))
            params.add(Param("query_type", "name"))
        }

        offersViewModel.updateParams(tab, params)
    }

    /**
     * Unlike search, this does not check sentQuery, so it always sends empty params. It then
     * leaves sentQuery at "", so a later search("") returns early.
     */
    fun clearSearch() {
        offersViewModel.setQuery("")
        query = ""
        sentQuery = ""
        val params = arrayListOf<Param>()
        offersViewModel.updateParams(tab, params)
    }


    //endregion

    //region [Private Methods]
    private fun updateOutlets(outlets: PagedList<Outlet>) {

        val emptyViewContainer = requireView().findViewById<ConstraintLayout>(R2.id.emptyView)
        emptyViewContainer.visibility = if (outlets.isEmpty()) View.VISIBLE else View.GONE

        // update the adapter
        outletsAdapter.submitList(outlets)
    }
    //endregion

}
