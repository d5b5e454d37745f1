/*
 * Shows a full-height bottom sheet that lists countries, or the cities of one country in city
 * mode, from BlueConfigPref, marks a preselected entry, filters the list as the user types, and
 * passes the tapped item to a caller's CountrySelectionListener before closing. The companion
 * factory sets the plain fields that initViews reads later. onCreateDialog sizes the sheet and
 * onStart expands it. selectCountry and selectCity pick the preselection: the country or city id
 * passed in, or otherwise the stored place of residence. CountrySearchAdapter calls back through
 * observe and onCitySelected.
 */
package com.zalmefen.adr.common.view.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalmefen.adr.common.base.BaseBottomSheetFragment
import com.zalmefen.adr.common.models.model.City
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.view.adapter.CountrySearchAdapter

class CountrySelectionBottomSheet : BaseBottomSheetFragment(), View.OnClickListener, CountrySearchAdapter.SearchSelectionListener {

    private var behavior: BottomSheetBehavior<View>? =null
    private var adapter: CountrySearchAdapter? = null
    private var title: String? = null
    private var isSelectedMode: Boolean = false
    private var isCityMode: Boolean = false
    private var selectedCityId : Int = -1
    private var selectedCountry: Country? = null
    private var selectedCity: City? = null
    /**
     * Inflates the layout and stretches its container to the screen height in pixels. The peek
     * height is set to the same value, so even the collapsed sheet covers the whole screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog=super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView= View.inflate(context, R.layout.dailog_country_selection_new,null)

        val rl:RelativeLayout=contentView.findViewById(R.id.container)
        val layoutParams=rl.getLayoutParams()
        layoutParams.height=Resources.getSystem().displayMetrics.heightPixels

        dialog.setContentView(contentView)


        // The behavior belongs to the parent view that the dialog wraps around the content. That
        // parent exists only after setContentView, so this line must follow it.
        behavior=BottomSheetBehavior.from((contentView.getParent()) as View)
        behavior?.peekHeight=Resources.getSystem().displayMetrics.heightPixels

        return dialog
    }
    override fun onStart() {
        super.onStart()
        // Runs each time the sheet becomes visible. behavior is null only if onCreateDialog has
        // not run.
        behavior?.state= BottomSheetBehavior.STATE_EXPANDED
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NORMAL,R.style.Accounts_Countries_CustomBottomSheetDialogTheme)
    }
    override fun getLayoutId(): Int = R.layout.dailog_country_selection_new
    override fun initViews() {
        // Recreated by the system: the caller's listener is gone, so the sheet closes.
        listener ?: return dismiss()
        // A null title keeps the text that the layout defines.
        title?.let { requireView().findViewById<TextView>(R.id.tvTitle).text = it }
        adapter = CountrySearchAdapter(activity!! as Activity, this)
        val rlCountry: RecyclerView = requireView().findViewById(R.id.rlCountry)
        rlCountry.layoutManager = LinearLayoutManager(activity)
        rlCountry.adapter = this.adapter
        // isSelectedMode chooses the source list. A null list from BlueConfigPref leaves the
        // adapter empty and the search box filters nothing.
        if (isSelectedMode) {
            BlueConfigPref.getNationalities()?.let {
                selectCountry(it)
            }
        } else {
            BlueConfigPref.getCountries()?.let {
                selectCountry(it)
            }
        }
        requireView().findViewById<View>(R.id.tvCancel).setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit re-runs the adapter filter with the trimmed query, so typing " fr "
                // filters by "fr".
                adapter?.getFilter()?.let {it.filter(requireView().findViewById<EditText>(R.id.etSearch).text.trim().toString())  }
            }
        })
    }

    /**
     * Loads the cities with no selection (-1) first, then reloads them with the index of the first
     * match. If nothing matches, the list stays unselected. With no explicit id, the city id is
     * compared as a string with the stored city of residence, so id 42 matches a stored "42".
     */
    private fun selectCity(countries: ArrayList<City>) {
        adapter?.setCities(countries, -1)
        for ((COUNT, country) in countries.withIndex()) {
            if (selectedCityId == -1) {
                if (BlueSharedStorage.getCityOfResidence() == country.id.toString()) {
                    adapter?.setCities(countries, COUNT)
                    break
                }
            } else {
                if (country.id == selectedCityId) {
                    adapter?.setCities(countries, COUNT)
                    break
                }
            }
        }
    }


    /**
     * In country mode, the list is shown first with "" as the selected code and then reshown with
     * the code of the match. In city mode, the country list is never set and only the cities of
     * the match reach selectCity. The stored residence must equal the code exactly, but a passed
     * country matches ignoring case, so "de" matches "DE". The scan stops at the first match.
     */
    private fun selectCountry(countries: ArrayList<Country>) {
        if (!isCityMode) {
            adapter?.setCountries(countries, "")
        }
        for (country in countries) {
            if (selectedCountry == null) {
                if (BlueSharedStorage.getCountryOfResidence() == country.code) {
                    if (isCityMode) {
                        selectCity(country.cities)
                    } else {
                        adapter?.setCountries(countries, country.code)
                    }
                    break
                }
            } else {
                // A passed country with a null code never matches, because the safe call gives
                // null rather than true.
                if (selectedCountry!!.code?.equals(country.code, ignoreCase = true) == true) {
                    if (isCityMode) {
                        // Takes the cities from the passed country object, not from the matching
                        // entry in the list.
                        selectCity(selectedCountry!!.cities)
                    } else {
                        adapter?.setCountries(countries, country.code)
                    }
                    break
                }
            }
        }
    }

    companion object {
        /**
         * The values live only in fields, not in fragment arguments, which is why a recreated
         * sheet has no listener. City mode and isSelectedMode are always off here, so the sheet
         * lists getCountries.
         */
        operator fun invoke(
                title: String,
                selectedCityId: Int,
                selectedCountry: Country?,
                listener: CountrySelectionListener
        ): CountrySelectionBottomSheet {
            val countrySelectionDialog = CountrySelectionBottomSheet()
            countrySelectionDialog.selectedCountry = selectedCountry
            countrySelectionDialog.listener = listener
            countrySelectionDialog.isCityMode = false
            countrySelectionDialog.title = title
            countrySelectionDialog.selectedCityId = selectedCityId
            countrySelectionDialog.isSelectedMode = false
            return countrySelectionDialog
        }

        fun newInstance(labelText: String, selectionId: Int, selection: Country?, listener: CountrySelectionListener) =
            invoke(labelText, selectionId, selection, listener)

        /** For callers that only take the country. */
        fun newInstance(title: String, selectedCityId: Int, selectedCountry: Country?, listener: OnCountrySelectedListener) =
            invoke(title, selectedCityId, selectedCountry, object : CountrySelectionListener {
                override fun observe(country: Country) = listener.onCountrySelected(country)
                override fun onCitySelected(city: City) {}
            })
    }

    private var listener: CountrySelectionListener? = null


    /**
     * The adapter calls this when a country is tapped. The pick is forwarded to the caller before
     * the sheet is dismissed.
     */
    override fun observe(countriesDataItem: Country) {
        this.selectedCountry = countriesDataItem
        this.listener?.observe(countriesDataItem)
        dismiss()
    }

    /**
     * A tapped city is forwarded only in city mode, but the sheet closes either way.
     */
    override fun onCitySelected(citiesDataItem: City) {
        this.selectedCity = citiesDataItem
        if(isCityMode)
            if(citiesDataItem != null)
                this.listener?.onCitySelected(citiesDataItem)
        dismiss()
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(country: Country)
    }

    interface CountrySelectionListener {
        fun observe(country: Country)
        fun onCitySelected(city: City)
    }

    override fun onClick(view: View?) {
        when (view) {
            // Compares the clicked view by identity with the cancel view. That view is the only
            // one this listener is registered on.
            requireView().findViewById<View>(R.id.tvCancel) -> {
                dismiss()
            }
        }
    }


}
