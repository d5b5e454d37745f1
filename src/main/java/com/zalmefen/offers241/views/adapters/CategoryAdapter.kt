/*
 * Shows filter groups as a list of titles, each with its own nested list of choices run by a
 * SubCategoryAdapter. Selection is kept here as two numbers: selectedCategoryId, compared with
 * FilterGroup.selectedIndex, and selectedSubCategoryId, compared with FilterChoice.position, with
 * -1 meaning none. A title click selects only a group without choices, while a choice click
 * arrives through onSubCategoryClick; both update the pair, tell CategoryListener and rebind every
 * row so the highlight moves.
 */
package com.zalmefen.offers241.views.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.filters.models.FilterChoice
import com.zalmefen.offers241.filters.models.FilterGroup

class CategoryAdapter(private val activity: Activity, private val listener: CategoryListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SubCategoryAdapter.SubCategoryClickListener {
    var selectedCategoryId = -1
    var selectedSubCategoryId = -1
    /**
     * Replacing this list does not refresh the view; the caller has to notify the adapter
     * afterwards.
     */
    var categories: ArrayList<FilterGroup> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R2.layout.itemCategory, parent, false))
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val filter = categories[position]
        val title = holder.itemView.findViewById<TextView>(R2.id.tvCategory)
        title.text = filter.name
        if (null != filter.options && !filter.options!!.isEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R2.id.rvSubCatagory).visibility = View.VISIBLE
            holder.itemView.findViewById<RecyclerView>(R2.id.rvSubCatagory).layoutManager = LinearLayoutManager(activity)
            // A new SubCategoryAdapter is built on every bind and gets the stored choice only for
            // the matching group, e.g. with selectedCategoryId 2 and selectedSubCategoryId 5 the
            // group whose selectedIndex is 2 gets 5 and every other group gets -1.
            val subCategoryAdapter = SubCategoryAdapter(activity, filter, if (selectedCategoryId == filter.selectedIndex) selectedSubCategoryId else -1, this)
            holder.itemView.findViewById<RecyclerView>(R2.id.rvSubCatagory).adapter = subCategoryAdapter
            if (null != filter.options) {
                subCategoryAdapter.subCategories = filter.options!!
                subCategoryAdapter.notifyDataSetChanged()
            }
        } else {
            holder.itemView.findViewById<RecyclerView>(R2.id.rvSubCatagory).visibility = View.GONE
        }
        //To highlight title
        if (selectedCategoryId == filter.selectedIndex && selectedSubCategoryId == -1 && (null == filter.options || filter.options!!.isEmpty())) {
            // Only a group without choices can show the title highlight and check mark, and only
            // while no choice is selected; a group with choices shows its selection inside the
            // nested list.
            holder.itemView.findViewById<TextView>(R2.id.tvCategory)
                    .setBackgroundColor(ContextCompat.getColor(activity, R2.color.categorySelected))
            holder.itemView.findViewById<ImageView>(R2.id.ivChecked).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R2.id.tvCategory)
                    .setBackgroundColor(ContextCompat.getColor(activity, R2.color.categoryDefault))
            holder.itemView.findViewById<ImageView>(R2.id.ivChecked).visibility = View.INVISIBLE
        }
    }

    interface CategoryListener {
        fun onCategorySelected(category: FilterGroup)
        fun onSubCategorySelected(category: FilterGroup, subCategory: FilterChoice)
    }

    /**
     * Both ids are stored before the listener runs, so a listener reading selectedCategoryId or
     * selectedSubCategoryId already sees the new choice.
     */
    override fun onSubCategoryClick(category: FilterGroup, subCategory: FilterChoice) {
        selectedCategoryId = category.selectedIndex
        selectedSubCategoryId = subCategory.position
        listener.onSubCategorySelected(category, subCategory)
        notifyDataSetChanged()
    }

    private inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.findViewById<TextView>(R2.id.tvCategory).setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // A click can arrive after the row was removed or while the list is changing, when
            // adapterPosition is NO_POSITION and indexing categories would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return

            if (v == itemView.findViewById<TextView>(R2.id.tvCategory)) {
                // Groups with choices ignore title clicks; they become selected only through their
                // nested list.
                if (null == categories[adapterPosition].options || categories[adapterPosition].options!!.isEmpty()) {
                    selectedCategoryId = categories[adapterPosition].selectedIndex
                    selectedSubCategoryId = -1
                    listener.onCategorySelected(categories[adapterPosition])
                    notifyDataSetChanged()
                }
            }
        }
    }
}
