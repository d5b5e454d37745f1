/*
 * Shows earned point entries in a RecyclerView, with one inflated row per item. setEarnedPointList
 * replaces the whole list and calls notifyDataSetChanged. onBindViewHolder then fills each row
 * with the Glide-loaded logo, merchant, outlet, formatted date, a signed and coloured points
 * amount, the transaction id and an optional pending tag. The view holder keeps no view
 * references, so every bind looks each view up by id. Rows are recycled, so each bind must reset
 * any visibility or colour it may change.
 */
package com.zalmefen.adr.profile.views.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.R.id.ivLogo
import com.zalmefen.adr.R.id.tvEarnedAmount
import com.zalmefen.adr.R.id.tvMerchantName
import com.zalmefen.adr.R.id.tvOutletDate
import com.zalmefen.adr.R.id.tvOutletName
import com.zalmefen.adr.R.id.tvPendingPointDes
import com.zalmefen.adr.R.id.tvPointLabel
import com.zalmefen.adr.R.id.tvPointPending
import com.zalmefen.adr.R.id.tvTransactionId
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.EarnedPointSectionItems
import java.util.Locale

class EarnedPointsAdapter(private val activityContext: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty so getItemCount returns 0 before any list is set.
     */
    private var earnedPointList: ArrayList<EarnedPointSectionItems> = arrayListOf()

    /**
     * Holds only the row view; child views are found with findViewById on every bind.
     */
    inner class EarnedPointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Passes attachToRoot as false because RecyclerView attaches the row itself, while the
        // parent still supplies the layout params.
        val itemLayoutView: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_earned_point_sumary_detail, parent, false)
        return EarnedPointViewHolder(itemLayoutView)
    }

    /**
     * Method returns size of the list
     * @return data list size
     */
    override fun getItemCount(): Int = earnedPointList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Hides the tag and description up front so a recycled row never shows a pending tag from
        // its previous item; the status block below sets them again.
        holder.itemView.findViewById<TextView>(tvPointPending).visibility = View.GONE
        holder.itemView.findViewById<TextView>(tvPendingPointDes).visibility = View.GONE
        val items = earnedPointList[position]
        Glide.with(activityContext).load(items.logoUrl).into(holder.itemView.findViewById<ImageView>(ivLogo))
        holder.itemView.findViewById<TextView>(tvMerchantName).text = items.merchant
        holder.itemView.findViewById<TextView>(tvOutletName).text = items.outlet
        // Collapses the outlet line when the outlet is null or empty.
        holder.itemView.findViewById<TextView>(tvOutletName).visibility =
             (if (items.outlet.isNullOrEmpty()) View.GONE else View.VISIBLE)

        // Passes a null date on as an empty string.
        holder.itemView.findViewById<TextView>(tvOutletDate).text =
            DateFormats.formatAccountDateTime(items.date ?: "")

        // Decides the colour and sign. For example, "-25" parses to -25.0 and takes the orange
        // branch, while a null or non-numeric value becomes 0.0 and takes the positive branch with
        // a "+" prefix.
        val pointsValue = items.points?.toDoubleOrNull() ?: 0.0
        if (pointsValue < 0) {
            holder.itemView.findViewById<TextView>(tvEarnedAmount).setTextColor(
                CommonUtils.getColor(
                    activityContext, R.color.themeOrangeDark
                )
            )
            holder.itemView.findViewById<TextView>(tvPointLabel).setTextColor(
                CommonUtils.getColor(
                    activityContext, R.color.themeOrangeDark
                )
            )
            // Adds no prefix here, so any minus shown comes from what formatPrice returns for the
            // raw points string.
            holder.itemView.findViewById<TextView>(tvEarnedAmount).text = String.format(
                Locale.ENGLISH, "%s", CommonUtils.formatPrice(items.points ?: "0")
            )
        } else {
            holder.itemView.findViewById<TextView>(tvEarnedAmount).setTextColor(
                CommonUtils.getColor(
                    activityContext, R.color.color_positive
                )
            )
            holder.itemView.findViewById<TextView>(tvPointLabel).setTextColor(
                CommonUtils.getColor(
                    activityContext, R.color.color_positive
                )
            )
            // Gives zero and positive amounts an explicit plus, e.g. "10" shows as "+" followed by
            // formatPrice("10").
            holder.itemView.findViewById<TextView>(tvEarnedAmount).text = String.format(
                Locale.ENGLISH, "+%s", CommonUtils.formatPrice(items.points ?: "0")
            )
        }

        holder.itemView.findViewById<TextView>(tvTransactionId).text = items.transactionId ?: ""
        // Hides the transaction id when it is null or empty; its text is already set to "" for
        // null.
        holder.itemView.findViewById<TextView>(tvTransactionId).visibility =
            if (items.transactionId.isNullOrEmpty()) View.GONE else View.VISIBLE
        //Status
        if (items.isPointsPending) {
            // Pending entries show the tag and keep the description hidden.
            holder.itemView.findViewById<TextView>(tvPointPending).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(tvPendingPointDes).visibility = View.GONE

            // Applies the text and both colours only when the title, title colour and background
            // colour are all non-empty; otherwise the tag stays visible with its existing text and
            // colours.
            if (!items.tagTitle.isNullOrEmpty() && !items.tagTitleColor.isNullOrEmpty() && !items.tagColor.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(tvPointPending).text = items.tagTitle
                holder.itemView.findViewById<TextView>(tvPointPending).setTextColor(
                    CommonUtils.parseHexColor(
                        items.tagTitleColor ?: ""
                    )
                )
                // Colours the tag's background drawable from the tagColor hex string.
                CommonUtils.tintDrawable(
                    holder.itemView.findViewById<TextView>(tvPointPending).background, items.tagColor ?: ""
                )
            }
        } else {
            // Hides both the tag and the description for entries that aren't pending.
            holder.itemView.findViewById<TextView>(tvPointPending).visibility = View.GONE
            holder.itemView.findViewById<TextView>(tvPendingPointDes).visibility = View.GONE
        }


    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * only after another notify; notifyDataSetChanged rebinds every row.
     */
    fun setEarnedPointList(earnedPointList: ArrayList<EarnedPointSectionItems>) {
        this.earnedPointList = earnedPointList
        notifyDataSetChanged()
    }
}
