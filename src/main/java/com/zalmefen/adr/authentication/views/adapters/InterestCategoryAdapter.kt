/*
 * Shows interest categories as rows that can be toggled. categories is a public list that the
 * caller fills. Binding first resets each row's text, background and check mark, then applies the
 * selected or unselected look, because recycled rows keep the previous item's state. A click flips
 * the tapped item's isSelected in place, hands the whole list to the listener and redraws every
 * row.
 */
package com.zalmefen.adr.authentication.views.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.models.model.InterestedCategory

class InterestCategoryAdapter(
    private val contextActivity: Activity,
    private val listener: OnCategorySelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView, so the rows change only after a
     * notify call.
     */
    var categories: ArrayList<InterestedCategory> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_interested_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.tvCountName).text = ""
        holder.itemView.findViewById<ConstraintLayout>(R.id.container).run {
            setBackgroundColor(0)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.GONE

        if (categories[position].isSelected) {
                holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(R.id.container).run {
                    setBackgroundColor(ContextCompat.getColor(contextActivity, R.color.selected_bg))
                }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.INVISIBLE
            holder.itemView.findViewById<ConstraintLayout>(R.id.container).run {
                setBackgroundColor(ContextCompat.getColor(contextActivity, R.color.transparent))
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tvCountName).text = categories[position].name
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    inner class CategoryViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            // The listener is attached to the container view, not to itemView, so the v passed to
            // onClick is that container.
            itemView.findViewById<ConstraintLayout>(R.id.container).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // NO_POSITION means the row is being removed or is not yet laid out, and using it as a
            // list index would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            // A null view returns early. The branch below fires only when R.id.container and
            // R.id.container have the same value.
            when (v?.id ?: return) {
                R.id.container -> {
                    // The item is changed in place, so the list passed to the listener is the same
                    // object the adapter reads, with the new state already in it.
                    categories[adapterPosition].isSelected = !categories[adapterPosition].isSelected
                    listener.onSelectionChanged(categories)
                    // This redraws every row, not only the tapped one.
                    notifyDataSetChanged()
                }
            }
        }
    }

    interface OnCategorySelectedListener {
        fun onSelectionChanged(categories: ArrayList<InterestedCategory>)
    }
}
