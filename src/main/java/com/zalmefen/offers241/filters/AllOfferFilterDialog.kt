/*
 * Shows filter groups from FilterViewModel in a bottom sheet, lets the user apply or clear them,
 * and reports the result through FilterCallback. newInstance stores the deeplink, tab id and
 * callback. onViewCreated registers a filters observer that rebuilds the list on each emission.
 * initViews wires the three buttons, shows cached filters and asks the ViewModel to fetch. Apply
 * and Clear each update the ViewModel first, then call the callback and dismiss.
 */
package com.zalmefen.offers241.filters

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.offers241.R
import com.zalmefen.offers241.filters.adapter.FilterCategoryAdapter
import com.zalmefen.offers241.filters.models.FilterGroup
import com.zalmefen.offers241.filters.models.SelectedFilter
import com.zalmefen.offers241.filters.viewmodels.FilterViewModel
import com.zalmefen.offers241.models.ActiveDeeplink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AllOfferFilterDialog : BaseBottomSheetFragment(),View.OnClickListener{

    /**
     * Replaced with a new adapter on every setupFilterList call and stays null until one runs;
     * Apply reads its categories.
     */
    private var filterAdapter: FilterCategoryAdapter? = null
    private val viewModel: FilterViewModel by viewModels ()
    /**
     * Passed with tabId to fetchFilter, saveSelectedFilters and clearSelectedFilters.
     */
    private var activeDeeplink: ActiveDeeplink = ActiveDeeplink()
    private var callback: FilterCallback? = null
    private var tabId:String = ""

    /**
     * Apply ends in onFiltersApplied and Clear in onFiltersCleared; Close calls neither.
     */
    interface FilterCallback {
        fun onFiltersCleared()
        fun onFiltersApplied(selectedFilters: List<SelectedFilter>)
    }

    companion object{
        /**
         * The values are set as plain fields, not fragment arguments, so a dialog the system
         * recreates holds the defaults: a fresh ActiveDeeplink, an empty tabId and a null
         * callback, and closes in initViews.
         */
        fun newInstance(value: ActiveDeeplink,id:String, filterCallback: FilterCallback? = null): AllOfferFilterDialog {
            val dialog = AllOfferFilterDialog()
            dialog.activeDeeplink=value
            dialog.tabId = id
            dialog.callback = filterCallback
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FilterDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each of these is called once, when the view is created.
        observe(viewModel)
        onShown()
        onHidden()
    }

    override fun getLayoutId(): Int = R.layout.dialog_all_offer_filter

    override fun onShown(){
        super.onShown()
        // Each emission builds a fresh layout manager and adapter rather than updating the old
        // ones.
        viewModel.filters.observe(viewLifecycleOwner) { categories ->
            setupFilterList(categories) }
    }

    private fun setupFilterList(categories: List<FilterGroup>) {
        // Without a host activity nothing changes, and filterAdapter keeps its previous value.
        activity?.let {
            requireView().findViewById<RecyclerView>(R.id.rvFilter).layoutManager = LinearLayoutManager(it)

            filterAdapter = FilterCategoryAdapter(it)

            requireView().findViewById<RecyclerView>(R.id.rvFilter).adapter = filterAdapter
            filterAdapter?.categories = categories
        }
    }

    override fun initViews() {
        // Recreated by the system: the caller's callback is gone, so the sheet closes.
        callback ?: return dismiss()
        requireView().findViewById<Button>(R.id.btnApply).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvClearFilter).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvClose).setOnClickListener(this)

        // Shows any filters the ViewModel already holds, or an empty list, while fetchFilter loads
        // fresh ones.
        val categories = viewModel.filters.value ?: emptyList()
        setupFilterList(categories)
        viewModel.fetchFilter(activeDeeplink,tabId)

    }

    override fun onClick(view: View) {
        // Each view is looked up again and compared by identity; clicks from any other view do
        // nothing.
        if(view == requireView().findViewById<Button>(R.id.btnApply)) {
            // If no adapter has been built yet, Apply does nothing and the sheet stays open.
            filterAdapter?.categories?.let { categories ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main){                      //On the main thread, we are preparing the new list
                    // The callback and dismiss run only after this call returns inside the
                    // coroutine, so the listener receives the saved list.
                    val selectedFilters = viewModel.saveSelectedFilters(categories ,activeDeeplink.deeplink,tabId)
                    callback?.onFiltersApplied(selectedFilters)
                    dismiss()
                }
            }
        } else if(view == requireView().findViewById<TextView>(R.id.tvClearFilter)) {
            // Clear does not depend on the adapter, so it works even before any list is shown.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main){
                viewModel.clearSelectedFilters(activeDeeplink.deeplink,tabId)
                callback?.onFiltersCleared()
                dismiss()
            }
        } else if(view == requireView().findViewById<TextView>(R.id.tvClose)) {
            // Close changes no ViewModel state.
            dismiss()
        }
    }


}
