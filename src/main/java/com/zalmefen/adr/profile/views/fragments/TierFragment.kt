/*
 * Shows loyalty tiers as a swipeable card pager, with category tabs and a benefits list for the
 * tier on screen. On view creation it gets the view model, registers the tier observer and starts
 * a fetch when online. Each successful result refills tierList, hands it to the pager adapter,
 * picks the current tier and rebuilds the tabs and list through showTierDetails and
 * setBenefitList. Page swipes and tab taps go through the same two methods. selectedTierPosition
 * is shared by the observer, the page callback and the tab listener.
 */
package com.zalmefen.adr.profile.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.zalmefen.adr.R
import com.google.android.material.tabs.TabLayout
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.network.connectivity.ConnectivityChecker
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.analytics.AnalyticsSender
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.locale.TabHelper
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.TierCategories
import com.zalmefen.adr.network.responses.TierList
import com.zalmefen.adr.profile.viewmodels.CashbackHistoryViewModel
import com.zalmefen.adr.profile.views.adapters.TierCardPagerAdapter
import com.zalmefen.adr.profile.views.adapters.TierInstructionAdapter
import com.zalmefen.adr.rewards.RewardsSection
import kotlinx.android.synthetic.main.fragment_tier.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class TierFragment : BaseFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener, ViewPager.OnPageChangeListener {

    private lateinit var tierViewModel: CashbackHistoryViewModel
    private var benefitsAdapter: TierInstructionAdapter? = null
    private var tierPagerAdapter: TierCardPagerAdapter? = null
    /**
     * Categories of the tier on screen; a tab's index is its index in this list.
     */
    private val currentTabs = ArrayList<TierCategories>()
    /**
     * Items given to benefitsAdapter: either every category after an "All" tab, or only the
     * selected one.
     */
    private val currentData = ArrayList<Any>()
    private val tierList = ArrayList<TierList>()
    /**
     * -1 means no tier has been chosen yet; the tab listener sends no analytics event while it is
     * -1.
     */
    private var selectedTierPosition = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tier, container, false)
    }

    override fun getLayoutResId(): Int {
        return getDefaultLayoutResId()
    }

    override fun getStatusBarColor() = R.color.white

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tierViewModel =
            obtainViewModel<CashbackHistoryViewModel>(CashbackHistoryViewModel::class.java)
        setViewModel(tierViewModel)
        observeTiers()

        tvTitle.text = activity?.resources?.getText(R.string.profile_tier)
        swipe_refresh.setOnRefreshListener(this)
        swipe_refresh.setDistanceToTriggerSync(400)
        swipe_refresh.setColorSchemeResources(R.color.colorPrimary)
        btnRetry.setOnClickListener(this)
        imgBack.setOnClickListener(this)
        // When offline, only the no-connection panel is shown and nothing is fetched; the observer
        // is still registered, so a later retry's result is still delivered.
        if (!ConnectivityChecker.isNetworkAvailable()) {
            showNoConnection()
        } else {
            loadTiers(false)
        }
        // Stays null if the fragment has no activity, and every later use of it is null-safe.
        tierPagerAdapter = activity?.let { TierCardPagerAdapter(it) }
        viewPagerTier.adapter = tierPagerAdapter
        viewPagerTier.addOnPageChangeListener(this)

        benefitsAdapter = TierInstructionAdapter()
        rvTierInstruction.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = benefitsAdapter
        }

        tabsTier.addOnTabSelectedListener(TierTabSelectListener(this))
    }

    override fun observeTiers() {
        super.observeTiers()
        // LiveData delivers only once the view lifecycle is started, so the pager adapter created
        // further down is already set when this first runs.
        tierViewModel.tierData.observe(viewLifecycleOwner, Observer {
            if (it.success) {
                val data = it.data?.tiers
                data?.run {
                    tierList.clear()
                    tierList.addAll(this)
                    // Tiers are shown in reverse order for right-to-left layouts
                    if (CommonUtils.isRtlLayout()) {
                        tierList.reverse()
                    }
                    tierPagerAdapter?.run {
                        tierList = this@TierFragment.tierList
                        notifyDataSetChanged()
                    }
                    for (i in tierList.indices) {
                        val t = tierList[i]
                        if (t.isCurrent) selectedTierPosition = i
                    }
                    // Clamps a position kept from an earlier, longer list, e.g. 4 with three tiers
                    // becomes 2.
                    if (selectedTierPosition >= tierList.size) selectedTierPosition = tierList.size - 1
                    if (selectedTierPosition != -1) {
                        // If this changes the page, ViewPager also calls onPageSelected, which
                        // rebuilds the same tier details.
                        viewPagerTier.currentItem = selectedTierPosition
                    } else selectedTierPosition = 0
                    if (tierList.isNotEmpty()) showTierDetails(selectedTierPosition)
                }
            }
        })
    }

    private fun showTierDetails(position: Int) {
        // Tabs and list are cleared first, so a tier without categories shows only its title and
        // an empty list.
        currentTabs.clear()
        tabsTier.removeAllTabs()
        currentData.clear()
        benefitsAdapter?.setItems(currentData)
        tvTierBenefits.visibility = View.VISIBLE
        // Falls back to the formatted benefits string with the tier name when the tier sends no
        // title.
        tvTierBenefits.text =
            tierList[position].tierBenefitsTitle ?: requireActivity().getString(
                R.string.benefits,
                tierList[position].tierName
            )
        tierList[position].categories?.run {
            // Filled before any tab is added, because adding the first tab to an empty TabLayout
            // selects it and the tab listener reads currentTabs.
            currentTabs.addAll(this)
            currentTabs.forEachIndexed { index, tierCategories ->
                tabsTier
                    .addTab(tabsTier.newTab().apply {
                        text = tierCategories.name
                    })
                tabsTier.getTabAt(index)
                    ?.apply {
                        context?.run {
                            customView = TabHelper.createTabView(
                                this,
                                tierCategories.name ?: "",
                                RewardsSection.OTHER.key
                            )
                        }
                    }
            }
            // Position 0 after a rebuild, or -1 when the category list was empty, in which case
            // setBenefitList does nothing.
            setBenefitList(tabsTier.selectedTabPosition)
        }
    }

    private fun showNoConnection() {
        rvTierInstruction.visibility = View.GONE
        includeNoConnection.visibility = View.VISIBLE
        swipe_refresh.visibility = View.GONE
    }

    /**
     * shouldRefresh is false on first open and true from the retry button; it is passed straight
     * to the view model.
     */
    private fun loadTiers(shouldRefresh: Boolean) {
        includeNoConnection.visibility = View.GONE
        swipe_refresh.visibility = View.VISIBLE
        rvTierInstruction.visibility = View.VISIBLE
        tierViewModel.fetchTierData(shouldRefresh)
    }

    /**
     * Holds the fragment and works on its private state through with, so its tier position and
     * tabs are always the fragment's current ones.
     */
    class TierTabSelectListener(private val tierFragment: TierFragment) :
        TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            with(tierFragment) {
                val tierPosition = selectedTierPosition
                val tabPosition = tab?.position ?: -1
                if (tierPosition != -1 && tabPosition != -1) {
                    val tierModel = tierList.getOrNull(tierPosition)
                    val tier = tierModel?.tierName ?: ""
                    // Category is looked up by tab index in the tier's own list, not in
                    // currentTabs.
                    val tierCategory = tierModel?.categories?.get(tabPosition)

                    val tierOffer = tierCategory?.name ?: ""

                    val properties = JSONObject()
                    properties.put(AnalyticsKeys.currentScreen, AnalyticsKeys.tiers)
                    properties.put(AnalyticsKeys.action, AnalyticsKeys.clickTierOffer)
                    // Sequence numbers are added after the screen and action keys and before the
                    // tier fields.
                    AnalyticsLogger.addSequenceNumbers(properties)
                    properties.put(AnalyticsKeys.tierOffer, tierOffer)
                    properties.put(AnalyticsKeys.tier, tier)
                    AnalyticsSender.send(properties)
                }

                // Runs even when the analytics event was skipped, so the list follows every tab
                // selection.
                setBenefitList(tabsTier.selectedTabPosition)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

    }

    /**
     * With tabs [All, Food, Travel], position 0 shows [Food, Travel] and position 2 shows
     * [Travel]. The "All" match ignores case and only counts on the first tab.
     */
    private fun setBenefitList(position: Int) {
        if (position != -1) {
            val category = currentTabs[position]
            if (position == 0 && category.name.equals(requireContext().getString(R.string.all), true)) {
                try {
                    currentData.clear()
                    currentData.addAll(currentTabs.subList(1, currentTabs.size))
                } catch (e: Exception) {
                    //do nothing
                }
            } else {
                currentData.clear()
                currentData.addAll(listOf(currentTabs[tabsTier.selectedTabPosition]))
            }
            benefitsAdapter?.setItems(currentData)
            // Launched in the view's lifecycle scope, so the delayed reselect is cancelled if the
            // view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(100)
                tabsTier
                    .getTabAt(tabsTier.selectedTabPosition)
                    ?.select()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        if (v == imgBack) {
            activity?.onBackPressed()
        } else if (v == btnRetry) {
            // Connectivity is checked again on each retry, so tapping it while still offline just
            // keeps the panel shown.
            if (!ConnectivityChecker.isNetworkAvailable()) {
                showNoConnection()
            } else {
                loadTiers(true)
            }
        }
    }

    override fun onRefresh() {
        // The spinner is hidden at once; new data arrives later through the observer.
        swipe_refresh.isRefreshing =
            false
        // Goes straight to the view model, so the visibility changes made in loadTiers are not
        // repeated.
        tierViewModel.fetchTierData(true)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Stored before the rebuild so the tab listener's analytics event names the tier just
        // swiped to.
        selectedTierPosition = position
        showTierDetails(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Pull-to-refresh is off while the pager is being dragged or settling, so vertical drift
        // during a horizontal swipe does not start a refresh.
        swipe_refresh
            ?.setEnabled(state == ViewPager.SCROLL_STATE_IDLE)
    }
}
