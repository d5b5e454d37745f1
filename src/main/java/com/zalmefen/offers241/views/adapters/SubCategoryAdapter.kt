/*
 * Lists the choices of one FilterGroup as rows and marks the row whose choice position equals
 * selectedId with the selected background and a visible check icon. A tap on a row's text reaches
 * the holder, which looks up the choice at the current adapter position, reports it with the group
 * to the listener, and then redraws every row. selectedId is fixed at construction, so after a tap
 * the highlight stays on the same choice. subCategories starts empty and must be filled before any
 * rows appear.
 */
package com.zalmefen.offers241.views.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.filters.models.FilterChoice
import com.zalmefen.offers241.filters.models.FilterGroup

class SubCategoryAdapter(
    private val activity: Activity,
    val parent: FilterGroup,
    private val selectedId: Int,
    val listener: SubCategoryClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing or editing this list needs a notify call, because the adapter does not observe it.
     */
    var subCategories: ArrayList<FilterChoice> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView =
            LayoutInflater.from(parent.context).inflate(R2.layout.subCategoryItem, parent, false)
        return SubCategoryViewHolder(layoutView)
    }

    override fun getItemCount(): Int {
        return subCategories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val subCategory = subCategories[position]
        holder.itemView.findViewById<TextView>(R2.id.tvSubCatagory).text = subCategory.name
        // Matching uses the choice's position field, not the row index, so when selectedId is 3 a
        // choice with position 3 shown at row 0 is the highlighted one.
        if (subCategory.position == selectedId) {
            holder.itemView.findViewById<TextView>(R2.id.tvSubCatagory).setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R2.color.selectedBackground
                )
            )
            holder.itemView.findViewById<ImageView>(R2.id.ivChecked).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R2.id.tvSubCatagory)
                .setBackgroundColor(ContextCompat.getColor(activity, R2.color.unselectedBackground))
            // INVISIBLE keeps the icon's space, so the row layout stays the same whether or not
            // the row is selected.
            holder.itemView.findViewById<ImageView>(R2.id.ivChecked).visibility =
                View.INVISIBLE
        }
    }

    private inner class SubCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            // Only the text view listens for clicks, and onClick checks the clicked view against
            // it again.
            itemView.findViewById<TextView>(R2.id.tvSubCatagory).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            if (v == itemView.findViewById<TextView>(R2.id.tvSubCatagory)) {
                val clickedPosition = adapterPosition
                // NO_POSITION means the holder has been removed or is waiting for a layout pass,
                // so the tap is ignored.
                if (clickedPosition == RecyclerView.NO_POSITION) return
                val subCategory = subCategories[clickedPosition]
                listener.onSubCategoryClick(parent, subCategory)
                notifyDataSetChanged()
            }
        }
    }

    interface SubCategoryClickListener {
        fun onSubCategoryClick(parent: FilterGroup, choice: FilterChoice)
    }
}
