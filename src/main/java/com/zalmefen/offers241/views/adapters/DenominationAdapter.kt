/*
 * Shows the quick-pick point values from TransferScreenData.point_denominations as cards and keeps
 * at most one selected in selectedPosition, -1 meaning none. A card click either clears the
 * selection and calls onCleared or moves it and reports the card's value through
 * onDenominationSelected, while selectById sets it from a value without calling the listener. Each
 * row's look comes from applySelectionStyle comparing selectedPosition with that row's adapter
 * position, so any change must be followed by restyling or rebinding the rows it affects.
 */
package com.zalmefen.offers241.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.network.responses.TransferScreenData

class DenominationAdapter(private val context: Context, private val layoutResId: Int, private val mData: TransferScreenData, var pointsSymbol: String, private val listener: OnDenominationSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selectedPosition = -1

    /**
     * Listener will receive selected amount event
     */
    interface OnDenominationSelectedListener {
        fun onDenominationSelected(points: Int)
        fun onCleared()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DenominationViewHolder(LayoutInflater.from(parent.context)
                .inflate(R2.layout.itemDenomination, parent, false))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as DenominationViewHolder

        val denominationPoint = holder.itemView.findViewById<TextView>(R2.id.tvAmount)
        // The list is read with !!, as in getItemCount, so point_denominations must not be null
        // while this adapter is attached.
        denominationPoint.text = mData.point_denominations!![holder.adapterPosition].toString()

        val denominationText = holder.itemView.findViewById<TextView>(R2.id.tvAmountUnit)
        // pointsSymbol is applied only here, so a new symbol shows once rows are rebound.
        denominationText.text = pointsSymbol

        holder.applySelectionStyle()
    }

    override fun getItemCount(): Int {
        return mData.point_denominations!!.size
    }

    /**
     * Default selected state for Denomination.
     *
     * @param points Points value
     */
    fun selectById(points: Long) {
        // Every entry is compared and each match overwrites selectedPosition, so a repeated value
        // selects its last index, e.g. [100, 500, 100] with 100 gives 2; no match leaves -1. A
        // null list throws inside the try after the reset, leaving -1 and skipping the refresh.
        try {
            selectedPosition = -1
            for ((index, value) in mData.point_denominations!!.withIndex())
                if (value.toLong() == points)
                    selectedPosition = index
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    inner class DenominationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.findViewById<CardView>(R2.id.cvAmount).setOnClickListener(this)
        }

        internal fun applySelectionStyle() {
            if (selectedPosition == adapterPosition) {
                itemView.findViewById<CardView>(R2.id.cvAmount).setBackgroundResource(R2.drawable.bgAmountSelected)
                itemView.findViewById<TextView>(R2.id.tvAmount)
                        .setTextColor(ContextCompat.getColor(context, R2.color.amountSelected))
                val selectionText = itemView.findViewById<TextView>(R2.id.tvAmountUnit)
                selectionText.setTextColor(ContextCompat.getColor(context, R2.color.amountSelected))
            } else {
                itemView.findViewById<CardView>(R2.id.cvAmount).setBackgroundResource(R2.drawable.bgAmountDefault)
                itemView.findViewById<TextView>(R2.id.tvAmount)
                        .setTextColor(ContextCompat.getColor(context, R2.color.amountDefault))
                val selectionText = itemView.findViewById<TextView>(R2.id.tvAmountUnit)
                selectionText.setTextColor(ContextCompat.getColor(context, R2.color.amountDefault))
            }
        }

        override fun onClick(v: View) {
            // Tapping the selected card clears it. Otherwise, with card 1 selected and card 3
            // tapped, card 3 is restyled directly, notifyItemChanged(1) rebinds card 1 to the
            // default look, and the listener gets the value at index 3.
            val previousSelection = selectedPosition
            if (selectedPosition == adapterPosition) {
                selectedPosition = -1
                applySelectionStyle()
                listener.onCleared()
                return
            }
            selectedPosition = adapterPosition
            applySelectionStyle()
            if (previousSelection != -1)
                notifyItemChanged(previousSelection)

            listener.onDenominationSelected(mData.point_denominations!![adapterPosition])
        }
    }

    companion object {
        private val VIEW_TYPE_DEFAULT = 0
        private var VIEW_TYPE_SELECTED = 1
    }

}
