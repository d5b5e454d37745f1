/*
 * Shows a bottom sheet listing the options of one HomeSectionModel and reports the user's choice
 * to a DropDownListener. The section and the listener live in the companion object, so every
 * instance shares them. Before showing, the caller sets the listener with setListener and passes
 * the section in the arguments under getArgKey(). Taps reach onItemSelected, but only Done or
 * Clear write back to the section and call the listener.
 */
package com.zalmefen.adr.home.views.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.home.models.HomeSectionModel
import com.zalmefen.adr.home.views.adapters.DropDownAdapter

class DropDownDialog : BaseBottomSheetFragment(), View.OnClickListener, DropDownAdapter.OnDropDownItemSelectedListener {
    /**
     * Stays -1 until the adapter reports a tap, so pressing Done without a new pick leaves the
     * section unchanged.
     */
    private var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetAndroid10)
        if (arguments != null) {
            // Writes into the shared companion field and replaces any section stored by an earlier
            // dialog.
            selectedSection = requireArguments().get(ARG_KEY) as HomeSectionModel
        }
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_close).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_done).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_clear).setOnClickListener(this)
        val recyclerItems = requireView().findViewById<RecyclerView>(R.id.rv_dropdown)
        if (recyclerItems != null) {
            val context = requireContext()
            recyclerItems.layoutManager = LinearLayoutManager(context)
            // With no section, the list is empty and index 0 is passed as the preselected item.
            val mSelectedItem = selectedSection?.dropdown_selected_item ?: 0
            val itemModels = selectedSection?.dropdown_items ?: ArrayList()
            recyclerItems.adapter = DropDownAdapter(context, mSelectedItem, itemModels, this)
        }
    }

    override fun onItemSelected(position: Int) {
        selectedIndex = position
    }

    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<TextView>(R.id.tv_close) -> {
                dismiss()
            }

            requireView().findViewById<Button>(R.id.btn_done) -> {
                // Done writes the pick into the section object, so the next dialog opened on that
                // section preselects the same index.
                if (selectedIndex != -1) {
                    selectedSection?.dropdown_selected_item = selectedIndex
                    if (listener != null) {
                        (listener as DropDownListener).onDropDownSelected(selectedIndex)
                    }
                }
                dismiss()
            }

            requireView().findViewById<TextView>(R.id.tv_clear) -> {
                // Clear stores -1 as the selected item and notifies the listener even when nothing
                // was selected before.
                selectedSection?.dropdown_selected_item = -1
                if (listener != null) {
                    (listener as DropDownListener).onDropDownCleared()
                }
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_drop_down_dialog

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is dropped together with the view, so setListener has to be called again
        // before each new showing for results to arrive.
        listener = null
    }

    interface DropDownListener {
        fun onDropDownSelected(position: Int)
        fun onDropDownCleared()
    }

    companion object {
        private var listener: DropDownListener? = null
        private var selectedSection: HomeSectionModel? = null
        private var ARG_KEY = "drop_down_list"
        fun setListener(listener: DropDownListener) {
            this.listener = listener
        }

        fun getArgKey(): String {
            return ARG_KEY
        }
    }

}
