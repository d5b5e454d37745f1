/*
 * Shows home sections in a RecyclerView and picks one of three row layouts from each section's
 * section_identifier string. Sub-category rows share the adapter's title, action flag and action
 * tag, and nest a HomeSectionAdapter for the section's items. Dropdown rows show the name of the
 * selected dropdown item. Taps go back through SectionListener: the action text reports the whole
 * section, nested item taps report the item, and dropdown taps report the section and then rebind
 * every row. mSections is read by position on every bind and click, so it must not change without
 * notifying the adapter.
 */
package com.zalmefen.adr.home.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.home.models.HomeSectionItemModel
import com.zalmefen.adr.home.models.HomeSectionModel

class SectionsAdapter(
    private val context: Context,
    private val mSections: ArrayList<HomeSectionModel>,
    private val sectionTitle:String,
    private val showAction:Boolean,
    private val actionTag:String?,
    private val dropdownTag:String?,
    private val listener: SectionListener,
    private val scope: LifecycleCoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These two view types must differ from each other and from the default type that
         * super.getItemViewType returns for other sections (0), because onCreateViewHolder picks
         * the layout from it.
         */
        const val VIEW_TYPE_SUB_CATEGORIES = 15
        const val VIEW_TYPE_DROPDOWN = 16
    }

    override fun getItemViewType(position: Int): Int {
        val sectionModel = mSections[position]
        // Matching is exact and case-sensitive. Any other identifier, null included, gets the
        // default type and so the empty layout.
        return when (sectionModel.section_identifier) {
            "dropdown" -> VIEW_TYPE_DROPDOWN
            "sub_categories" -> VIEW_TYPE_SUB_CATEGORIES
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_SUB_CATEGORIES -> {
                val view =
                    inflater.inflate(R.layout.item_section_sub_categories, parent, false)
                SubCategoriesHolder(view)
            }

            VIEW_TYPE_DROPDOWN -> {
                val view = inflater.inflate(R.layout.item_section_dropdown, parent, false)
                DropdownHolder(view)
            }

            else -> {
                // Sections without a known identifier get an empty layout and a PromoHolder.
                val view = inflater.inflate(R.layout.item_empty, parent, false)
                PromoHolder(view)
            }
        }
    }

    override fun getItemCount() = mSections.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val sectionModel = mSections[index]
        when (holder) {
            is SubCategoriesHolder -> {
                holder.itemView.findViewById<TextView>(R.id.tv_section_title)?.let {
                    it.text = sectionTitle
                }
                holder.itemView.findViewById<TextView>(R.id.tv_section_action)?.let {
                    it.visibility = if (showAction) View.VISIBLE else View.GONE
                    it.tag = if (showAction) actionTag else null
                }
                holder.itemView.findViewById<RecyclerView>(R.id.rv_section_items)?.let {
                    // A new layout manager and nested adapter are made on every bind, so a
                    // recycled row never keeps the previous section's items.
                    it.layoutManager = LinearLayoutManager(context)
                    it.setHasFixedSize(true)
                    // A null section_items is replaced by an empty list, so the nested list simply
                    // shows nothing.
                    it.adapter = HomeSectionAdapter(
                        context,
                        sectionModel.section_items ?: arrayListOf(),
                        1, VIEW_TYPE_SUB_CATEGORIES,
                        object : HomeSectionAdapter.OnSectionItemClickListener {
                            override fun onItemClicked(item: HomeSectionItemModel) {
                                listener?.onSubItemClicked(item)
                            }
                        }
                    )
                }
                // The row and the action text both get the holder as click listener, but onClick
                // reacts only to the action text, so taps elsewhere on the row do nothing.
                holder.itemView.setOnClickListener(holder)
                holder.itemView.findViewById<TextView>(R.id.tv_section_action).setOnClickListener(holder)
            }

            is DropdownHolder -> {
                holder.itemView.findViewById<TextView>(R.id.dropdown).also {
                    // The text is cleared before the hint is set, then filled in below.
                    it.text = ""
                    it.hint = sectionModel.title
                    // A null selected index means the first item. An index past the end gives
                    // empty text, which lets the hint show: for example, index 3 with three items
                    // yields "".
                    it.text = sectionModel.dropdown_items?.getOrNull(sectionModel.dropdown_selected_item ?: 0)?.name ?: ""
                    it.tag = dropdownTag
                }
            }

            is PromoHolder -> {
                holder.bind(sectionModel)
            }
        }
    }

    inner class SubCategoriesHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(v: View?) {
            when (v) {
                itemView.findViewById<TextView>(R.id.tv_section_action) -> {
                    listener?.onSectionClicked(mSections[adapterPosition])
                }
            }
        }
    }

    inner class DropdownHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * The listener is set once per holder rather than on each bind, since a holder keeps the
         * same view through recycling.
         */
        init {
            itemView.findViewById<TextView>(R.id.dropdown).setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // A holder that is not bound, or is being removed, reports NO_POSITION, and indexing
            // mSections with it would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {
                R.id.dropdown -> {
                    listener.onDropdownSelected(mSections[adapterPosition])
                    // Every row is rebound, so whatever the listener changed in mSections becomes
                    // visible.
                    notifyDataSetChanged()
                }
            }
        }
    }

    inner class PromoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(section: HomeSectionModel) {

        }
    }

    /**
     * Callbacks for the action text of a sub-category row, a tap on a nested item, and a tap on a
     * dropdown row.
     */
    interface SectionListener {
        fun onSectionClicked(section: HomeSectionModel)
        fun onSubItemClicked(item: HomeSectionItemModel)
        fun onDropdownSelected(item: HomeSectionModel)
    }
}
