/*
 * Shows the profile history screen: a title, a three-page ViewPager with linked tabs for
 * redemptions, savings and online offers, and a no-connection panel chosen by a connectivity
 * check. The page to open comes from the "type" argument read in onCreate. It is applied only at
 * the end of onViewCreated, after the adapter and the page listener are in place.
 * PageChangeListener restyles the tabs through TabHelper, keeps tabType in step with the visible
 * page and logs analytics for each page. The back and retry buttons share one onClick handler.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.locale.TabHelper
import com.zalmefen.adr.profile.views.adapters.HistoryTabsAdapter
import com.zalmefen.adr.rewards.RewardsSection
import com.zalmefen.offers241.utils.EventKeys
import kotlinx.android.synthetic.main.fragment_history.*

class HistoryFragment : BaseFragment(), View.OnClickListener {
    private var pagerAdapter: HistoryTabsAdapter? = null
    // Index of the page to show: 0 by default, then set from the "type" argument and updated on
    // every page selection.
    private var tabType = 0
    // Titles in page order; cleared before refilling in onViewCreated so a recreated view does not
    // append a second set.
    private val tabTitles = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tabType = it.getInt("type", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabTitles.clear()
        tabTitles.add(getString(R.string.redemptions))
        tabTitles.add(getString(R.string.savings_tab))
        tabTitles.add(getString(R.string.online_offers))

        tvTitle.text = requireContext().getString(R.string.profile_history)
        for (i in tabTitles.indices) {
            val tab = tabsHistory.getTabAt(i)
            context?.let { ctx ->
                tab?.customView = TabHelper.createTabView(
                    ctx,
                    tabTitles[i],
                    RewardsSection.POINT_SUMMARY.key
                )
            }
        }

        // Set the initial state based on network connectivity
        if (!ConnectivityChecker.isNetworkAvailable()) {
            showNoConnection()
        } else {
            showConnectedState()
        }

        // Handle click for the toolbar back button
        btn_back.setOnClickListener(this)
        button_retry.setOnClickListener(this)

        pagerAdapter = HistoryTabsAdapter(tabTitles, childFragmentManager)
        viewPagerHistory.adapter = pagerAdapter
        // With only three pages, a limit of 3 keeps every page attached, so switching tabs does
        // not recreate them.
        viewPagerHistory.offscreenPageLimit = 3
        // Passing false turns off automatic tab refresh when the adapter's data changes.
        tabsHistory.setupWithViewPager(viewPagerHistory, false)

        // Add the page change listener
        viewPagerHistory.addOnPageChangeListener(PageChangeListener())

        // The tabs are styled for page 0 here because setCurrentItem below fires onPageSelected
        // only when the page actually changes, so with tabType 0 the listener would never run.
        TabHelper.populateTabs(requireContext(), 0, tabsHistory, tabTitles)
        // Called after the listener is added so a non-zero start page goes through onPageSelected;
        // for example, type 2 restyles the tabs for position 2 and logs the online offers event.
        viewPagerHistory.setCurrentItem(tabType, false)
    }

    override fun getTitleResId(): Int {
        return getDefaultTitleResId()
    }

    override fun onClick(v: android.view.View?) {
        if (v == btn_back) {
            activity?.onBackPressed()
            return
        }
        // Retry reruns the same connectivity check as startup; it only toggles visibility and does
        // not reload the pages.
        if (v == button_retry) {
            if (!ConnectivityChecker.isNetworkAvailable()) {
                showNoConnection()
            } else {
                showConnectedState()
            }
        }
    }

    // Both states hide emptyView; only the no-connection panel and the page container swap.
    private fun showNoConnection() {
        includeNoConnection.visibility = android.view.View.VISIBLE
        viewContainer.visibility = android.view.View.GONE
        emptyView.visibility = android.view.View.GONE
    }

    private fun showConnectedState() {
        includeNoConnection.visibility = android.view.View.GONE
        viewContainer.visibility = android.view.View.VISIBLE
        emptyView.visibility = android.view.View.GONE
    }

    // Listener for page changes in ViewPager
    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Do nothing
        }

        /**
         * Positions 0 and 1 log both a tracked screen event and a history-category event, position
         * 2 logs only the latter, and any other position logs nothing.
         */
        override fun onPageSelected(position: Int) {
            TabHelper.populateTabs(context!!, position, tabsHistory, tabTitles)
            tabType = position
            if (position == 0) {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickRedemptionHistory
                )
                logOffersEvent(EventKeys.getRedemptionHistoryScreen())
            } else if (position == 1) {
                AnalyticsLogger.trackScreenEvent(
                    AnalyticsKeys.customerProfile,
                    AnalyticsKeys.clickSavingsHistory
                )
                logOffersEvent(EventKeys.getSavingsHistoryScreen())
            } else if (position == 2) {
                logOffersEvent(EventKeys.getOnlineOffersHistoryScreen())
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Do nothing
        }
    }

    // Logs screenName under the history category together with this fragment's analytics context.
    private fun logOffersEvent(screenName: String) {
        AnalyticsEvents.logScreenEvent(EventKeys.getHistoryCategory(), screenName, getAnalyticsContext())
    }

    override fun getThemeColorRes(): Int {
        return R.color.themeOrangeDark
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
