/*
 * Shows a mixed list in a RecyclerView, choosing a row layout from each element's runtime type:
 * AdditionalDetail, VoucherDetail or a String tag. getItemViewType maps that type to a SectionType
 * id, onCreateViewHolder inflates the layout and holder for that id, and onBindViewHolder fills in
 * the title, color and Glide image, or the tag text. Tag clicks go through the holder to the
 * listener, which can be set or replaced at any time. The items list is read on every call, so
 * changing it needs a matching adapter notify.
 */
package com.zalmefen.offers241.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.offers.AdditionalDetail
import com.zalmefen.offers241.models.offers.VoucherDetail
import com.zalmefen.offers241.types.SectionType
import com.zalmefen.offers241.views.holders.ItemViewHolder

class OfferDetailsAdapter(private val context: Context, var items: ArrayList<*>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var viewType = 0
    var listener: TagClickListener? = null
    // Width of each voucher row; 0 keeps the layout's own width.
    var itemWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == SectionType.ADDITIONAL_ATTRIBUTES.sectionId) {
            return AdditionalDetailViewHolder(
                layoutInflater.inflate(
                    R2.layout.additionalDetailItem,
                    parent,
                    false
                )
            )
        } else if (viewType == SectionType.VOUCHER_ATTRIBUTES.sectionId) {
            // The width is applied only when a holder is created, so changing itemWidth later
            // affects newly inflated voucher rows but not recycled ones.
            return VoucherViewHolder(
                layoutInflater.inflate(
                    R2.layout.voucherDetailItem,
                    parent,
                    false
                ).apply { if (itemWidth > 0) layoutParams.width = itemWidth }
            )
        } else if (viewType == SectionType.OFFER_TAGS.sectionId) {
            return TagViewHolder(
                layoutInflater.inflate(
                    R2.layout.offerTagItem,
                    parent,
                    false
                )
            )
        }
        // Empty placeholder for unknown view types
        return ItemViewHolder(View(parent.context))
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position)
        if (item is AdditionalDetail) {
            return SectionType.ADDITIONAL_ATTRIBUTES.sectionId
        } else if (item is VoucherDetail) {
            return SectionType.VOUCHER_ATTRIBUTES.sectionId
        } else if (item is String) {
            return SectionType.OFFER_TAGS.sectionId
        }
        // Any other element type, a null element or a null list gives 0, which reaches the empty
        // placeholder in onCreateViewHolder unless one of these SectionType ids is itself 0.
        return 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is AdditionalDetailViewHolder) {
            // Each branch checks the element type again, and a row whose element does not match
            // keeps whatever a recycled view showed before.
            val item = items?.get(viewHolder.getAdapterPosition())
            if (item is AdditionalDetail) {
                viewHolder.itemView.findViewById<TextView>(R2.id.title)
                    .text = if (item.title == null) "" else item.title
                viewHolder.itemView.findViewById<TextView>(R2.id.title)
                    .setTextColor(CommonUtils.parseHexColor(item.color ?: ""))
                Glide.with(context).load(item.image ?: "")
                    .into(viewHolder.itemView.findViewById<ImageView>(R2.id.image))
            }
        } else if (viewHolder is VoucherViewHolder) {
            val item = items?.get(viewHolder.getAdapterPosition())
            if (item is VoucherDetail) {
                val seperator =
                    viewHolder.itemView.findViewById<View>(R2.id.verticalDivider)
                // The divider is hidden only at position 0 of the whole list, so with items [tag,
                // voucher] the voucher at position 1 still shows it.
                seperator.visibility =
                    if (viewHolder.getAdapterPosition() != 0) View.VISIBLE else View.GONE
                viewHolder.itemView.findViewById<TextView>(R2.id.title)
                    .text = if (item.title == null) "" else item.title
                viewHolder.itemView.findViewById<TextView>(R2.id.title)
                    .setTextColor(CommonUtils.parseHexColor(item.color ?: ""))
                Glide.with(context).load(item.image ?: "")
                    .into(viewHolder.itemView.findViewById<ImageView>(R2.id.image))
            }
        } else if (viewHolder is TagViewHolder) {
            val item = items?.get(viewHolder.getAdapterPosition())
            if (item is String) {
                // Only a TextView root gets the text, and the holder is set as its own click
                // handler on every bind.
                if (viewHolder.itemView is TextView) viewHolder.itemView.text =
                    item
                viewHolder.itemView.setOnClickListener(viewHolder)
            }
        }
    }

    inner class AdditionalDetailViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    inner class VoucherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The element is read when the click happens, so the tag reported is whatever is at
            // this row's position now, not the one bound earlier.
            val item = items?.get(adapterPosition)
            if (item is String) {
                listener?.onTagClick(item)
            }
        }
    }

    interface TagClickListener {
        /**
         * The holder calls this only with a non-null String element.
         */
        fun onTagClick(tag: String?)
    }
}
