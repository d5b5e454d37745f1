/*
 * Drives a RecyclerView list of countries that can be narrowed by a name filter, or switched to a
 * plain list of cities. Callers feed data through setCountries or setCities. Each setter and each
 * row click triggers a full rebind, and the filter swaps filteredCountries when it publishes.
 * Country rows mark the checked one by matching its code against searchQuery, which clicks update,
 * while city rows highlight selectedPosition instead.
 */
package com.zalmefen.adr.common.view.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.models.model.City
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.views.custom.RoundedImageView
import java.util.Locale

class CountrySearchAdapter(
    contextActivity: Activity,
    private val listener: SearchSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    private val activity: Activity = contextActivity
    /**
     * Row index highlighted in city mode, where -1 highlights nothing; only setCities changes it,
     * so clicking a city does not move the highlight.
     */
    private var selectedPosition: Int = -1
    private var countries: ArrayList<Country> = ArrayList()
    /**
     * Rows actually shown in country mode; after setCountries it is the same list object as
     * countries, and the filter later replaces it with a subset list or with countries again.
     */
    private var filteredCountries: ArrayList<Country> = ArrayList()
    private var cities: ArrayList<City> = ArrayList()
    /**
     * Once setCities turns this on, nothing in this class turns it off, so the adapter keeps
     * showing cities even if setCountries is called afterwards.
     */
    private var showingCities: Boolean = false
    // Code of the country currently marked as checked
    private var searchQuery: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_coutry_selection_item_new, parent,
            false
        )
        return SearchViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return if (showingCities) cities.size else filteredCountries.size
    }

    /**
     * Every view property is reset first because holders are recycled; without this, a reused row
     * could keep a flag, check mark or grey background from an earlier item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvCountName).setText("");
        holder.itemView.findViewById<RoundedImageView>(R.id.ivFlag).visibility = View.GONE;
        holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.INVISIBLE;
        holder.itemView.findViewById<ConstraintLayout>(R.id.container)
            .setBackgroundColor(Color.TRANSPARENT);
        if (showingCities) {
            if (selectedPosition == position) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.container)
                    .setBackgroundColor(Color.LTGRAY)
            }
            holder.itemView.findViewById<TextView>(R.id.tvCountName).setText(cities[position].name);
            return;
        }
        // Kotlin's nullable equals treats two nulls as equal, so with no query a country with a
        // null code also shows as checked; matching ignores case, so "ab" checks code "AB".
        if (searchQuery.equals(filteredCountries[position].code, true)) {
            holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.VISIBLE;
        }
        holder.itemView.findViewById<RoundedImageView>(R.id.ivFlag).visibility = View.VISIBLE;
        holder.itemView.findViewById<TextView>(R.id.tvCountName).setText(filteredCountries[position].name);
        // Countries with a null code get no flag load, although the flag view was already made
        // visible above.
        filteredCountries[position].code?.let { CommonUtils.loadFlagImage(activity, it, holder.itemView.findViewById(R.id.ivFlag)) };
    }

    interface SearchSelectionListener {
        fun observe(country: Country)
        fun onCitySelected(city: City)
    }

    inner class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            // Skips clicks on a row that is being removed or not yet laid out, where indexing the
            // lists with the position would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (p0?.id) {
                R.id.container -> {
                    if (showingCities) {
                        listener.onCitySelected(cities[adapterPosition])
                    } else {
                        listener.observe(filteredCountries[adapterPosition])
                        // Stores the code rather than the position so the check mark stays on the
                        // same country after the filter shrinks the rows.
                        searchQuery = filteredCountries[adapterPosition].code;
                    }
                    // Rebinds every row so the previous check mark is cleared and the new one
                    // drawn.
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * One list backs both countries and filteredCountries, so the filter starts from the full set;
     * search seeds the checked code.
     */
    fun setCountries(countries: java.util.ArrayList<Country>, search: String?) {
        this.countries = countries;
        this.filteredCountries = countries;
        searchQuery = search;
        notifyDataSetChanged();
    }

    fun setCities(cities: ArrayList<City>, selectedPos: Int) {
        showingCities = true;
        this.cities = cities;
        selectedPosition = selectedPos
        notifyDataSetChanged();
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs on a worker thread as Filter arranges; matching is a case-insensitive substring
             * test on the name, so "an" keeps both "France" and "Andorra", rows with a null name
             * are dropped, and an empty query returns the full list.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: ArrayList<Country>
                if (charString.isEmpty()) {
                    result = countries
                } else {
                    val filteredList: MutableList<Country> = ArrayList()
                    for (row in countries) {
                        row.name?.contains(charString.lowercase(Locale.getDefault()), true)
                            ?.let {
                                if (it) {
                                    filteredList.add(row)
                                }
                            }
                    }
                    result = filteredList as ArrayList<Country>
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // Replaces the displayed rows on the main thread and rebinds everything;
                // searchQuery is untouched, so the check mark reappears if its country is still in
                // the result.
                filteredCountries = filterResults.values as ArrayList<Country>
                notifyDataSetChanged()
            }
        }
    }
}
