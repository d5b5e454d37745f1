/*
 * Lists nationalities in a RecyclerView, one row per entry, and passes the tapped entry to a
 * listener. Each view holder registers itself as its own row's click handler. It looks up the
 * tapped item by adapter position in the same list the binder reads.
 */
package com.zalmefen.adr.authentication.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.common.models.model.Nationality

class CountryCodeAdapter(private val context: Context, private var data: ArrayList<Nationality>, private val listener: OnCountrySelectedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_country_code, parent, false)
        return CountryCodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CountryCodeViewHolder) {
            val country = data[position]
            // For example, a msisdnCc of "+44" and a name of "United Kingdom" are shown as "+44
            // (United Kingdom)".
            holder.itemView.findViewById<TextView>(R.id.tvItemName).setText(country.msisdnCc + " (" + country.name + ")")
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(country: Nationality)
    }

    private inner class CountryCodeViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        override fun onClick(v: View?) {
            // adapterPosition is read at click time, so the item matches what the row is currently
            // bound to, not the position it was created at.
            val position = adapterPosition
            listener.onCountrySelected(data[position])
        }

        init {
            itemView.setOnClickListener(this)
        }
    }
}
