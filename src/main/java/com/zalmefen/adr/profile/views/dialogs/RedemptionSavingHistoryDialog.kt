/*
 * Shows month-by-month redemption, saving or online-offer history, chosen by the "type" argument,
 * as tabs over a ViewPager with pull-to-refresh. onCreate reads the type. onViewCreated obtains
 * CashbackHistoryViewModel, registers HistoryObserver on its redemptionHistory and runs
 * setupViews, which starts the first fetch or shows the no-connection panel. Later fetches come
 * from the retry button and from pull-to-refresh. HistoryObserver turns each result into a pager
 * adapter with custom month tabs and swaps a page listener that toggles swiping.
 */
package com.zalmefen.adr.profile.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.zalmefen.adr.R
import com.google.android.material.tabs.TabLayout
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.network.responses.RedemptionHistoryApiResponse
import com.zalmefen.adr.profile.viewmodels.CashbackHistoryViewModel
import com.zalmefen.adr.profile.views.adapters.RedemptionMonthPagerAdapter

class RedemptionSavingHistoryDialog : BaseFragment(), View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onViewCreated; loadHistory and onRefresh use it, so they can only run after that
     * point.
     */
    private lateinit var historyViewModel : CashbackHistoryViewModel
    /**
     * Used only when the fragment has no arguments bundle. If the bundle exists but lacks "type",
     * onCreate falls back to TYPE_REDEMPTION instead.
     */
    private var type: Int = TYPE_SAVING

    companion object Factory {

        const val TYPE_REDEMPTION = 0
        const val TYPE_SAVING = 1
        const val TYPE_ONLINE_OFFERS = 2

        /**
         * Stores the type in the arguments bundle, so onCreate can read it again when the system
         * recreates the fragment.
         */
        fun newInstance(type: Int) : RedemptionSavingHistoryDialog {
            val dialog =  RedemptionSavingHistoryDialog()
            val args = Bundle()
            args.putInt("type", type)
            dialog.arguments = args
            return dialog
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("type", TYPE_REDEMPTION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.redemption_saving_history_dialog, container, false)
    }

    override fun getDialogStyle(): Int {
        return getThemeStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        historyViewModel = obtainViewModel(CashbackHistoryViewModel::class.java)

        observe(historyViewModel)
        // The observer is registered before setupViews starts the first fetch.
        observeData()
        setupViews()
    }

    override fun getThemeColor(): Int = R.color.themeOrangeDark

    override fun setupViews() {
        super.setupViews()

        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(this)
        // The pull must travel 400 pixels before onRefresh fires.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setDistanceToTriggerSync(400)
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setColorSchemeResources(R.color.colorPrimary)


        // If the device is offline at start, only the no-connection panel appears, and the retry
        // button is then needed to load.
        if(!ConnectivityChecker.isNetworkAvailable()) {
            showNoConnection()
        } else {
            loadHistory(false)
        }

        view!!.findViewById<Button>(R.id.btnRetry).setOnClickListener(this)

        // TabLayout builds its tabs from the pager's adapter, which HistoryObserver sets later;
        // addMonthTabs then decorates those tabs.
        view!!.findViewById<TabLayout>(R.id.tabHistory).setupWithViewPager(view!!.findViewById(R.id.pagetHistory))

        // All three known types set the same title and detail strings; any other value keeps the
        // layout's texts.
        when(type) {
            TYPE_REDEMPTION -> {
                view!!.findViewById<TextView>(R.id.tvTitle).text = activity?.resources?.getText(R.string.nothing_happening_here_yet)
                view!!.findViewById<TextView>(R.id.tvDetail).text = getString(R.string.check_back_when_you_ve_made_some_savings)
            }

            TYPE_ONLINE_OFFERS -> {
                view!!.findViewById<TextView>(R.id.tvTitle).text = activity?.resources?.getText(R.string.nothing_happening_here_yet)
                view!!.findViewById<TextView>(R.id.tvDetail).text = getString(R.string.check_back_when_you_ve_made_some_savings)
            }

            TYPE_SAVING -> {
                view!!.findViewById<TextView>(R.id.tvTitle).text = activity?.resources?.getText(R.string.nothing_happening_here_yet)
                view!!.findViewById<TextView>(R.id.tvDetail).text = getString(R.string.check_back_when_you_ve_made_some_savings)
            }
        }
    }

    private fun showNoConnection() {
        view!!.findViewById<View>(R.id.includeNoConnection).visibility = View.VISIBLE
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).visibility = View.GONE
    }

    /**
     * Shows the list container and hides the no-connection panel before fetching. TYPE_REDEMPTION
     * fetches with saving set to true, TYPE_SAVING with false, and TYPE_ONLINE_OFFERS fetches online
     * offers.
     */
    private fun loadHistory(forceRefresh: Boolean) {

        // An unknown type value still swaps the panels but starts no fetch.
        view!!.findViewById<View>(R.id.includeNoConnection).visibility = View.GONE
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).visibility = View.VISIBLE

        when (type) {
            TYPE_REDEMPTION -> historyViewModel.fetchRedemptionHistory(forceRefresh, true)
            TYPE_ONLINE_OFFERS -> historyViewModel.fetchOnlineOffersHistory(forceRefresh)
            TYPE_SAVING -> historyViewModel.fetchRedemptionHistory(forceRefresh, false)
        }

    }

    override fun observeData() {
        super.observeData()

        // Bound to viewLifecycleOwner, so each new view gets a fresh HistoryObserver with no page
        // listener, and updates stop when the view is destroyed.
        historyViewModel.redemptionHistory.observe(
            viewLifecycleOwner,
            HistoryObserver(this)
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            view!!.findViewById<Button>(R.id.btnRetry) -> {
                // Connectivity is checked again on every tap; offline keeps the no-connection
                // panel, and online reloads with forceRefresh set to true.
                if (!ConnectivityChecker.isNetworkAvailable()) {
                    showNoConnection()
                    return
                }
                loadHistory(true)
            }
        }
    }

    /**
     * Keeps the dialog reference and the current page listener across emissions, so it can replace
     * that listener each time new data arrives.
     */
    private class HistoryObserver(
            private val dialog : RedemptionSavingHistoryDialog
    ) : Observer<RedemptionHistoryApiResponse.RedemptionHistoryData> {

        private var pageListener: HistoryPageListener? = null

        /**
         * A null month list changes nothing. An empty list shows emptyView and hides the pager,
         * leaving the tabs as they were. A non-empty list hides emptyView and shows the tabs and
         * the pager, but a new adapter is built only when the first month's redemptions are
         * present and non-empty; otherwise the pager keeps whatever adapter it already had.
         */
        override fun onChanged(data: RedemptionHistoryApiResponse.RedemptionHistoryData) {
            if (data.monthWiseRedemption != null) {
                if (data.monthWiseRedemption!!.isNotEmpty()) {

                    dialog.view!!.findViewById<View>(R.id.emptyView).visibility = View.GONE
                    dialog.view!!.findViewById<TabLayout>(R.id.tabHistory).visibility = View.VISIBLE
                    dialog.view!!.findViewById<ViewPager>(R.id.pagetHistory).visibility = View.VISIBLE

                    if(data.monthWiseRedemption!![0].redemptions != null) {

                        if(data.monthWiseRedemption!![0].redemptions!!.isNotEmpty()) {

                            // Setting the adapter makes the linked TabLayout rebuild its tabs from
                            // it, which is why addMonthTabs runs right after.
                            dialog.view!!.findViewById<ViewPager>(R.id.pagetHistory).adapter =
                                    RedemptionMonthPagerAdapter(
                                            dialog.childFragmentManager,
                                            data.monthWiseRedemption!!,
                                            data.totalRedemption,
                                            data.currency ?: "",
                                            dialog.type
                                    )

                            "setupObservers: ${dialog.type} ${data.totalRedemption}"

                            dialog.addMonthTabs(data.monthWiseRedemption!!)

                            // Pages within 12 of the current one stay created, so moving between
                            // nearby months keeps their fragments.
                            dialog.view!!.findViewById<ViewPager>(R.id.pagetHistory).offscreenPageLimit = 12
                            // The previous listener is removed first, so repeated emissions don't
                            // leave several listeners attached to the pager.
                            pageListener?.let { dialog.view!!.findViewById<ViewPager>(R.id.pagetHistory).removeOnPageChangeListener(it) }
                            pageListener = HistoryPageListener(
                                    this,
                                    data
                                )
                            dialog.view!!.findViewById<ViewPager>(R.id.pagetHistory).addOnPageChangeListener(
                                pageListener!!
                            )

                            return
                        }

                    }
                } else {
                    dialog.view!!.findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
                    dialog.view!!.findViewById<ViewPager>(R.id.pagetHistory).visibility = View.GONE
                }
            }
        }

        /**
         * Only onPageSelected does anything; it reaches the fragment through the observer's dialog
         * reference.
         */
        private class HistoryPageListener(
            private val observer : HistoryObserver,
            val data: RedemptionHistoryApiResponse.RedemptionHistoryData
        ) : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Pull-to-refresh is only allowed on the first page
            override fun onPageSelected(position: Int) {
                observer.dialog.setSwipeEnabled(position == 0)
            }

        }

    }

    /**
     * Relies on the TabLayout already holding tabs for the adapter's pages; an index without a
     * tab, or a detached fragment, is skipped. For each tab it inflates the custom layout with no
     * parent and shows the month name, or an empty string when month is null.
     */
    private fun addMonthTabs(data: ArrayList<RedemptionHistoryApiResponse.MonthlyWiseRedemption>) {

        for ((index, model) in data.withIndex()) {
            val tab = view!!.findViewById<TabLayout>(R.id.tabHistory).getTabAt(index)
            if (context != null && tab != null) {
                val title = model.month ?: ""
                val tabView =
                        LayoutInflater.from(requireContext()).inflate(R.layout.layout_custom_tab_history, null)

                tabView.findViewById<TextView>(R.id.tabTextView).text = title

                tab.customView = tabView

            }
        }

    }

    override   fun onRefresh() {
        // The spinner is cleared at once rather than when data returns. Unlike retry, this path
        // checks no connectivity and leaves the panels' visibility as it is; every type fetches
        // with forceRefresh true.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false

        when (type) {
            TYPE_REDEMPTION -> historyViewModel.fetchRedemptionHistory(forceRefresh = true, isRedemption = true)
            TYPE_ONLINE_OFFERS -> historyViewModel.fetchOnlineOffersHistory(forceRefresh = true)
            TYPE_SAVING -> historyViewModel.fetchRedemptionHistory(forceRefresh = true, isRedemption = false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing when the fragment has no view; otherwise toggles whether the swipe gesture can
     * start a refresh.
     */
    private fun setSwipeEnabled(enabled : Boolean) {
        if(view!= null) {
            view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isEnabled = enabled
        }
    }
}
