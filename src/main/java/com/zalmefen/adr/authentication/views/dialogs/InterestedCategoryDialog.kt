/*
 * Full-height bottom sheet where the user ticks interest categories; tapping Done hands the ticked
 * names back. newInstance stores the list and the listener in fields. initViews gives the adapter
 * copies of the categories. The adapter reports each change through onSelectionChanged, which
 * replaces the stored list, and Done filters that stored list by isSelected. onCreateDialog sizes
 * the sheet to the screen height, and onStart expands it.
 */
package com.zalmefen.adr.authentication.views.dialogs

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmefen.adr.authentication.views.adapters.InterestCategoryAdapter
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.models.model.InterestedCategory

class InterestedCategoryDialog : BaseBottomSheetFragment(), View.OnClickListener,
    InterestCategoryAdapter.OnCategorySelectedListener {
    private var categoryAdapter: InterestCategoryAdapter? = null
    private var listener: OnCategoriesSelectedListener? = null

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var categories: ArrayList<InterestedCategory>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.dialog_interested_category, null)
        val relativeLayoutContainer = view.findViewById<RelativeLayout>(R.id.container)
        // The container and the peek height both use the full screen height from the system
        // display metrics, so the sheet opens at screen height rather than part way up.
        relativeLayoutContainer.layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
        dialog.setContentView(view)
        // BottomSheetBehavior.from is given the parent the dialog wrapped the content in, because
        // that parent carries the behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior?.apply {
            peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBehavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_interested_category
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Accounts_Countries_CustomBottomSheetDialogTheme)
    }

    override fun initViews() {
        // Recreated by the system: the caller's listener is gone, so the sheet closes.
        listener ?: return dismiss()
        categoryAdapter = activity?.let { InterestCategoryAdapter(it, this) }
        requireView().findViewById<RecyclerView>(R.id.rvAssetInfoCategory).apply {
            layoutManager = LinearLayoutManager(getActivity())
            adapter = categoryAdapter
        }

        // newInstance sets the listener and the categories together, so once the listener check
        // passes, categories is non-null. The adapter then receives new InterestedCategory
        // objects, which leaves the caller's items unchanged while the user ticks.
        val temporaryCategories = ArrayList<InterestedCategory>()
        for (category in categories!!) {
            temporaryCategories.add(
                InterestedCategory(
                    category!!.name,
                    category!!.id,
                    category!!.isSelected
                )
            )
        }

        categoryAdapter?.categories = temporaryCategories
        categoryAdapter?.notifyDataSetChanged()

        requireView().findViewById<TextView>(R.id.tvDone).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            requireView().findViewById<TextView>(R.id.tvDone) -> {
                // Passes the names selected in the list last reported by onSelectionChanged, or in
                // the initial list if nothing was changed.
                listener?.onCategoriesSelected(
                    categories?.filter { it.isSelected }?.map { it.name } ?: emptyList()
                )
                dismiss()
            }


        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSelectionChanged(categoryList: ArrayList<InterestedCategory>) {
        this.categories = categoryList
    }

    interface OnCategoriesSelectedListener {
        fun onCategoriesSelected(categoryNames: List<String>)
    }

    companion object {
        /**
         * Sets the list and the listener on fields rather than in fragment arguments, so neither
         * survives the system recreating the sheet.
         */
        fun newInstance(
            categories: ArrayList<InterestedCategory>,
            listener: OnCategoriesSelectedListener
        ): InterestedCategoryDialog {
            val dialog = InterestedCategoryDialog()
            dialog.categories = categories
            dialog.listener = listener
            return dialog
        }
    }
}
