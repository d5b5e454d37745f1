/*
 * Shows a user's point summary as three swipeable tabs (earned, spent, bonus), backed by a
 * ViewPager and ProfilePagerAdapter. Data comes from CashbackHistoryViewModel, and each loaded
 * summary rebuilds the adapter, rewires the tabs and then applies any point summary deep link. The
 * shared currentPosition is seeded from the fragment arguments and updated by page swipes and deep
 * links, so a rebuilt pager reopens on the same tab. A retry button, an adapter callback and a
 * shared activity update event each trigger a forced refetch, while connectivity and null data
 * switch the screen to the no-connection or empty layouts.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.zalmefen.adr.R
import com.google.android.material.tabs.TabLayout
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Refreshable
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.TabHelper
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.network.responses.PointSummaryApiResponse
import com.zalmefen.adr.profile.viewmodels.CashbackHistoryViewModel
import com.zalmefen.adr.profile.views.adapters.ProfilePagerAdapter
import com.zalmefen.adr.rewards.RewardsSection
import com.zalmefen.offers241.utils.markDeeplinkConsumed

class PointSummaryFragment : BaseFragment(), View.OnClickListener, Refreshable,
    ProfilePagerAdapter.PagerSummaryListener {

    /**
     * Scoped to the activity, so update events posted by other fragments of the same activity
     * reach this one.
     */
    private val updateViewModel: UpdateSharedViewModel by activityViewModels()

    /**
     * Gets current position.
     *
     * @return the current position
     */
    var currentPosition = defaultPosition
        /**
         * Only this class writes it: from the "position" argument, from page selection and from a
         * valid deep link tab index.
         */
        private set
    private lateinit var cashBackViewModel: CashbackHistoryViewModel
    private var pagerAdapter: ProfilePagerAdapter? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Order matters: it is shared with the pager adapter and TabHelper, and refresh() uses its
     * size (3) as the upper bound for deep link indices.
     */
    private val tabTitles = ArrayList<String>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing "position" key keeps the current value, which is defaultPosition (0) on a
            // fresh instance.
            currentPosition = arguments?.getInt("position", currentPosition) ?: currentPosition
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_point_summary,container,false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance outlives its view, so the titles are rebuilt on every new view
        tabTitles.clear()
        tabTitles.add(getString(R.string.earned))
        tabTitles.add(getString(R.string.spent))
        tabTitles.add(getString((R.string.bonus)))
      // Obtained through the activity when one is attached, otherwise through the fragment itself.
      cashBackViewModel=  activity?.let {
           it.obtainViewModel(CashbackHistoryViewModel::class.java)
        }?:obtainViewModel(CashbackHistoryViewModel::class.java)

        bindViewModel(cashBackViewModel)
        // Observers are registered before the first fetch in showContent, so the first emission is
        // not missed.
        observeViewModels()

        for ((index, title) in tabTitles.withIndex()) {
            val tab = requireView().findViewById<TabLayout>(R.id.tabsPointSummary).getTabAt(index)
            context?.let {
                // Tabs that do not exist yet return null from getTabAt and are simply skipped.
                if (tab != null) {
                    tab.setCustomView(TabHelper.createTabView(it, title, RewardsSection.POINT_SUMMARY.key))
                }
            }
        }

        if (!ConnectivityChecker.isNetworkAvailable()) {
            showNoConnection()
        } else {
            // Non-forced fetch for the initial load, while Retry forces one.
            showContent(false)
        }
        requireView().findViewById<TextView>(R.id.tvTitle).text = activity?.resources?.getText(R.string.point_summary)
        requireView().findViewById<Button>(R.id.btnRetry).setOnClickListener(this)
        setupViewPager()
        TabHelper.populateTabs(
            requireContext(),
            0,
            requireView().findViewById(R.id.tabsPointSummary),
            tabTitles
        )
    }

    fun currentPosition(): Int {
        return currentPosition
    }

    override fun observeViewModels() {
        super.observeViewModels()
        cashBackViewModel.pointSummary.observe(viewLifecycleOwner){

            showSummary(it)
           // Runs after showSummary so a deep link tab index is applied to the freshly built
           // adapter rather than being overwritten by setCurrentItem(currentPosition).
           refresh()
        }
        updateViewModel.updateEvent.observe(viewLifecycleOwner) { event ->
            val needUpdate = event.getContentIfNotHandled()
            // Refetches only when a summary is already loaded, so an update arriving before the
            // first load adds no extra request.
            if (needUpdate == true && cashBackViewModel.pointSummary.value != null) {
                cashBackViewModel.fetchPointSummary(forceRefresh = true)
            }
        }
    }


    private fun showNoConnection() {
        requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.viewContainer).visibility = View.GONE
        requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
    }

    private fun showContent(forceLoad: Boolean) {
        requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.viewContainer).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
        cashBackViewModel.fetchPointSummary(forceRefresh = forceLoad)
    }

    private fun showSummary(pointSummary: PointSummaryApiResponse) {
        val data = pointSummary.data
        // A response without data shows the empty view instead of the pager.
        if (data != null) {

            requireView().findViewById<TabLayout>(R.id.tabsPointSummary).visibility = View.VISIBLE
            // A new adapter is built on every emission, so each refetch replaces all pages with
            // the latest data.
            pagerAdapter = ProfilePagerAdapter(
                tabTitles,
               data,
                childFragmentManager,
                this as ProfilePagerAdapter.PagerSummaryListener,

            )
            requireView().findViewById<ViewPager>(R.id.viewPagerPointSummary).adapter = pagerAdapter
            // Called again because the adapter changed, and the tabs must be re-linked to the
            // pager.
            setupViewPager()
            TabHelper.populateTabs(
                requireContext(),
                0,
                requireView().findViewById(R.id.tabsPointSummary),
                tabTitles
            )

            // Without animation, so a refetch restores the tab the user was on instead of visibly
            // sliding from the first page.
            requireView().findViewById<ViewPager>(R.id.viewPagerPointSummary).setCurrentItem(
                currentPosition,
                false
            )
        } else {
            requireView().findViewById<View>(R.id.includeNoConnection).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.viewContainer).visibility = View.GONE
            requireView().findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
        }
    }



    private fun setupViewPager() {
        requireView().findViewById<TabLayout>(R.id.tabsPointSummary).setupWithViewPager(requireView().findViewById(R.id.viewPagerPointSummary), false)
        // This method runs from onViewCreated and after each summary, so the previous listener is
        // removed first to keep only one registered.
        pageChangeListener?.let { requireView().findViewById<ViewPager>(R.id.viewPagerPointSummary).removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Restyles the tab strip with the newly selected index highlighted.
                TabHelper.populateTabs(
                    context!!,
                    position,
                    requireView().findViewById(R.id.tabsPointSummary),
                    tabTitles
                )
                currentPosition = position
                // Positions 0, 1 and 2 map to the earned, spent and bonus analytics events, and
                // any other position logs nothing.
                if (position == 0) {
                    AnalyticsLogger.trackScreenEvent(AnalyticsKeys.pointsSummary, AnalyticsKeys.clickEarned)
                } else if (position == 1) {
                    AnalyticsLogger.trackScreenEvent(AnalyticsKeys.pointsSummary, AnalyticsKeys.clickSpent)
                } else if (position == 2) {
                    AnalyticsLogger.trackScreenEvent(AnalyticsKeys.pointsSummary, AnalyticsKeys.clickBonus)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }.also { requireView().findViewById<ViewPager>(R.id.viewPagerPointSummary).addOnPageChangeListener(it) }
    }


    override fun onClick(v: View?) {
        // Only the retry button is handled, and the check is repeated so a still-offline device
        // stays on the no-connection layout.
        if (v == requireView().findViewById<Button>(R.id.btnRetry)) {
            if (!ConnectivityChecker.isNetworkAvailable()) {
                showNoConnection()
            } else {
                showContent(true)
            }
        }
    }



    override fun getThemeColor(): Int = R.color.themeOrangeDark

    override fun onSummaryAction() {
        // Called by the pager adapter, and it always bypasses any cached summary.
        cashBackViewModel.fetchPointSummary(forceRefresh = true)
    }
    companion object {
        const val defaultPosition = 0
        private const val initialTab = 1
        /**
         * Gets tab count.
         *
         * @return the tab count
         */
        var tabCount = 2
            private set

    }

    // Opens the tab requested by a point summary deep link
    override fun refresh() {
        val intent = activity?.intent
        // Does nothing when the activity has no intent or the intent carries no URI.
        val deeplink = intent?.data ?: return

        if (!deeplink.isHierarchical) return

        val section = deeplink.host?.toLowerCase()
        // The host is lowercased before comparison, so a differently cased host still matches.
        if (section != getString(R.string.host_point_summary)) return
        // Marked consumed before parsing, so later summary emissions do not reapply the same link.
        intent.markDeeplinkConsumed()
        val tabIndexStr = deeplink.getQueryParameter("p_index")
        // A missing or non-numeric index falls back to 0, for example "p_index=abc" opens the
        // earned tab.
        val tabIndex = tabIndexStr?.toIntOrNull() ?: 0

        // Out-of-range indices are ignored, for example "p_index=2" selects the bonus tab, but
        // "p_index=5" or "-1" leaves the current tab unchanged.
        if (tabIndex in 0 until tabTitles.size) {
            currentPosition = tabIndex
            requireView().findViewById<ViewPager>(R.id.viewPagerPointSummary).setCurrentItem(currentPosition, true)
        }
    }

    /**
     * pagerAdapter and pageChangeListener are not cleared here, and they stay until the next
     * view's setup replaces them.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
