/*
 * Shows spent-point transactions, one row per item with a merchant logo, merchant and outlet
 * names, a formatted date, a transaction id and the point amount. Rows are plain inflated views
 * whose children are looked up by id on every bind. setSpentList swaps in the caller's list
 * reference and redraws all rows.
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
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.SpentPointSectionItems
import java.util.Locale

class SpentPointsAdapter( private val activityContext: Activity): RecyclerView.Adapter<RecyclerView.ViewHolder>(){


    inner class SpentPointViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * Starts empty, so the list shows no rows until setSpentList is called.
     */
    private var spentList: ArrayList<SpentPointSectionItems> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.item_spent_point_sumary_detail,parent,false)
        return SpentPointViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
    return spentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItems = spentList[position]
        Glide.with(activityContext)
            .load(listItems.logoUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivLogo))

        holder.itemView.findViewById<TextView>(R.id.tvMerchantName).text = listItems.merchant

        // Outlet and transaction id views collapse with GONE when their value is null or empty, so
        // the layout closes the gap instead of leaving a blank line.
        holder.itemView.findViewById<TextView>(R.id.tvOutletName).apply {
            text = listItems.outlet
            visibility = if(listItems.outlet.isNullOrEmpty())View.GONE else View.VISIBLE
        }

        holder.itemView.findViewById<TextView>(R.id.tvOutletDate).text = DateFormats.formatAccountDateTime(listItems.date ?:"")

        holder.itemView.findViewById<TextView>(R.id.tvTransactionId).apply {
            text = listItems.transactionId ?: ""
            visibility = if(listItems.transactionId.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        // Points arrive as a string, and a null or unparsable value counts as 0.0. A negative
        // value such as "-20" is shown exactly as formatPrice returns it, while a non-negative one
        // such as "20" gets a leading minus sign.
        if((listItems.points?.toDoubleOrNull() ?: 0.0) < 0.0){
            holder.itemView.findViewById<TextView>(R.id.tvSpentAmount).text = String.format(
                Locale.ENGLISH, "%s", CommonUtils.formatPrice(listItems.points ?: "0")
            )
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvSpentAmount).text = String.format(
                Locale.ENGLISH, "-%s", CommonUtils.formatPrice(listItems.points ?: "0")
            )
        }
    }

    fun setSpentList(spentList: ArrayList<SpentPointSectionItems>){
        this.spentList = spentList
        notifyDataSetChanged()
    }

}
