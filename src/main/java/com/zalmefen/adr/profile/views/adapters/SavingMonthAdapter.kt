/*
 * Binds redemptions into data-bound savings rows that show a Glide-loaded logo, the savings amount
 * without decimals and a formatted date. Items are read on demand with no notify call here, a null
 * list counts as empty, and each holder receives the click listener once, when it is created.
 */
package com.zalmefen.adr.profile.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.binding.RedemptionDetailBinding
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.Redemptions

class SavingMonthAdapter(
    val listener: OnSavingClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Redemptions>? = null
    var label: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding : RedemptionDetailBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_saving_month_item,
            parent,
            false
        )
        return SavingMonthViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val sViewHolder = (holder as SavingMonthViewHolder)

        // An index past the end, or a null item, skips binding and leaves whatever the recycled
        // row last showed.
        val item = items?.getOrNull(position)

        item?.let {
            Glide.with(sViewHolder.binding.icon)
                 .load(it.logoUrl)
                .into( sViewHolder.binding.icon)

            sViewHolder.binding.setText(sViewHolder.itemView.context.getString(R.string.aed))
            sViewHolder.binding.setRedemption(it)
            // A null savings is formatted as 0.0, so this view is rewritten on every bind and
            // never keeps a recycled row's value.
            sViewHolder.binding.currency.text = CommonUtils.formatNoDecimals(item.savings ?: 0.0)
            sViewHolder.binding.date.text = DateFormats.formatRedemptionDate( it.date ?: "" )
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class SavingMonthViewHolder(val binding: RedemptionDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is the same for every row, so it is bound once per holder here rather than
         * on each onBindViewHolder call.
         */
        init {
            binding.setListener(listener)
        }
    }

    interface OnSavingClickListener {
        fun onSavingClick(redemption: Redemptions)
    }
}
