/*
 * Shows a RecyclerView list of countries with flags, or of cities once setCities has been called,
 * and reports row clicks to a CountrySelectionListener. A single selectedPosition serves both
 * modes: the setters seed it, clicks overwrite it with the tapped row, and the matching row is
 * drawn with a light grey background. Every setter call and every click forces a full rebind
 * through notifyDataSetChanged.
 */
package com.zalmefen.adr.common.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.models.model.City
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.utils.CommonUtils

class CountrySelectionAdapter2(
    contextActivity: androidx.fragment.app.FragmentActivity,
    private val listener: CountrySelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val activity: androidx.fragment.app.FragmentActivity = contextActivity
    /**
     * Highlighted row index for whichever list is shown; -1 means none, and it is never checked
     * against the list size, so a value past the end simply highlights nothing.
     */
    private var selectedPosition: Int = -1
    private var countries: ArrayList<Country> = ArrayList()
    private var cities: ArrayList<City> = ArrayList()
    /**
     * Set by setCities and never cleared here, so from then on the adapter lists cities even if
     * setCountries is called again.
     */
    private var showingCities: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_coutry_selection_item, parent,
            false
        )
        return CountryViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return if (showingCities) cities.size else countries.size
    }

    /**
     * Clears text, flag and background first, since recycled holders carry the previous row's
     * state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvCountName).setText("");
        holder.itemView.findViewById<ImageView>(R.id.ivFlag).visibility = View.GONE;
        holder.itemView.findViewById<LinearLayout>(R.id.container)
            .setBackgroundColor(Color.TRANSPARENT);
        if (showingCities) {
            if (selectedPosition == position) {
                holder.itemView.findViewById<LinearLayout>(R.id.container)
                    .setBackgroundColor(Color.LTGRAY)
            }
            holder.itemView.findViewById<TextView>(R.id.tvCountName).setText(cities[position].name);
            return;
        }
        if (selectedPosition == position) {
            holder.itemView.findViewById<LinearLayout>(R.id.container)
                .setBackgroundColor(Color.LTGRAY);
        }
        holder.itemView.findViewById<ImageView>(R.id.ivFlag).visibility = View.VISIBLE;
        holder.itemView.findViewById<TextView>(R.id.tvCountName).setText(countries[position].name);
        // The flag is loaded only when the country has a code; the view stays visible either way.
        countries[position].code?.let { CommonUtils.loadFlagIcon(it, holder.itemView.findViewById(R.id.ivFlag)) };
    }

    interface CountrySelectionListener {
        fun onCountrySelected(country: Country)
        fun onCitySelected(city: City)
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.findViewById<LinearLayout>(R.id.container).setOnClickListener(this)
        }

        override fun onClick(p0: View?) {
            // Ignores clicks on rows without a valid adapter position, where indexing the lists
            // would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (p0?.id) {
                R.id.container -> {
                    if (showingCities) {
                        listener.onCitySelected(cities[adapterPosition])
                    } else {
                        listener.onCountrySelected(countries[adapterPosition])
                    }
                    // Moves the highlight to the tapped row in either mode; the full rebind that
                    // follows clears the previous highlight.
                    selectedPosition = adapterPosition
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Does not switch showingCities back, so in city mode this only replaces the stored countries
     * and the position.
     */
    fun setCountries(countries: java.util.ArrayList<Country>, selectedPos: Int) {
        this.countries = countries;
        selectedPosition = selectedPos
        notifyDataSetChanged();
    }

    /**
     * Switches to city mode for good; selectedPos now indexes into the new cities list.
     */
    fun setCities(cities: ArrayList<City>, selectedPos: Int) {
        showingCities = true;
        this.cities = cities;
        selectedPosition = selectedPos
        notifyDataSetChanged();
    }
}
