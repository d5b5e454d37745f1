/*
 * Shows a bottom sheet listing the nationalities passed in, hands the one the user taps to the
 * listener and then closes.
 */
package com.zalmefen.adr.authentication.views.dialogs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.authentication.views.adapters.CountryCodeAdapter
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.models.model.Nationality

/**
 * The list and the listener come in through the constructor, not through fragment arguments; a
 * dialog the system recreates has neither and closes.
 */
class CountryCodeDialog(private val mCountryCodes: ArrayList<Nationality> = ArrayList(),  private val listener: CountrySelectionListener? = null) :
    BaseBottomSheetFragment(), CountryCodeAdapter.OnCountrySelectedListener {
    override fun getLayoutId(): Int {
        return R.layout.dialog_country_code
    }


    interface CountrySelectionListener {
        fun onCountrySelected(item: Nationality)
    }
    override fun initViews() {
        // Without a listener a tap would have nowhere to go, so the list is never built.
        listener ?: return dismiss()
        requireView().findViewById<RecyclerView>(R.id.rvCountryCodes)?.apply {
            layoutManager = LinearLayoutManager(context)
            // The dialog itself is the adapter's selection callback, so a tap in the list arrives
            // at onCountrySelected below.
            adapter = CountryCodeAdapter(context, mCountryCodes,this@CountryCodeDialog)
        }
    }
    /**
     * Forwards the tapped item first and only then closes the sheet.
     */
    override fun onCountrySelected(item: Nationality) {
        listener?.onCountrySelected(item)
        dismiss()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
