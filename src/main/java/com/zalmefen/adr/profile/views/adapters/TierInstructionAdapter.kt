/*
 * Renders a mixed list of tier instructions and tier categories, picking a layout for each item by
 * its runtime type. Plain entries show as one HTML-parsed line of text. Each category row shows a
 * sized icon, its name and a nested RecyclerView filled by a new instance of this same adapter
 * with the category's benefits. setItems replaces the list and redraws all rows, and a separator
 * divides category rows except after the last item.
 */
package com.zalmefen.adr.profile.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.utils.AppUtils
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.TierCategories

class TierInstructionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val instructionViewType = 0
    private val groupViewType = 1
    private var items: ArrayList<out Any> = arrayListOf<Any>()

    /**
     * Only TierCategories get the group layout; Strings and any other type fall back to the
     * instruction layout and are shown through toString().
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> instructionViewType
            is TierCategories -> groupViewType
            else -> instructionViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == groupViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tier_instruction_group, parent, false)
            TierGroupViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tier_instruction, parent, false)
            TierInstructionViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(list: ArrayList<out Any>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val listItem = items[position]

        // The holder type decides the branch, and the group branch also checks the item so the
        // smart cast to TierCategories holds.
        if(holder is TierInstructionViewHolder){
            holder.itemView.findViewById<TextView>(R.id.tvInstruction).text = CommonUtils.parseHtml(listItem.toString())
        }else if(holder is TierGroupViewHolder && listItem is TierCategories){

            val category = listItem

            with(holder.itemView){
                Glide.with(findViewById<ImageView>(R.id.ivIcon))
                    .load(category.iconUrl ?: "")
                    .into(findViewById<ImageView>(R.id.ivIcon))

                findViewById<TextView>(R.id.tvInstruction).text = category.name ?: ""

                // A new nested adapter and layout manager are made on every bind, so a recycled
                // group row never shows another category's benefits; nested scrolling is off so
                // the outer list handles scrolling.
                findViewById<RecyclerView>(R.id.rvBenefits)?.let {
                    val benefitAdapter = TierInstructionAdapter()
                    it.layoutManager = LinearLayoutManager(it.context)
                    it.adapter = benefitAdapter
                    it.isNestedScrollingEnabled = false
                    benefitAdapter.setItems(category.benefits ?: arrayListOf())
                }

                // Compares against the outer list size, so only a group in the final position
                // hides its separator.
                findViewById<View>(R.id.separator).visibility = if(position == items.size-1) View.GONE else View.VISIBLE

                findViewById<ImageView>(R.id.ivIcon).apply {
                    val params = layoutParams
                    // dpToPx receives the category's size in dp, defaulting to 35 for each missing
                    // dimension, and the params are reassigned so the icon is laid out again at
                    // the new size.
                    params.width = AppUtils.dpToPx(category.iconWidth ?: 35f, holder.itemView.context)
                    params.height = AppUtils.dpToPx(category.iconHeight ?: 35f, holder.itemView.context)
                    layoutParams = params
                }

            }
        }

    }

    inner class TierInstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class TierGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
