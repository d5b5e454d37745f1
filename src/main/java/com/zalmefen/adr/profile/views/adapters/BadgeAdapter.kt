/*
 * Shows outlet badges as RecyclerView rows inflated from item_merchant_badges. Binding looks up
 * the badge at the holder's position, tints the row background from the badge's background color,
 * loads the icon through Glide, and sets the text and its color. The adapter keeps the list it was
 * given and reads it on every bind and count.
 */
package com.zalmefen.adr.profile.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.offers241.models.outlets.OutletBadge

class BadgeAdapter(private val badges: ArrayList<OutletBadge>) : RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_merchant_badges, parent, false)
        return BadgeViewHolder(view)
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        val item = badges[holder.adapterPosition]
        item.let { item ->
            holder.run {
                itemView.findViewById<LinearLayout?>(R.id.llBadge)?.apply {
                    // A null bg_color is passed on as an empty string, so tintDrawable is called
                    // for the row background whether or not a color is set.
                    CommonUtils.tintDrawable(background, item.bg_color ?: "")
                }

                // The icon is requested only when icon_url is non-null, and Glide ties the load to
                // the ImageView it targets.
                itemView.findViewById<ImageView?>(R.id.ivBadgeIcon)?.let { icon ->
                    item.icon_url?.let { icon_url ->
                        Glide.with(icon).load(icon_url).into(icon)
                    }
                }

                itemView.findViewById<TextView?>(R.id.tvBadgeText)?.apply {
                    // Like bg_color: with or without a leading '#', a null or bad code falls back.
                    setTextColor(CommonUtils.parseHexColor(item.text_color ?: ""))
                    text = item.text
                }
            }
        }
    }

    override fun getItemCount(): Int = badges.size


    inner class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
