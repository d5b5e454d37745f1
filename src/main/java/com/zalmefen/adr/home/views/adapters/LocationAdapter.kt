/*
 * Shows a selectable list of locations, where each row has a name, an optional flag and a tick on
 * the selected row. updateLocations replaces the list and the selection together. A tap on a row
 * reports that location to LocationListener2, then moves the tick by rebinding all rows.
 */
package com.zalmefen.adr.home.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmefen.adr.R
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.home.models.LocationModel
import java.util.ArrayList

class LocationAdapter(
    private val context: Context,
    val listener: LocationListener2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var locations: ArrayList<LocationModel> = arrayListOf()
    /**
     * -1 means no row is ticked. The value is an index into locations and changes only through
     * updateLocations or a tap.
     */
    var selectedPosition: Int = -1
    fun updateLocations(data: ArrayList<LocationModel>,position: Int) {
        locations = data
        selectedPosition = position
        notifyDataSetChanged()

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_location_selection_new, parent, false)
        return LocationViewHolder(view)
    }

    override fun getItemCount(): Int = locations.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is LocationViewHolder) {
            val location: LocationModel = locations[position]
            // The tick is hidden first and shown only for the selected row, so a recycled view
            // never keeps a stale tick.
            holder.itemView.findViewById<ImageView>(R.id.tick).visibility = View.GONE
            if(selectedPosition == position){
                holder.itemView.findViewById<ImageView>(R.id.tick).visibility = View.VISIBLE
            }
            holder.itemView.findViewById<TextView>(R.id.tvName).text = location.name

            location.flag?.let {
                CommonUtils.loadFlagIcon(it,holder.itemView.findViewById(R.id.ivFlag))
            }
            // With no flag, any pending Glide load into the recycled ImageView is cancelled and
            // its image removed, so the previous row's flag cannot appear here.
            if (location.flag == null) {
                Glide.with(holder.itemView).clear(holder.itemView.findViewById<ImageView>(R.id.ivFlag))
                holder.itemView.findViewById<ImageView>(R.id.ivFlag).setImageDrawable(null)
            }


        }

    }


    private inner class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // NO_POSITION comes back while the holder has no valid adapter position, for example
            // after a full data change and before the next layout. Such taps are ignored.
            val position = adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            // The listener hears of the selection before it moves. notifyDataSetChanged then
            // rebinds every row, so the old tick is hidden and the new one shown.
            listener.onLocationSelected(locations[position])
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    interface LocationListener2 {
        fun onLocationSelected(location: LocationModel)
    }

}
