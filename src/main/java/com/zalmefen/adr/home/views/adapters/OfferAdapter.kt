/*
 * Shows a list of strings in a RecyclerView, one row per string: each row is inflated from the
 * benefit-row layout, and its offer text view is filled with the string at that row's position.
 */
package com.zalmefen.adr.home.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import java.util.ArrayList

class OfferAdapter(
    private val context: Context,
    private var offers: ArrayList<String>,
    private var title: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OfferViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_yas_benefit_row, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvOffer).text = ""
        holder.itemView.findViewById<TextView>(R.id.tvOffer).text = offers[position]
    }

    override fun getItemCount() = offers.size

    /**
     * Adds nothing to the base holder; the text view is looked up on itemView at every bind.
     */
    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }


}
