/*
 * Lists Country rows with a flag, a name and a check mark for the selected code, and can narrow
 * the rows by a name search. nationalityList holds the full set and filteredList the visible rows.
 * The Filter builds filteredList from nationalityList, and both binding and clicks index
 * filteredList, so positions always match what is shown. Selection is stored as a country code, so
 * the check mark stays on the right country as the filter changes.
 */
package com.zalmefen.adr.common.view.adapter

import android.app.Activity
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
import com.zalmefen.adr.common.models.model.Country
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.common.views.custom.RoundedImageView
import java.util.Locale

class NationalityAdapter(private val activity: Activity, private val listener: OnNationalityClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    private var nationalityList: ArrayList<Country> = ArrayList()
    /**
     * getItemCount, binding and clicks all read positions from this list.
     */
    private var filteredList: ArrayList<Country> = ArrayList()
    private var selectedCode: String? = null

    fun updateList(nationalityList: ArrayList<Country>, selectedShortName: String) {
        selectedCode = selectedShortName
        this.nationalityList = nationalityList
        // After this call both fields point to the same list object, until a non-empty query
        // replaces filteredList.
        filteredList = nationalityList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_nationality, parent, false)
        return NationalityViewHolder(v)
    }

    override fun getItemCount() = filteredList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvCountName).text = ""
        holder.itemView.findViewById<ConstraintLayout>(R.id.container).setBackgroundColor(0)
        holder.itemView.findViewById<RoundedImageView>(R.id.ivFlag).visibility = View.GONE
        // INVISIBLE, unlike GONE, keeps layout space reserved for the icon in unselected rows.
        holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.INVISIBLE
        if (selectedCode == filteredList[position].code) {
            holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.VISIBLE
        }
        holder.itemView.findViewById<RoundedImageView>(R.id.ivFlag).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tvCountName).text = filteredList[position].name
        // A flag is requested only for countries that have a non-null code.
        filteredList[position].code?.let { CommonUtils.loadFlagImage(activity,
                    it, holder.itemView.findViewById<RoundedImageView>(R.id.ivFlag)) }

        holder.itemView.findViewById<TextView>(R.id.tvCountName).text = filteredList[position].name
    }

    interface OnNationalityClickListener {
        fun observe(country: Country)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Filter runs this method on a worker thread and publishResults on the main thread, so
             * filteredList is replaced and rows are refreshed only on the main thread.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: ArrayList<Country>
                if (charString.isEmpty()) {
                    // An empty query returns the full list object itself, not a copy.
                    result = nationalityList
                } else {
                    val filteredMovieList = ArrayList<Country>()
                    for (row in nationalityList) {
                        row.name?.let {
                            // The match is a case-insensitive substring test, so the query "ger"
                            // keeps both "Germany" and "Algeria". Countries with a null name never
                            // match.
                            if (it.contains(charString.lowercase(Locale.getDefault()), ignoreCase = true)) {
                                filteredMovieList.add(row)
                            }
                        }
                    }

                    result = filteredMovieList
                }

                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The cast holds because performFiltering always stores an ArrayList<Country> in
                // values.
                filteredList = filterResults.values as ArrayList<Country>
                notifyDataSetChanged()
            }
        }
    }

    inner class NationalityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        init {
            itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                null -> return
                R.id.container -> {
                    // The Country is taken from filteredList, so it is the tapped row even while a
                    // filter is active. The selection is set after the listener runs, and every
                    // row is then rebound to move the check mark.
                    listener.observe(filteredList[adapterPosition])
                    selectedCode = filteredList[adapterPosition].code
                    notifyDataSetChanged()
                }
            }
        }
    }
}
