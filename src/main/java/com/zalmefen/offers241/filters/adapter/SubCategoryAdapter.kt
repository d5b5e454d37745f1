/*
 * Lists the choices of one filter group, each row showing a name and a checkbox. A row click or a
 * checkbox change writes isSelected into the matching FilterChoice in subCategories.
 * FilterCategoryAdapter sets that field to the group's own options list, so the changes reach the
 * group model. The field is a plain var, so whoever replaces it must call notifyDataSetChanged
 * afterwards.
 */
package com.zalmefen.offers241.filters.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.offers241.R
import com.zalmefen.offers241.filters.models.FilterChoice

class SubCategoryAdapter(private val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    var subCategories = ArrayList<FilterChoice>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SubCategoryHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.sub_category_row, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return subCategories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = subCategories[position]
        holder.itemView.findViewById<TextView>(R.id.tvSubCatagory).setText(category.name)
        // Setting the checked state can trigger onCheckedChanged, which stores the same value back
        // into the choice.
        holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).setChecked(category.isSelected)
    }

    inner class SubCategoryHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
        init {
            itemView.setOnClickListener(this)
            itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener(this);
        }

        override fun onClick(view: View?) {
            // This skips clicks that arrive while the position is pending or after the row was
            // removed.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            if (view === itemView) {
                // The row click flips the flag, and the full rebind updates the checkbox to match.
                subCategories[adapterPosition].isSelected = !subCategories[adapterPosition].isSelected
                notifyDataSetChanged()
            }
        }

        override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // No rebind is needed here, because the checkbox already shows the new state.
            subCategories[adapterPosition].isSelected = checked
        }
    }
}
