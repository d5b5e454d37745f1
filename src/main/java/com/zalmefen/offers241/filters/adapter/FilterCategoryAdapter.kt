/*
 * Shows a list of filter groups and records the user's selections directly in the FilterGroup
 * objects it holds. A group without options appears as one row with its own checkbox. A group with
 * options appears as a header over a nested list of choices, drawn by a fresh SubCategoryAdapter
 * on each bind. Because toggles change the shared model objects in place, whoever passed the list
 * in can read the selections back from that list. Replace the data through setFilters so the list
 * is redrawn.
 */
package com.zalmefen.offers241.filters.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.offers241.R
import com.zalmefen.offers241.filters.models.FilterGroup

class FilterCategoryAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning this field directly does not notify the adapter; setFilters does.
     */
    var categories: List<FilterGroup> = ArrayList()

    fun setFilters(filters: List<FilterGroup>){
        this.categories = filters;
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.category_row, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are recycled, and the single-group branch below may have hidden these views on
        // an earlier bind, so they are made visible again before the rules for this row are
        // applied.
        holder.itemView.findViewById<TextView>(R.id.tvCategory).visibility = View.VISIBLE
        holder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE

        val category = categories[position]
        holder.itemView.findViewById<TextView>(R.id.tvCategory).text = category.name
        val options = category.options
        // A category without options is selected by its own checkbox
        if (options.isNullOrEmpty()) {
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).visibility = View.VISIBLE
            // Setting isChecked here can fire onCheckedChanged in the holder, which writes the
            // value back into the group.
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = category.isSelected
            holder.itemView.findViewById<RecyclerView>(R.id.rvSubCatagory).visibility = View.GONE
        } else {
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).visibility = View.GONE;
            holder.itemView.findViewById<RecyclerView>(R.id.rvSubCatagory).visibility = View.VISIBLE
            holder.itemView.findViewById<RecyclerView>(R.id.rvSubCatagory).setLayoutManager(LinearLayoutManager(activity));

            // The nested adapter gets this group's own options list as its data, so ticking a
            // choice changes the FilterChoice objects inside the group.
            val adapter = SubCategoryAdapter(activity)
            holder.itemView.findViewById<RecyclerView>(R.id.rvSubCatagory).setAdapter(adapter)
            // With nested scrolling off, the inner list scrolls with the outer list instead of on
            // its own.
            holder.itemView.findViewById<RecyclerView>(R.id.rvSubCatagory).setNestedScrollingEnabled(false)

            val subCategories = category.options ?: ArrayList()
            adapter.subCategories = subCategories
            adapter.notifyDataSetChanged();
        }
        // A single category is shown without header, divider or checkbox
        if (categories.size == 1) {
            // For example, one group with options shows only its list of choices, and one group
            // without options shows only its row.
            holder.itemView.findViewById<TextView>(R.id.tvCategory).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
            holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).visibility = View.GONE;
        }
    }

    inner class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
        init {
            itemView.setOnClickListener(this)
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener(this);
        }

        override fun onClick(view: View?) {
            // A click can arrive while the row's position is pending or after the row was removed,
            // and indexing with NO_POSITION would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            if (view === itemView) {
                val options = categories[adapterPosition].options
                // Row clicks on a group with options do nothing, because its choices are toggled
                // in the nested list.
                if (options.isNullOrEmpty()) {
                    categories[adapterPosition].isSelected = !categories[adapterPosition].isSelected
                    // Rebinding redraws the checkbox so it shows the flipped flag.
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * This fires for taps on the checkbox and for isChecked set during bind. It only updates
         * the model, because the checkbox already shows the new state.
         */
        override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val options = categories[adapterPosition].options
            if (options.isNullOrEmpty()) {
                categories[adapterPosition].isSelected = checked
            }

        }
    }
}
