/*
 * Shows redemption history rows through data binding. The caller assigns redemptions, and the
 * adapter reports zero rows while that list is null. Each row gets a Glide-loaded logo, a currency
 * label, the Redemptions object and a redeemed-date line.
 */
package com.zalmefen.adr.profile.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.binding.RedemptionItemBinding
import com.zalmefen.adr.common.other.locale.DateFormats
import com.zalmefen.adr.network.responses.Redemptions
import java.util.Locale

class RedemptionAdapter(private val context: Context, private val listener: RedemptionClickListener?) : RecyclerView.Adapter<RedemptionAdapter.RedemptionViewHolder>() {


    /**
     * Assigning this list does not notify the adapter, so the caller has to trigger a refresh
     * after setting it.
     */
    var redemptions: List<Redemptions>? = null
    var date: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedemptionViewHolder {
        val binding = DataBindingUtil.inflate<RedemptionItemBinding>(LayoutInflater.from(parent.context), R.layout.item_online_offer_history, parent, false)
        return RedemptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RedemptionViewHolder, position: Int) {
        // getOrNull gives null for a null list or an out-of-range position, and in that case the
        // row is not bound.
        val redemption = redemptions?.getOrNull(position)
        if (redemption != null) {
            Glide.with(holder.binding.image).load(redemption.logoUrl).into(holder.binding.image)
            holder.binding.setLabel(holder.itemView.context.getString(R.string.aed))
            // setRedemption hands the item to the layout's bindings. The date line below is
            // formatted by DateFormats and filled into the redeemed_date template using the
            // device's default locale.
            holder.binding.setRedemption(redemption)
            // tvDate is written only when a date is present. Otherwise it is cleared so a recycled
            // row does not keep its earlier text.
            holder.binding.tvDate.text = redemption.date?.let { date ->
                String.format(Locale.getDefault(),
                        context.getString(R.string.redeemed_date), DateFormats.formatOnlineOffersDate(date))
            } ?: ""
        }
    }

    override fun getItemCount(): Int {
        return redemptions?.size ?: 0
    }


    inner class RedemptionViewHolder(val binding: RedemptionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener may be null, and it is set on the binding once per holder, not on every
            // bind.
            binding.setRedemptionHandler(listener)
        }
    }

    interface RedemptionClickListener {
        fun onRedemptionClicked(redemption: Redemptions)
    }
}
