/*
 * Shows a simple dialog with a country list, or one country's cities in city mode, from
 * BlueConfigPref and preselects a row by its index. Taps only update selectedCountry or
 * selectedCity, and the Done button closes the dialog. The passed country is matched by id, while
 * the stored residence is matched by code.
 */
package com.zalmefen.adr.common.view.dialogs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.base.BaseDialogFragment
import com.zalmefen.adr.common.models.model.City
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.other.locale.BlueConfigPref
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.view.adapter.CountrySelectionAdapter2

class CountrySelectionDialog2 : BaseDialogFragment(), View.OnClickListener, CountrySelectionAdapter2.CountrySelectionListener{
    private var adapter: CountrySelectionAdapter2? = null
    private var title: String? = null
    private var isSelectedMode: Boolean = false
    private var isCityMode: Boolean = false
    private var selectedCityId : Int = -1
    private var selectedCountry: Country? = null
    private var selectedCity: City? = null
    override fun getLayoutId(): Int = R.layout.dailog_country_selection

    /**
     * The base class calls this to apply a no-title style before the dialog is built.
     */
    override fun setDialogStyle() {
        setStyle(STYLE_NO_TITLE, R.style.dialog_style_simple)
    }

    override fun initViews() {
        title?.let { requireView().findViewById<TextView>(R.id.tvTitle).text = it }
        val context = activity!!
        this.adapter = CountrySelectionAdapter2(context, this)
        val rlCountry: RecyclerView = requireView().findViewById(R.id.rlCountry)
        rlCountry.layoutManager = LinearLayoutManager(context)
        rlCountry.adapter = this.adapter
        // isSelectedMode chooses nationalities over countries. A null list from BlueConfigPref
        // leaves the adapter empty.
        if (isSelectedMode) {
            BlueConfigPref.getNationalities()?.let {
                selectCountry(it)
            }
        } else {
            BlueConfigPref.getCountries()?.let {
                selectCountry(it)
            }
        }
        requireView().findViewById<View>(R.id.btnDone).setOnClickListener(this)
    }

    /**
     * Shows the cities unselected (-1) first, then reloads them with the first matching index. For
     * example, if selectedCityId is 7 and that city is at index 2, the call is setCities(list, 2).
     * Without an explicit id, the city id is compared as a string with the stored city of
     * residence.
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
     * Country mode first shows the list unselected, then reloads it with the index of the match.
     * City mode never sets the country list and goes straight to the matched country's cities.
     */
    private fun selectCountry(countries: ArrayList<Country>) {
        if (!isCityMode) {
            adapter?.setCountries(countries, -1)
        }
        for ((COUNT, country) in countries.withIndex()) {
            if (selectedCountry == null) {
                if (BlueSharedStorage.getCountryOfResidence() == country.code) {
                    if (isCityMode) {
                        selectCity(country.cities)
                    } else {
                        adapter?.setCountries(countries, COUNT)
                    }
                    break
                }
            } else {
                // Compares ids rather than codes. The cities then come from the passed object, not
                // from the list entry.
                if (selectedCountry!!.id == country.id) {
                    if (isCityMode) {
                        selectCity(selectedCountry!!.cities)
                    } else {
                        adapter?.setCountries(countries, COUNT)
                    }
                    break
                }
            }
        }
    }

    /**
     * The adapter calls this on each tap. It only records the pick, and the dialog stays open
     * until Done.
     */
    override fun onCountrySelected(countriesDataItem: Country) {
        this.selectedCountry = countriesDataItem
    }

    /**
     * Records the tapped city in the same way, without closing the dialog.
     */
    override fun onCitySelected(citiesDataItem: City) {
        this.selectedCity = citiesDataItem
    }

    override fun onClick(view: View?) {
        when (view) {
            requireView().findViewById<View>(R.id.btnDone) -> {
                dismiss()
            }
        }
    }


}
