/*
 * Binds paged Outlet items into favourite-outlet rows and passes taps on a row or its favourite
 * icon to an OutletClickListener. Every position reports the FAVOURITE_OUTLET section id as its
 * view type, so each created holder is an OutletViewHolder built from item_my_favourite. Binding
 * fills the merchant and outlet names, distance, logo, location and a nested horizontal badge
 * list, then registers the holder as the click listener. On a tap, the holder reads its current
 * adapter position and fetches the outlet again, so the callback gets the item shown at tap time.
 */
package com.zalmefen.adr.profile.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.models.outlets.Outlet
import com.zalmefen.offers241.types.SectionType
import com.zalmefen.offers241.views.holders.ItemViewHolder

/**
 * Paged list of outlets. getItem can return null for a page that is not loaded yet, so binding
 * shows a placeholder for null entries. OutletDiffHolder.callback decides which rows change.
 */
class OutletAdapter(private val context: Context, private val listener: OutletClickListener) : PagedListAdapter<Outlet, RecyclerView.ViewHolder>(OutletDiffHolder.callback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only the FAVOURITE_OUTLET type inflates the real row; onBindViewHolder binds nothing
        // into the placeholder holder.
        return if (viewType == SectionType.FAVOURITE_OUTLET.sectionId) {
            val view = inflater.inflate(R.layout.item_my_favourite, parent, false)
            OutletViewHolder(view)
        } else {
            // Any other view type gets an empty placeholder view
            ItemViewHolder(View(parent.context))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return SectionType.FAVOURITE_OUTLET.sectionId
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is OutletViewHolder) {
            val holder = viewHolder
            // A null item binds a placeholder, so a recycled row does not keep the values of the
            // outlet it showed before.
            val item = getItem(holder.adapterPosition)
            if (item != null) {

                //SET MERCHANT NAME
                item.let { item ->
                    holder.itemView.findViewById<TextView?>(R.id.tvMerchantName)?.let { merchantName ->
                        merchantName.text = item.merchant?.name ?: ""
                    }

                    //SET OUTLET NAME
                    holder.itemView.findViewById<TextView?>(R.id.tvOutletName)?.let { outletName ->
                        outletName.text = item.name ?: ""
                    }

                    //SET DISTANCE
                    holder.itemView.findViewById<TextView?>(R.id.tvDistance)?.let { distance ->
                        distance.visibility = if (item.distance > 0) View.VISIBLE else View.GONE
                        distance.text = CommonUtils.formatDistance(context, item.distance)

                        // In an RTL layout the distance view gets the mirrored background;
                        // otherwise the background from the layout stays.
                        if (CommonUtils.isRtlLayout()) {
                            distance.background = ContextCompat.getDrawable(distance.context, R.drawable.favourites_distance_bg_rtl)
                        }

                    }

                    //SET MERCHANT LOGO IMAGE
                    holder.itemView.findViewById<ImageView?>(R.id.ivMerchantLogo)?.let { merchantLogo ->
                        item.merchant_logo_url?.let { merchant_logo_url ->
                            Glide.with(merchantLogo)
                                    .load(merchant_logo_url)
                                    .apply(RequestOptions().placeholder(R.drawable.outlet_placeholder).error(R.drawable.outlet_placeholder))
                                    .into(merchantLogo)
                        } ?: run {
                            // With no logo URL, any earlier Glide request on this recycled view is
                            // cleared first, so it cannot later replace the placeholder.
                            Glide.with(merchantLogo).clear(merchantLogo)
                            merchantLogo.setImageResource(R.drawable.outlet_placeholder)
                        }
                    }

                    //SET AREA/LOCATION
                    holder.itemView.findViewById<TextView?>(R.id.tvLocation)?.let { area ->
                        area.text = item.human_location
                    }

                    //LOAD BADGES
                    val badgeAdapter = BadgeAdapter(item.tags)
                    // A new BadgeAdapter and layout manager are attached on each bind. The !!
                    // lookups here and at ivFavourite need both views in item_my_favourite and
                    // throw if either is missing.
                    holder.itemView.findViewById<RecyclerView>(R.id.rvBadges)!!.run {
                        // Inside run the RecyclerView is the receiver, so context here is the
                        // RecyclerView's context, not the adapter's context property.
                        setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                        setAdapter(badgeAdapter)
                    }

                    //ADD CLICK LISTENER
                    holder.itemView.apply {
                        // The same holder listens to both the row and ivFavourite, and onClick
                        // tells them apart by the view it receives.
                        setOnClickListener(holder)
                    }

                    //ADD CLICK LISTENR FOR FAVOURITES
                    holder.itemView.findViewById<ImageView>(R.id.ivFavourite)!!.setOnClickListener(holder)


                }
            } else {
                holder.itemView.findViewById<TextView?>(R.id.tvMerchantName)?.text = ""
                holder.itemView.findViewById<TextView?>(R.id.tvOutletName)?.text = ""
                holder.itemView.findViewById<TextView?>(R.id.tvDistance)?.visibility = View.GONE
                holder.itemView.findViewById<TextView?>(R.id.tvLocation)?.text = ""
                holder.itemView.findViewById<ImageView?>(R.id.ivMerchantLogo)?.let { merchantLogo ->
                    Glide.with(merchantLogo).clear(merchantLogo)
                    merchantLogo.setImageResource(R.drawable.outlet_placeholder)
                }
                // Removing the adapter empties the badge row of the placeholder.
                holder.itemView.findViewById<RecyclerView?>(R.id.rvBadges)?.adapter = null
            }
        }
    }


    inner class OutletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(view: View?) {
            // A tap can arrive after the row was removed or before layout, when there is no
            // position; in that case nothing is looked up.
            if (adapterPosition == RecyclerView.NO_POSITION)
                return

            // getItem can still return null for an unloaded page, and then neither callback fires.
            val item = getItem(adapterPosition)
            if (view == itemView) {
                item?.let { item ->
                    listener?.onOutletClicked(item = item)
                }

            } else if (view == itemView.findViewById<ImageView>(R.id.ivFavourite)) {
                item?.let { item ->
                    listener.onFavouriteClicked(item = item)
                }
            }
        }
    }

    interface OutletClickListener {
        fun onOutletClicked(item: Outlet)
        fun onFavouriteClicked(item: Outlet)
    }
}
