/*
 * Shows a category detail screen: the ids in the fragment arguments select which sections
 * CategoryViewModel loads, and the sections are listed through a SectionsAdapter, with a child
 * OffersTabFragment for search results. Arguments are read in onCreate, then onViewCreated obtains
 * the view model, starts observing and calls setupRecyclerView, which starts the first fetch. Each
 * homeData emission goes to setupHome, which rebuilds the adapter, restores or picks a dropdown
 * selection and shows the snackbar. The selected dropdown section and item are set by the dropdown
 * callbacks and read by buildDeeplink when it adds parameters to outgoing app deep links.
 * Pull-to-refresh and the activity-wide refresh event both fetch again with the force flag set.
 */
package com.zalmefen.adr.home.views.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.URLUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.navigation.fragment.findNavController
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseFragment
import com.zalmefen.adr.common.base.Refreshable
import com.zalmefen.adr.common.other.analytics.AnalyticsKeys
import com.zalmefen.adr.common.other.analytics.AnalyticsLogger
import com.zalmefen.adr.common.other.analytics.AnalyticsSender
import com.zalmefen.adr.common.other.AnalyticsEvents
import com.zalmefen.adr.common.other.controller.LocationServicesController
import com.zalmefen.adr.common.other.extensions.obtainViewModel
import com.zalmefen.adr.common.other.extensions.openLink as openDeeplink
import com.zalmefen.adr.common.other.extensions.toCustomBoolean
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.views.state.UpdateSharedViewModel
import com.zalmefen.adr.home.models.DropDownItem
import com.zalmefen.adr.home.models.HomeModel
import com.zalmefen.adr.home.models.HomeSectionItemModel
import com.zalmefen.adr.home.models.HomeSectionModel
import com.zalmefen.adr.home.viewmodels.CategoryViewModel
import com.zalmefen.adr.home.views.adapters.SectionsAdapter
import com.zalmefen.adr.home.views.dialogs.DropDownDialog
import com.zalmefen.adr.tutorials.TutorialGroup
import com.zalmefen.adr.tutorials.TutorialManager
import com.zalmefen.offers241.utils.EventKeys
import com.zalmefen.offers241.utils.TrackingEvents
import com.zalmefen.offers241.views.fragments.OffersTabFragment
import kotlinx.android.synthetic.main.fragment_category_detail.*
import org.json.JSONObject
import java.io.Serializable

class CategoryDetailFragment : BaseFragment(), View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, Refreshable,
        SectionsAdapter.SectionListener, DropDownDialog.DropDownListener {

    /**
     * Assigned in onViewCreated, so no method that touches it may run before the view exists.
     */
    lateinit var homeViewModel: CategoryViewModel
    /**
     * Scoped to the activity, so its refresh event is shared with every other fragment that uses
     * the same view model in this activity.
     */
    private val updateViewModel: UpdateSharedViewModel by activityViewModels()

    private var sectionTitle: String? = null

    private var showAllDeeplink: String? = null
    private var categoryId: String? = null
    private var parentId: String? = null
    private var listType: String? = null
    private var subcategoryId: String? = null
    private var adapter: SectionsAdapter? = null

    /**
     * Set when the user opens a dropdown or when setupHome restores one, so that
     * onDropDownSelected can index into this section's items.
     */
    private var selectedSection: HomeSectionModel? = null
    private var selectedDropdownItem: DropDownItem? = null

    private var dropdownValue: String? = null
    private var lockable: String? = null
    private var snackbarId: String? = null
    // Tutorial target IDs passed in the arguments
    private var dropdownTutorialId: String? = null
    private var showAllTutorialId: String? = null
    /**
     * Stays true for the life of the fragment instance, so the screen view is logged once even
     * though setupHome runs on every data emission.
     */
    private var analyticsSent = false

    /**
     * Filled from the loaded title in setupHome; stays empty until the first data arrives, and is
     * used for analytics and deep-link parameters.
     */
    private var screenName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            sectionTitle = it.getString("section_title")
            categoryId = it.getString("c_id")
            parentId = it.getString("p_id")
            listType = it.getString("l_type")
            subcategoryId = it.getString("s_id")
            showAllDeeplink = it.getString("show_all_deeplink")
            // Writes the shared companion field, so it holds the value from whichever instance ran
            // onCreate most recently.
            currentDeeplink = it.getString("current_deeplink")
            dropdownValue = it.getString("dropdown_value")
            lockable = it.getString("lockable")
            snackbarId = it.getString("snackbar_id")
            dropdownTutorialId = it.getString("dropdown_tutorial_id")
            showAllTutorialId  = it.getString("show_all_tutorial_id")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_category_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homeViewModel = obtainViewModel(CategoryViewModel::class.java)

        // Observation is set up before setupRecyclerView starts the fetch, so the first result
        // reaches the observers.
        observe(homeViewModel)
        observeData()
        setupRecyclerView()
    }


    override fun observeData() {
        super.observeData()

        // Runs on every emission, including results of refreshes; the spinner is stopped first so
        // it never stays on after data arrives.
        homeViewModel.homeData.observe(viewLifecycleOwner, { home ->

            swipe_refresh.isRefreshing  = false

            setupHome(home)
            refresh()

            // Show the category tutorial once the list has been laid out, unless the screen was opened from a deep link.
            section_recycler_view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    try {
                        val deeplink = activity?.intent?.data
                        if (deeplink == null) {
                            TutorialManager.showIfEligible(requireContext(), TutorialGroup.CATEGORY, requireView())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        })

        // contentIfNotHandled yields the event's value only the first time it is read. A refresh
        // is triggered only if data has already been loaded once.
        updateViewModel.refreshEvent.observe(viewLifecycleOwner, { mEvent ->
            val shouldRefresh = mEvent.contentIfNotHandled
            if (shouldRefresh != null && shouldRefresh) {
                if (homeViewModel.homeData.value != null) {
                    onRefresh()
                }
            }
        })
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()

        swipe_refresh.setOnRefreshListener(this)
        // The pull distance is in pixels; a longer pull is needed before onRefresh fires.
        swipe_refresh.setDistanceToTriggerSync(400)
        swipe_refresh.setColorSchemeResources(
                R.color.colorPrimary)
        tvCancel.setOnClickListener(this)
        ivClose.setOnClickListener(this)

        setupSearchBar()
        // Ids are tried in the order category, parent, subcategory; a parent id uses the same
        // fetchHome call as a category id. The final false is the force flag, which onRefresh
        // passes as true.
        categoryId?.let { homeViewModel.fetchHome(it, listType, snackbarId, lockable, false) }
            ?: parentId?.let { homeViewModel.fetchHome(it, listType, snackbarId, lockable, false) }
            ?: subcategoryId?.let { homeViewModel.fetchSubtiles(it, snackbarId, lockable, false) }
    }

    /**
     * The JSON event carries the screen name in the sequence-number field.
     * AnalyticsLogger.addSequenceNumbers gets the object before the subcategory name is added, and
     * the object is sent after that.
     */
    override fun onSubItemClicked(item: HomeSectionItemModel) {
        val screenSequenceNumbers = screenName
        val action = AnalyticsKeys.clickSubCategory
        val subCategoryname = item.title

        val categoryDetailClickIem = JSONObject()
        categoryDetailClickIem.put(AnalyticsKeys.screenSequenceNumber, screenSequenceNumbers)
        categoryDetailClickIem.put(AnalyticsKeys.action, action)

        AnalyticsLogger.addSequenceNumbers(categoryDetailClickIem)

        categoryDetailClickIem.put(AnalyticsKeys.subCategoryName, subCategoryname)
        AnalyticsSender.send(categoryDetailClickIem)

        AnalyticsEvents.logTileView(EventKeys.categoryClickEvent(), EventKeys.categoryClickAction(), getTrackingSource(), item.title ?: "")

        // A null external-link flag is treated as false, so such items go through openLink's web
        // or deep-link choice.
        val isLink = item.is_external_link
        // The screen name and the item title are passed in the categoryId and subcategoryId slots
        // of buildDeeplink.
        openLink(buildDeeplink(item.deeplink ?: "", screenName, item.title ?: ""), isLink?.toCustomBoolean() ?: false)
    }

    /**
     * Links whose scheme is not the app scheme come back unchanged. Otherwise screen_name (the
     * first argument plus the offers-list suffix, URL-encoded), sub_screen_name and from_subcat=1
     * are appended. Dropdown type and value are appended too when a non-hint item is selected. Any
     * exception falls back to the unchanged link.
     */
    private fun buildDeeplink(deeplink: String, categoryId: String, subcategoryId: String): String {
        // Only attach tracking + dropdown params for app deep links.
        if (!deeplink.startsWith(getString(R.string.app_scheme), ignoreCase = true)) {
            return deeplink
        }

        val encodedCategoryId    = CommonUtils.urlEncode(categoryId + TrackingEvents.offersListSuffix)
        val encodedSubcategoryId = CommonUtils.urlEncode(subcategoryId)
        val dropdownItem         = selectedDropdownItem

        // Dropdown info is only included when we're NOT in a hint/placeholder state.
        val includeDropdown = selectedSection != null && dropdownItem != null && dropdownItem.isHint != true

        return if (includeDropdown) {
            try {
                val name    = selectedDropdownItem?.name ?: ""
                val encoded = CommonUtils.urlEncode(name)
                val uri     = Uri.parse(deeplink)
                // Chooses the separator: a link that already has query parameters gets the new
                // ones after "&", while a link without a query starts them with "?".
                if (uri.getQueryParameterNames().size > 0) {
                    "$deeplink" +
                    "&screen_name=$encodedCategoryId" +
                    "&sub_screen_name=$encodedSubcategoryId" +
                    "&dropdown_type=${selectedSection!!.dropdown_type}" +
                    "&dropdown_value=$encoded" +
                    "&from_subcat=1"
                } else {
                    "$deeplink" +
                    "?screen_name=$encodedCategoryId" +
                    "&sub_screen_name=$encodedSubcategoryId" +
                    "&dropdown_type=${selectedSection!!.dropdown_type}" +
                    "&dropdown_value=$encoded" +
                    "&from_subcat=1"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                deeplink
            }
        } else {
            try {
                val uri = Uri.parse(deeplink)
                if (uri.getQueryParameterNames().size > 0) {
                    "$deeplink&screen_name=$encodedCategoryId&sub_screen_name=$encodedSubcategoryId&from_subcat=1"
                } else {
                    "$deeplink?screen_name=$encodedCategoryId&sub_screen_name=$encodedSubcategoryId&from_subcat=1"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                deeplink
            }
        }
    }

    /**
     * The section is stored before the dialog opens so the position sent back by the dialog can be
     * resolved against it. The listener is registered through a static setter on DropDownDialog,
     * and the dialog is shown on the activity's fragment manager.
     */
    override fun onDropdownSelected(dropDownItem: HomeSectionModel) {
        AnalyticsLogger.trackScreenEvent(screenName, AnalyticsKeys.clickCategory)

        selectedSection = dropDownItem

        val dialog = DropDownDialog()
        val bundle = Bundle()
        bundle.putSerializable(DropDownDialog.getArgKey(), dropDownItem as Serializable)
        dialog.arguments = bundle
        DropDownDialog.setListener(this)
        dialog.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * The clicked section is not used: every section's show-all action opens the show-all deep
     * link from the arguments, with an empty sub-screen name.
     */
    override fun onSectionClicked(section: HomeSectionModel) {
        AnalyticsLogger.trackScreenEvent(screenName, AnalyticsKeys.clickHome)

        openDeeplink(buildDeeplink(showAllDeeplink ?: "", screenName, ""))
    }

    override fun onClick(view: View?) {
        when (view) {
            tvCancel -> {
                navigateBack()
            }
            ivClose -> {
                etSearch.setText("")
                toggleSearchResults("")
            }
        }
    }

    /**
     * Fields are copied to locals so the null checks can smart-cast them, which mutable properties
     * don't allow. Only a category id or a subcategory id leads to a fetch here, with the force
     * flag true.
     */
    override fun onRefresh() {
        swipe_refresh.isRefreshing  = false

        val categoryId = categoryId
        val listType = listType
        val subcategoryId = subcategoryId
        val snackbarId = snackbarId
        val lockable = lockable

        when {
            categoryId != null -> homeViewModel.fetchHome(categoryId, listType, snackbarId, lockable, true)
            subcategoryId != null -> homeViewModel.fetchSubtiles(subcategoryId, snackbarId, lockable, true)
        }
    }

    override fun refresh() {
        // Returns early when the activity has no data URI or when that URI is opaque and has no
        // host to read.
        val uri = activity?.intent?.data ?: return
        if (!uri.isHierarchical) {
            return
        }

        uri.host?.toLowerCase()
    }

    /**
     * An out-of-range position gives a null item and a null dropdownValue, so buildDeeplink then
     * leaves out the dropdown parameters. The adapter is rebound so rows reflect the new
     * selection.
     */
    override fun onDropDownSelected(position: Int) {
        selectedDropdownItem = selectedSection?.dropdown_items?.getOrNull(position)
        dropdownValue = selectedDropdownItem?.name
        adapter?.notifyDataSetChanged()
    }

    /**
     * Clearing the section as well as the item makes buildDeeplink stop adding dropdown
     * parameters.
     */
    override fun onDropDownCleared() {
        selectedSection = null
        selectedDropdownItem = null
        dropdownValue = null
        adapter?.notifyDataSetChanged()
    }

    /**
     * Sets up search bar & clear icon
     */
    private fun setupSearchBar() {
        // The query lives in the view model, so after the view is recreated the search overlay is
        // restored in the same visible state that toggleSearchResults would set.
        if (homeViewModel.query.isNotEmpty()) {
            section_recycler_view.visibility = View.GONE
            flSearch.visibility = View.VISIBLE
            ivClose.visibility = View.VISIBLE
        } else {
            section_recycler_view.visibility = View.VISIBLE
            flSearch.visibility = View.GONE
            ivClose.visibility = View.GONE
        }

        etSearch.setText(homeViewModel.query)
        // Only the IME search action runs the search and hides the keyboard; returning true
        // consumes that action, and other actions return false so they are handled as usual.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                toggleSearchResults(etSearch.text.toString())
                CommonUtils.hideKeyboard(activity, etSearch)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * Sets fragment to reflect query viewstate
     */
    private fun toggleSearchResults(query: String) {
        // Saved before anything else so setupSearchBar can restore it if the view is recreated.
        homeViewModel.query = query

        // An empty query clears and removes any existing search child, then shows the section list
        // again; no search analytics are logged in this case.
        if (query.isEmpty()) {
            val fragment = childFragmentManager.findFragmentById(R.id.flSearch)
            if (fragment != null && fragment is OffersTabFragment) {
                fragment.clearSearch()
                childFragmentManager.beginTransaction().remove(fragment).commit()
            }

            section_recycler_view.visibility = View.VISIBLE
            flSearch.visibility = View.GONE
            ivClose.visibility = View.GONE
            return
        }
        section_recycler_view.visibility = View.GONE
        flSearch.visibility = View.VISIBLE
        ivClose.visibility = View.VISIBLE

        // An existing OffersTabFragment is reused by passing the new query to it. Otherwise a new
        // one is created for the category id, or for an empty id when there is none.
        val fragment = childFragmentManager.findFragmentById(R.id.flSearch)
        if (fragment != null && fragment is OffersTabFragment) {
            fragment.search(query)
        } else {
            childFragmentManager.beginTransaction()
                    .replace(R.id.flSearch, OffersTabFragment.newInstance(categoryId.orEmpty(), query))
                    .commit()
        }

        AnalyticsLogger.trackSearchQuery(screenName, AnalyticsKeys.clickSearch, query)
        AnalyticsEvents.logSearchQuery(EventKeys.searchEvent(), EventKeys.searchAction(), getTrackingSource(), query)
    }

    private fun setupHome(data: HomeModel) {
        // screenName is refreshed from every emission, so later analytics and deep links use the
        // latest title.
        screenName = data.title.orEmpty()
        tvHeader.text = data.title.orEmpty()

        section_recycler_view?.let {
            it.layoutManager = LinearLayoutManager(context)

            // Missing ids are replaced by "0" in the tags, so category "12" with no parent or
            // subcategory formats as "12", "0", "0".
            val dropDownTag = context?.getString(R.string.tag_category_dropdown_x_y_z, categoryId ?: "0", parentId ?: "0", subcategoryId ?: "0")
            val seeAllTag = context?.getString(R.string.tag_category_see_all_x_y_z, categoryId ?: "0", parentId ?: "0", subcategoryId ?: "0")

            // A new adapter is built on each emission; the show-all flag is true only when a
            // non-empty show-all deep link was passed in.
            adapter = SectionsAdapter(requireContext(), data.sections ?: ArrayList(), sectionTitle
                    ?: "", !showAllDeeplink.isNullOrEmpty(), seeAllTag, dropDownTag, this,
                lifecycleScope)

            it.adapter = adapter
            it.isNestedScrollingEnabled = true
        }

        // A dropdown value from the arguments is applied once, while no item is selected yet.
        // Sections with identifier "dropdown" are scanned for an item whose name equals the value,
        // and the inner break stops at the first match in a section. onDropDownSelected then
        // re-reads the item by index and updates dropdownValue.
        if (!dropdownValue.isNullOrEmpty()) {
            if (selectedDropdownItem == null) {
                for (section in data.sections.orEmpty()) {
                    if (section.section_identifier == "dropdown") {
                        selectedSection = section
                        val items = section.dropdown_items.orEmpty()
                        for (i in items.indices) {
                            if (items[i].name == dropdownValue) {
                                selectedDropdownItem = items[i]
                                selectedSection?.dropdown_selected_item = i
                                onDropDownSelected(i)
                                break
                            }
                        }
                    }
                }
            }
        } else {
            // With no preset value, a default is chosen only when location is enabled and nothing
            // is selected yet. Only the first dropdown section is looked at.
            val isLocationEnabled = LocationServicesController.isLocationEnabled(activity)

            if (isLocationEnabled && selectedDropdownItem == null) {
                for (section in data.sections.orEmpty()) {
                    if (section.section_identifier == "dropdown") {
                        selectedSection = section

                        // Select the second item in the list as default value
                        val dropdownItem = section.dropdown_items?.getOrNull(1)
                        // The item at index 1 is chosen only if it exists and its selected flag is
                        // true. With items [A, B(selected=true)], B is chosen; with one item
                        // nothing is chosen, but selectedSection stays set.
                        if (dropdownItem?.selected == true) {
                            selectedDropdownItem = dropdownItem
                            selectedSection?.dropdown_selected_item = 1
                            onDropDownSelected(1)
                        }
                        break
                    }
                }
            }
        }


        // The snackbar is hidden when it is null or when both its title and description are null
        // or empty. Missing colors are passed to parseHexColor as empty strings.
        data.snackbar.takeUnless {
            it?.title.isNullOrEmpty() && it?.description.isNullOrEmpty()
        }?.also { snb ->
            snackbar.visibility = View.VISIBLE
            snb.let {
                snackbar.setBackgroundColor(
                    CommonUtils.parseHexColor(snb.snackbar_bg_color ?: ""))
                snackbar_title.text = snb.title
                snackbar_title.setTextColor(
                    CommonUtils.parseHexColor(snb.title_color.orEmpty()))
                snackbar_text.text = snb.description.orEmpty()
                snackbar_text.setTextColor(
                    CommonUtils.parseHexColor(snb.title_color.orEmpty()))
                // The description view is hidden when the description is blank, so a title-only
                // snackbar shows no empty text line.
                snackbar_text.visibility = if (!snb.description.isNullOrBlank()) View.VISIBLE else View.GONE
                snackbar_action.text =
                    it.btn_title.orEmpty()
                snackbar_action.setTextColor(
                    CommonUtils.parseHexColor(
                        it.btn_title_color ?: ""))
                snackbar_action.setBackgroundColor(
                    CommonUtils.parseHexColor(
                        it.btn_bg_color ?: ""))
                snackbar_action.setOnClickListener {
                    // Goes through openLink with the default flag, so an http(s) snackbar link
                    // opens in the in-app web screen.
                    openLink(data.snackbar?.deeplink ?: "")
                }
            }
        } ?: run {
            snackbar.visibility = View.GONE
        }


        if (!analyticsSent) {
            analyticsSent = true
            AnalyticsLogger.trackScreenView(screenName)
        }
    }

    /**
     * Opens http(s) links in the in-app web content screen unless they are external links;
     * everything else is handled as a deep link.
     */
    private fun openLink(link: String, isExternalLink: Boolean = false) {
        if (!isExternalLink && (URLUtil.isHttpUrl(link) || URLUtil.isHttpsUrl(link))) {
            // The second argument is passed as an empty string and the link itself as the third.
            findNavController().navigate(NavigationActions.toWebContent(true, "", link))
        } else {
            openDeeplink(link)
        }
    }

    companion object {
        /**
         * Companion state is shared by all instances and outlives any one fragment; it is written
         * in onCreate and read through getCurrentDeeplink.
         */
        private var currentDeeplink: String? = null

        fun getCurrentDeeplink(): String? = currentDeeplink
    }
}
