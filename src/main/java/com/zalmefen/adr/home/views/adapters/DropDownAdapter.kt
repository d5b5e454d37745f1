/*
 * Shows drop-down choices in a RecyclerView and marks one chosen row with a check icon and a
 * tinted background. `selectedPosition` is the shared state: `onBindViewHolder` reads it to style
 * each row, and the view holder's click handler writes it, tells the listener, then redraws every
 * row so the earlier choice loses its mark.
 */
package com.zalmefen.adr.home.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.zalmefen.adr.home.models.DropDownItem
import java.util.ArrayList

/**
 * `selectedPosition` is public and can be set from outside; a value that matches no index, such as
 * -1, leaves every row unmarked.
 */
class DropDownAdapter(
    private val context: Context,
    var selectedPosition: Int,
    private val dropDownItem: ArrayList<DropDownItem>,
    val listener: OnDropDownItemSelectedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnDropDownItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        return DropDownViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_drop_down_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dropDownItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvSubCatagory).text = ""
        holder.itemView.findViewById<TextView>(R.id.tvSubCatagory).text =
            dropDownItem[position].name
        // Both branches set the icon visibility and the background because holders are recycled,
        // so a reused row that once showed the selected row would otherwise keep its check mark.
        if (selectedPosition == position) {
            holder.itemView.findViewById<TextView>(R.id.tvSubCatagory).setBackgroundColor(ContextCompat.getColor(context,
                R.color.white_c7
            ))
            holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivChecked).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvSubCatagory).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
    }

    inner class DropDownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // `adapterPosition` is `NO_POSITION` while a row is being removed or not yet laid out,
            // so the click is dropped rather than storing -1 and passing it on.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            selectedPosition = adapterPosition
            listener.onItemSelected(adapterPosition)
            // A full refresh is used because the previously selected row, wherever it is, must be
            // rebound to clear its mark.
            notifyDataSetChanged()
        }

    }
}
