/*
 * Shows a paged list of outlets in a RecyclerView and forwards row taps to a listener. Pages of
 * outlets arrive through PagedListAdapter, which compares old and new lists with
 * OutletDiff.callback. getItemViewType always returns the outlets section id, so
 * onCreateViewHolder always inflates the outlet row. onBindViewHolder fills that row with merchant
 * name, title, distance and logo, and sets the holder itself as the row's click listener.
 * SpacingItemDecoration is attached separately and adds vertical gaps, with a larger top gap above
 * the first row.
 */
package com.zalmefen.offers241.views.adapters

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.R2
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.types.SectionType
import com.zalmefen.offers241.views.holders.ItemViewHolder

class OutletAdapter(private val context: Context, private val listener: OnOutletClickListener) :
    PagedListAdapter<Outlet, RecyclerView.ViewHolder>(OutletDiff.callback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        if (viewType == SectionType.SECTION_OUTLETS.sectionId) {
            val view = inflater.inflate(R2.layout.item_outlet, parent, false)
            return OutletViewHolder(view)
        }
        return ItemViewHolder(View(parent.getContext()))
    }

    override fun getItemViewType(position: Int): Int {
        return SectionType.SECTION_OUTLETS.sectionId
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is OutletViewHolder) {
            // getItem returns null for a placeholder that is not loaded yet, and reading it asks
            // the paged list to load around that index. The `is Outlet` check below then skips all
            // binding for that row.
            val outlet = getItem(viewHolder.adapterPosition)
            if (outlet is Outlet) {
                if (listener != null) {
                    // The returned count is not used
                    itemCount
                }
                val textView1 = viewHolder.itemView.findViewById<TextView?>(R2.id.merchant_name)
                val merchant = outlet.merchant
                // Empty text is used when the merchant or its name is null, so a recycled row does
                // not keep the previous outlet's name.
                textView1?.setText(merchant?.name ?: "")
                viewHolder.itemView.findViewById<TextView?>(R2.id.outlet_title)
                    ?.setText(outlet.name ?: "")
                val textView = viewHolder.itemView.findViewById<TextView?>(R2.id.distance)
                if (textView != null) {
                    // Only a positive distance is shown. A zero or negative distance hides the
                    // view, though its text is still set.
                    textView.setVisibility(if (outlet.distance > 0) View.VISIBLE else View.GONE)
                    textView.setText(CommonUtils.formatDistance(this.context, outlet.distance))
                }
                val outletLogo = viewHolder.itemView.findViewById<ImageView?>(R2.id.merchant_logo)
                // With a URL, Glide shows the placeholder while the logo loads and shows it again
                // if the load fails.
                if (outletLogo != null && outlet.merchant_logo_url != null) {
                    val options = RequestOptions()
                        .placeholder(R2.drawable.merchant_logo_placeholder)
                        .error(R2.drawable.merchant_logo_placeholder)
                    Glide.with(outletLogo).load(outlet.merchant_logo_url).apply(options).into(outletLogo)
                } else if (outletLogo != null) {
                    // Clearing cancels any load still pending from this view's previous binding,
                    // so a late image cannot replace the placeholder set next.
                    Glide.with(outletLogo).clear(outletLogo)
                    outletLogo.setImageResource(R2.drawable.merchant_logo_placeholder)
                }
                viewHolder.itemView.setOnClickListener(viewHolder)
            }
        }
    }

    interface OnOutletClickListener {
        fun onOutletClick(outlet: Outlet)
    }

    inner class OutletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(view: View?) {
            // -1 is RecyclerView.NO_POSITION. A tap on a row that was removed or not yet laid out
            // is ignored.
            if (this.adapterPosition == -1) return
            val outlet = getItem(this.adapterPosition)
            if (outlet is Outlet && listener != null) listener.onOutletClick(outlet)
        }
    }

    class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // The first adapter position gets three times the top spacing. For example, with
            // spacing 8 the first row gets top 24 and bottom 8, every later row gets 8 and 8, and
            // so adjacent rows end up 16 apart.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing * 3
                outRect.bottom = spacing
            } else {
                outRect.top = spacing
                outRect.bottom = spacing
            }
        }
    }
}
