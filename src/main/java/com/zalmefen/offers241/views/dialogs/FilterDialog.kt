/*
 * Shows a bottom sheet where the user picks one filter group and optionally one choice inside it,
 * and hands that pick to a listener when OK is tapped. initViews gets the RedemptionViewModel and
 * wires loading and message events. It then calls onShown, which registers the filterData
 * observer, and onHidden, which builds the list and asks for categories. The adapter callbacks
 * store both objects and ids, and each filterData delivery rebuilds the objects from those ids.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.base.BaseViewModel
import com.zalmefen.offers241.R
import com.zalmefen.offers241.filters.models.FilterChoice
import com.zalmefen.offers241.filters.models.FilterGroup
import com.zalmefen.offers241.utils.obtainViewModel
import com.zalmefen.offers241.viewmodels.RedemptionViewModel
import com.zalmefen.offers241.views.adapters.CategoryAdapter
import java.util.ArrayList

class FilterDialog : BaseBottomSheetFragment(), View.OnClickListener, CategoryAdapter.CategoryListener {

    /**
     * Set in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var redemptionViewModel: RedemptionViewModel
    /**
     * Null until onHidden creates it, and stays null if no activity is attached then; every use
     * goes through safe calls.
     */
    private var filtersAdapter: CategoryAdapter? = null

    /**
     * A null listener means OK just dismisses without reporting the pick.
     */
    var listener: FilterSelectionListener? = null

    /**
     * Both flags are passed unchanged to fetchCategories when the list is built.
     */
    var isLoadPending = false
    var forceRefresh = false

    var selectedCategory: FilterGroup? = null
    var selectedSubCategory: FilterChoice? = null
    /**
     * -1 means nothing picked; these ids survive reloads, while the two objects above are rebuilt
     * from them.
     */
    var selectedCategoryId = -1
    var selectedSubCategoryId = -1

    override fun getLayoutId(): Int = R.layout.dialog_filters

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FilterDialogStyle)
    }

    interface FilterSelectionListener {
        fun onFiltersSelected(category: FilterGroup?, subCategory: FilterChoice?)
    }

    companion object {}

    override fun initViews() {
        redemptionViewModel = obtainViewModel(requireActivity(), RedemptionViewModel::class.java)
        observe(redemptionViewModel)

        // The filterData observer is registered in onShown before onHidden triggers the fetch.
        onShown()
        onHidden()
    }

    override fun observe(viewModel: BaseViewModel) {
        viewModel.loadingEvent.observe(viewLifecycleOwner) {
            // Only non-null content toggles the progress view: true shows it, false hides it.
            it.getContentIfNotHandled()?.let { isLoading ->
                requireView().findViewById<ImageView>(R.id.progress_view).visibility = if (isLoading) View.VISIBLE else View.GONE
            }
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) { message ->
            message.getContentIfNotHandled()?.let {
                showMessage(it)
            }
        }
    }

    override fun onShown() {
        super.onShown()
        redemptionViewModel.filterData.observe(viewLifecycleOwner) { it ->
            // Look up the remembered selection ids in the freshly loaded filters
            selectedCategory = null
            selectedSubCategory = null

            it?.filters?.let {
                it.forEach { category ->
                    if (category.selectedIndex == selectedCategoryId) {
                        selectedCategory = category
                        category.options?.forEach { subCategory ->
                            if (subCategory.position == selectedSubCategoryId) {
                                selectedSubCategory = subCategory
                            }
                        }
                    }
                }
            }
            // Ids are set before the list so the redraw from notifyDataSetChanged sees the current
            // pick; a null payload shows an empty list.
            filtersAdapter?.selectedCategoryId = selectedCategoryId
            filtersAdapter?.selectedSubCategoryId = selectedSubCategoryId
            filtersAdapter?.categories = it?.filters ?: ArrayList()
            filtersAdapter?.notifyDataSetChanged()
        }
    }

    override fun onHidden() {
        super.onHidden()

        // The drawable goes into the same progress_view that loading events show and hide.
        loadHeaderImage()

        requireView().findViewById<TextView>(R.id.okBtn).setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.rvFilter).layoutManager = LinearLayoutManager(activity)
        // Without an attached activity no adapter is set, yet the fetch below still runs.
        if (activity != null) {
            filtersAdapter = CategoryAdapter(activity!!, this)
            requireView().findViewById<RecyclerView>(R.id.rvFilter).adapter = filtersAdapter
        }

        redemptionViewModel.fetchCategories(isLoadPending, forceRefresh)
    }

    private fun loadHeaderImage() {
        Glide.with(context!!)
            .load(R.drawable.wallet)
            .into(requireView().findViewById<ImageView>(R.id.progress_view))
    }

    override fun onClick(v: View?) {
        // Compares the clicked view with the OK button looked up by id, so clicks from any other
        // view are ignored.
        when (v) {
            requireView().findViewById<TextView>(R.id.okBtn) -> {
                listener?.onFiltersSelected(selectedCategory, selectedSubCategory)
                dismiss()
            }
        }
    }

    override fun onCategorySelected(category: FilterGroup) {
        this.selectedCategory = category
        this.selectedCategoryId = category.selectedIndex
        // A new group clears the old choice so a choice from another group is never sent with it.
        this.selectedSubCategory = null
        this.selectedSubCategoryId = -1
    }

    override fun onSubCategorySelected(category: FilterGroup, subCategory: FilterChoice) {
        this.selectedCategory = category
        this.selectedSubCategory = subCategory
        // Keeping both ids lets the next filterData delivery find the same group and choice again.
        this.selectedCategoryId = category.selectedIndex
        this.selectedSubCategoryId = subCategory.position
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
