/*
 * Binds each entry of the model's tierList to a text label. It shows the tier name, tints the
 * label's background with the tier colour, and dims every tier that is not current. The item count
 * follows the tierList size, and a null list gives an empty row.
 */
package com.zalmefen.adr.profile.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.profile.models.ProfileDataModel

class TierAdapter(private val data: ProfileDataModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class TierViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Define a method to create a new ViewHolder instance
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_profile_tier_type, parent, false)
        return TierViewHolder(view)
    }

    // Bind the tier data to the item view
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the tier at the holder's adapterPosition and not at the position parameter. A null
        // list returns early.
        val tierData = data.tierList?.get((holder as TierViewHolder).adapterPosition)

        tierData ?: return

        holder.itemView.findViewById<TextView>(R.id.tvTier)?.let { tvTier ->

            tvTier.alpha = if (!tierData.isCurrent) 0.2f else 1f

            // A null name or colour leaves the text or tint that the recycled view already had.
            tierData.tierName?.let { selectedText ->
                tvTier.text = selectedText
            }

            tierData.tierColor?.let { selectedColor ->
                val background = tvTier.background
                // Tints the drawable in place through CommonUtils.tintDrawable; the background is
                // not replaced.
                CommonUtils.tintDrawable(background, selectedColor)
            }
        }


    }

    override fun getItemCount(): Int {
        return data.tierList?.size ?: 0
    }
}
