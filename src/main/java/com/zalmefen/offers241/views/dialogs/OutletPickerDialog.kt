/*
 * Shows a merchant's outlets as a searchable list in a bottom sheet and passes the one the user
 * taps back to the caller. The merchant and the caller's listener come in through the constructor.
 * onViewCreated binds the title and the list, and a SearchTextWatcher re-filters the adapter on
 * each edit. Taps on a row reach onLocationClick here first, which forwards the outlet to the
 * caller's listener and then closes the sheet.
 */
package com.zalmefen.offers241.views.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.outlet_detail.OutletDetail
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.views.adapters.OutletLocationAdapter

internal class OutletPickerDialog(private val outletDetail: OutletDetail? = null,
                                  private val listener: OutletLocationAdapter.OnLocationClickListener? = null) :
    BottomSheetDialogFragment(), View.OnClickListener, OutletLocationAdapter.OnLocationClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R2.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R2.layout.dialog_outlet_list, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system: the merchant and the caller's listener are gone, so the sheet closes.
        val outletDetail = outletDetail ?: return dismiss()
        requireView().findViewById<TextView>(R2.id.tvClose).setOnClickListener(this)
        val tv_title = requireView().findViewById<TextView>(R2.id.merchant_name)
        tv_title.text = outletDetail.name ?: ""

        val recyclerView = requireView().findViewById<RecyclerView>(R2.id.rvOutlets)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(true)

        // The adapter reports taps to this dialog rather than to the caller's listener, so each
        // pick also dismisses the sheet.
        val adapter = OutletLocationAdapter(recyclerView.context, outletDetail.outlets, this)

        recyclerView.adapter = adapter

        val search_edit_text = requireView().findViewById<EditText>(R2.id.etSearch)
        search_edit_text.addTextChangedListener(SearchTextWatcher(adapter))
    }

    override fun onLocationClick(item: OutletLocation) {
        // With no listener the pick is dropped, but the sheet still closes.
        listener?.onLocationClick(item)
        dismiss()
    }

    /**
     * Holds the adapter it filters. Being an inner class, it can reach the dialog's view to read
     * the search field.
     */
    inner class SearchTextWatcher(private val adapter: OutletLocationAdapter) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}


        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}


        override fun afterTextChanged(editable: Editable?) {
            // filter your list from your input
            val filter = adapter.filter
            // When the adapter gives no filter, typing changes nothing.
            if (filter != null) {
                val search_edit_text = requireView().findViewById<EditText>(R2.id.etSearch)
                // The text is trimmed first, so "  mall " filters the same as "mall".
                filter.filter(search_edit_text.text.trim().toString())
            }

        }
    }

    override fun onClick(v: View?) {
        // Only the close label registers this listener, so any other view is ignored.
        if (v == requireView().findViewById<TextView>(R2.id.tvClose)) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
