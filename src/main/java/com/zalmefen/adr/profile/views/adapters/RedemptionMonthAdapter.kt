/*
 * Binds a list of redemptions into data-bound rows, each showing a merchant logo loaded by Glide,
 * a formatted date and an optional savings amount. The adapter reads items when a row binds and
 * never notifies by itself, so callers assign items and trigger any refresh; a null list counts as
 * empty. Each holder hands the click listener to its binding once, at creation.
 */
package com.zalmefen.adr.profile.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.binding.RedemptionItemBinding2
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.Redemptions

class RedemptionMonthAdapter(
    private val context: Context,
    val listener: OnRedemptionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Redemptions>? = null
    var label: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding : RedemptionItemBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_redemption_month_item,
            parent,
            false
        )
        return RedemptionMonthViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder has a single view type and only ever returns
        // RedemptionMonthViewHolder.
        val rMonthViewHolder = (holder as RedemptionMonthViewHolder)

        // getOrNull keeps a position past the end of items from throwing; such a position, or a
        // null entry, skips binding and leaves the row's views as they were.
        val item = items?.getOrNull(position)

        item?.let {
            Glide.with(rMonthViewHolder.binding.icon)
                .load(it.logoUrl)
                .into( rMonthViewHolder.binding.icon)

            rMonthViewHolder.binding.setText(rMonthViewHolder.itemView.context.getString(R.string.aed))
            rMonthViewHolder.binding.setRedemption(it)
            rMonthViewHolder.binding.date.text = DateFormats.formatRedemptionDate( it.date ?: "" )

            // These two views are filled only when savings is present. Otherwise they are
            // cleared.
            it.savings?.let { saving->
                rMonthViewHolder.binding.saving.text = CommonUtils.formatNoDecimals(saving)
                rMonthViewHolder.binding.currency.text =  rMonthViewHolder.itemView.context.getString(R.string.aed)
            } ?: run {
                rMonthViewHolder.binding.saving.text = ""
                rMonthViewHolder.binding.currency.text = ""
            }
        }

    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    inner class RedemptionMonthViewHolder(val binding: RedemptionItemBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.setListener(listener)
        }
    }

    interface OnRedemptionClickListener {
        fun onRedemptionClick(redemption: Redemptions)
    }

}
