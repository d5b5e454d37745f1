/*
 * Lists outlet locations in a RecyclerView and lets the user narrow them with a text query. The
 * constructor list stays as the full source. filteredLocations is the list read by the item count,
 * view types, binding and clicks. getFilter builds the matching subset in performFiltering, then
 * publishResults swaps that subset in and redraws every row. Taps are resolved against the
 * filtered list, so the listener receives the location shown on the tapped row.
 */
package com.zalmefen.offers241.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.outlet_detail.OutletLocation
import com.zalmefen.offers241.types.SectionType
import com.zalmefen.offers241.views.holders.ItemViewHolder

class OutletLocationAdapter(
    private val context: Context,
    private var locations: ArrayList<OutletLocation>?,
    private val listener: OnLocationClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * This starts as the same reference as locations, and an empty query puts that reference back.
     */
    private var filteredLocations: ArrayList<OutletLocation>? = locations

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == SectionType.SECTION_OUTLET_LOCATIONS.sectionId) {
            val view = inflater.inflate(R2.layout.item_outlet_location, parent, false)
            return LocationViewHolder(view)
        }
        return ItemViewHolder(View(parent.context))
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows.
        return filteredLocations?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // An index with no item falls back to the base view type. Unless that type equals the
        // section id, onCreateViewHolder returns a blank ItemViewHolder for it.
        if (filteredLocations?.getOrNull(position) is OutletLocation) {
            return SectionType.SECTION_OUTLET_LOCATIONS.sectionId
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is LocationViewHolder) {
            // dataItem may be null. In that case the texts fall back to empty strings and the
            // distance to 0.
            val dataItem = filteredLocations?.getOrNull(viewHolder.adapterPosition)
            viewHolder.itemView.findViewById<TextView>(R2.id.outlet_name).setText(dataItem?.name ?: "")
            viewHolder.itemView.findViewById<TextView>(R2.id.outlet_location).setText(dataItem?.human_location ?: "")
            viewHolder.itemView.findViewById<TextView>(R2.id.outlet_distance).setText(
                CommonUtils.formatDistance(context, dataItem?.distance ?: 0)
            )
            // Example: a distance of 250 stays visible with its formatted text, while 0 or less
            // hides the view.
            viewHolder.itemView.findViewById<TextView>(R2.id.outlet_distance).visibility =
                if ((dataItem?.distance ?: 0) > 0) View.VISIBLE else View.GONE
            viewHolder.itemView.setOnClickListener(viewHolder)
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs performFiltering on a worker thread. It only reads locations and
             * returns a new result, leaving filteredLocations untouched until publishResults.
             */
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults? {
                val charString = charSequence.toString()
                // An empty query returns the full list itself, not a copy.
                val result = if (charString.isEmpty()) {
                    locations
                } else {
                    val list = arrayListOf<OutletLocation>()
                    for (outletLocation in locations ?: arrayListOf()) {
                        // A location matches when its name or human_location contains the query,
                        // ignoring case, and a null field never matches. For example, the query
                        // "mall" keeps a name "City Mall" or a location "near the mall".
                        if (outletLocation.name?.contains(charString, ignoreCase = true) == true ||
                            outletLocation.human_location?.contains(charString, ignoreCase = true) == true
                        ) {
                            list.add(outletLocation)
                        }
                    }
                    list
                }
                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(
                charSequence: CharSequence,
                filterResults: Filter.FilterResults
            ) {
                // publishResults runs on the main thread. No diff is computed here, so every row
                // is redrawn.
                filteredLocations = filterResults.values as ArrayList<OutletLocation>?
                notifyDataSetChanged()
            }
        }
    }

    inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(view: View?) {
            // A position of -1 (no position) makes getOrNull return null, so such a tap does
            // nothing.
            val dataItem = filteredLocations?.getOrNull(adapterPosition)
            // Only non-null items reach the listener.
            if (dataItem != null) {
                listener?.onLocationClick(dataItem)
            }
        }
    }

    interface OnLocationClickListener {
        fun onLocationClick(location: OutletLocation)
    }
}
