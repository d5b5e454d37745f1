/*
 * Renders a flat list whose entries are either OfferSection or OffersToDisplay objects, and picks
 * a holder type from each entry's runtime class. A section row shows its name and hosts a vertical
 * RecyclerView driven by a new OffersAdapter, built from that section and its offers_to_display
 * and sharing the same listener. Offer rows paint the name, image, sub-detail, tag, voucher
 * details and colours. Only redeemable offers get a click listener, which passes the enclosing
 * section and the clicked offer to OnOfferClickListener. The section field matters only for
 * clicks, so it is meaningful in the nested adapters.
 */
package com.zalmefen.offers241.views.adapters

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.R
import com.zalmefen.offers241.types.RedeemStatus
import com.zalmefen.offers241.types.SectionType
import com.zalmefen.offers241.utils.OfferUtils
import com.zalmefen.offers241.models.offers.OfferSection
import com.zalmefen.offers241.models.offers.OffersToDisplay
import com.zalmefen.offers241.views.holders.ItemViewHolder

/**
 * Shows offer sections and their offers; a section row nests another
 * OffersAdapter for the offers of that section.
 */
class OffersAdapter(
    private val context: Context,
    var section: Any?,
    var items: ArrayList<*>?,
    var listener: OnOfferClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen that owns the outer adapter; the same instance is handed down to
     * every nested adapter.
     */
    interface OnOfferClickListener {
        /**
         * Called when a redeemable offer of a section is clicked.
         *
         * @param section OfferSection
         * @param offersToDisplay OffersToDisplay
         */
        fun onOfferClicked(section: OfferSection?, offersToDisplay: OffersToDisplay?)
    }

    /**
     * Holds no view references, so onBindViewHolder looks up the title and offersRecyclerView by
     * id on every bind.
     */
    private inner class SectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Only an exact match with the REDEEMABLE code counts, so any other redeemability value
         * makes the offer greyed out and not clickable.
         */
        fun isRedeemable(display: OffersToDisplay): Boolean {
            return RedeemStatus.REDEEMABLE.code == display.redeemability
        }

        /**
         * Only an exact match with the NON_REDEEMABLE code counts, so an offer whose code matches
         * neither status is treated as not redeemable yet gets no icon.
         */
        fun isNonRedeemable(display: OffersToDisplay): Boolean {
            return RedeemStatus.NON_REDEEMABLE.code == display.redeemability
        }
    }

    /**
     * Acts as its own click listener; onBindViewHolder attaches it to offerContainer only for
     * redeemable offers.
     */
    private inner class OfferViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(view: View?) {
            // A null view returns early, and clicks from any other id are ignored.
            when (view?.id ?: return) {
                R.id.offerContainer -> {
                    // adapterPosition is read at click time, so the callback gets the entry now at
                    // that row. It fires only when this adapter's section is an OfferSection, as
                    // it is for the adapters created for section rows.
                    if (section is OfferSection && items?.get(adapterPosition) is OffersToDisplay) {
                        listener?.onOfferClicked(
                            (section as OfferSection),
                            (items?.get(adapterPosition) as OffersToDisplay)
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The ids come from getItemViewType, and any other id, including 0, gets an empty plain
        // View. onBindViewHolder then leaves that row unbound, because it matches neither holder
        // class.
        return when (viewType) {
            SectionType.SECTION_OFFERS.sectionId ->
                SectionViewHolder(inflater.inflate(R.layout.item_offer_section, parent, false))

            SectionType.OFFERS_TO_DISPLAY.sectionId ->
                OfferViewHolder(inflater.inflate(R.layout.item_offer, parent, false))

            else -> ItemViewHolder(View(parent.context))
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows rather than failing.
        return items?.size ?: 0
    }

    /**
     * items is ArrayList<*>, so the type is decided per entry at runtime. For example,
     * [OfferSection, OffersToDisplay] yields SECTION_OFFERS then OFFERS_TO_DISPLAY, and any other
     * object yields 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items?.get(position) is OfferSection -> SectionType.SECTION_OFFERS.sectionId
            items?.get(position) is OffersToDisplay -> SectionType.OFFERS_TO_DISPLAY.sectionId
            else -> 0
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is SectionViewHolder -> {
                // The entry's type is checked again, so a row whose entry changed class since
                // creation is left as is.
                when (val item = items?.get(viewHolder.adapterPosition)) {
                    is OfferSection -> {
                        viewHolder.itemView.findViewById<TextView>(R.id.title).text =
                            item.section_name ?: ""

                        val recyclerView =
                            viewHolder.itemView.findViewById<RecyclerView>(R.id.offersRecyclerView)

                        // Each bind installs a fresh LayoutManager and adapter. With nested
                        // scrolling off, the inner list moves with the outer one instead of
                        // scrolling on its own.
                        recyclerView?.apply {
                            layoutManager = LinearLayoutManager(viewHolder.itemView.context)
                            setHasFixedSize(true)
                            isNestedScrollingEnabled = false
                            // The section entry becomes the nested adapter's section, so offer
                            // clicks inside it report this section.
                            adapter = OffersAdapter(
                                context,
                                item,
                                item.offers_to_display,
                                listener
                            )
                        }
                    }
                }
            }
            is OfferViewHolder -> {
                when (val item = items?.get(viewHolder.adapterPosition)) {
                    is OffersToDisplay -> {
                        viewHolder.itemView.findViewById<TextView>(R.id.offerName)?.apply {
                            text = item.name
                        }
                        viewHolder.itemView.findViewById<ImageView>(R.id.offerImage)?.apply {
                            // A null image URL is passed to Glide as an empty string.
                            Glide.with(this).load(item.voucher_type_image ?: "")
                                .into(this)
                        }
                        viewHolder.itemView.findViewById<TextView>(R.id.offerSubDetail)?.apply {
                            // The label is combined with the offer's validity date through
                            // OfferUtils, and a null result shows as empty text.
                            text = OfferUtils.replaceAppDate(
                                item.sub_detail_label,
                                item.validity_date
                            ) ?: ""
                            // Visibility follows the raw label, not the combined text, so an empty
                            // label hides the view whatever replaceAppDate returns.
                            visibility =
                                if (!item.sub_detail_label.isNullOrEmpty()) View.VISIBLE else View.GONE
                        }
                        viewHolder.itemView.findViewById<TextView>(R.id.offerTag)?.apply {
                            // The tag shows only when tag_info exists. Each colour is applied only
                            // when its hex string is non-empty.
                            if (item.tag_info != null) {
                                visibility = View.VISIBLE
                                text = item.tag_info?.tag_title ?: ""

                                if (!item.tag_info?.tag_title_color.isNullOrEmpty()) {
                                    setTextColor(
                                        CommonUtils.parseHexColor(
                                            item.tag_info?.tag_title_color ?: ""
                                        )
                                    )
                                }
                                if (!item.tag_info?.tag_bg_color.isNullOrEmpty()) {
                                    // The tint is applied to the tag view's current background
                                    // drawable.
                                    CommonUtils.tintDrawable(
                                        background, item.tag_info?.tag_bg_color ?: ""
                                    )
                                }
                            } else {
                                visibility = View.GONE
                            }
                        }

                        viewHolder.itemView.findViewById<ImageView>(R.id.nonRedeemableIcon)?.apply {
                            // Tied to the exact NON_REDEEMABLE code, not to the negation of
                            // isRedeemable.
                            visibility = if (isNonRedeemable(item)) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }

                        // Recycled holders still hold the previous offer's details
                        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.voucherDetails)
                            ?.text = ""
                        // Titles are joined with a two-space bullet separator; titles A, B and C
                        // give "A  • B  • C". An empty list leaves the cleared text empty.
                        item.also {
                            it.voucher_details.forEachIndexed { index, voucherDetail ->
                                if (index == 0) {
                                    viewHolder.itemView.findViewById<AppCompatTextView>(R.id.voucherDetails)
                                        ?.append(voucherDetail.title)
                                } else {
                                    viewHolder.itemView.findViewById<AppCompatTextView>(R.id.voucherDetails)
                                        ?.append("  \u2022 " + voucherDetail.title)
                                }

                            }
                        }
                        // The same border colour is applied to all four edge views through their
                        // background drawables. A null colour leaves the edges untouched.
                        if (item.offerBorderColor != null) {
                            viewHolder.itemView.findViewById<View>(R.id.borderTop)?.apply {
                                CommonUtils.tintDrawable(
                                    background,
                                    item.offerBorderColor!!
                                )
                            }
                            viewHolder.itemView.findViewById<View>(R.id.borderBottom)?.apply {
                                CommonUtils.tintDrawable(
                                    background,
                                    item.offerBorderColor!!
                                )
                            }
                            viewHolder.itemView.findViewById<View>(R.id.borderStart)?.apply {
                                CommonUtils.tintDrawable(
                                    background,
                                    item.offerBorderColor!!
                                )
                            }
                            viewHolder.itemView.findViewById<View>(R.id.borderEnd)?.apply {
                                CommonUtils.tintDrawable(
                                    background,
                                    item.offerBorderColor!!
                                )
                            }
                        }

                        // A null background colour leaves the offerBackground drawable untouched.
                        if (item.offerBgColor != null) {
                            viewHolder.itemView.findViewById<View>(R.id.offerBackground)?.apply {
                                CommonUtils.tintDrawable(background, item.offerBgColor!!)
                            }
                        }

                        // The text colour covers the name, voucher details and sub-detail, but not
                        // the tag, which keeps its own tag_title_color.
                        if (item.textColor != null) {
                            viewHolder.itemView.findViewById<TextView>(R.id.offerName)?.apply {
                                this.setTextColor(
                                    CommonUtils.parseHexColor(item.textColor!!)
                                )
                            }
                            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.voucherDetails)?.apply {
                                this.setTextColor(
                                    CommonUtils.parseHexColor(item.textColor!!)
                                )
                            }
                            viewHolder.itemView.findViewById<TextView>(R.id.offerSubDetail)?.apply {
                                this.setTextColor(
                                    CommonUtils.parseHexColor(item.textColor!!)
                                )
                            }
                        }

                        // Non-redeemable images get the disabledTint colour filter. The else
                        // branch clears the filter, so a recycled holder that showed a
                        // non-redeemable offer does not stay grey.
                        if (!isRedeemable(item)) {
                            viewHolder.itemView.findViewById<ImageView>(R.id.offerImage)?.apply {
                                val color = ContextCompat.getColor(this.context, R.color.disabledTint)
                                this.setColorFilter(color)
                            }
                        } else {
                            viewHolder.itemView.findViewById<ImageView>(R.id.offerImage)?.clearColorFilter()
                        }

                        // View.foreground is available on plain views only from API 23 (M), so
                        // older devices get the click listener without the clickable foreground
                        // drawable.
                        if (isRedeemable(item)) {
                            viewHolder.itemView.findViewById<ConstraintLayout>(R.id.offerContainer)?.apply {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    this.foreground =
                                        ContextCompat.getDrawable(this.context, R.drawable.clickableForeground)
                                }
                                // The holder's onClick runs only for offerContainer, which is the
                                // view registered here.
                                setOnClickListener(viewHolder)
                            }
                        } else {
                            // Reverses the redeemable setup, because a recycled holder may have
                            // been bound to a redeemable offer before.
                            viewHolder.itemView.findViewById<ConstraintLayout>(R.id.offerContainer)?.apply {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    this.foreground = null
                                }
                                // setOnClickListener marks the view clickable even when given
                                // null, so isClickable must be reset after it, not before.
                                setOnClickListener(null)
                                isClickable = false
                            }
                        }
                    }
                }
            }
        }
    }
}
