/*
 * Shows home-section items as tiles, using one layout for every row, picked by the `viewType`
 * given at construction. The init block derives a square tile size from screen width and span
 * count, which only `SectionCategoryViewHolder` applies to its image. `onBindViewHolder` fills the
 * image and title, plus the badge and lock icon for the sub-category layout, then makes the holder
 * its own click listener, which hands the item at the clicked position to
 * `OnSectionItemClickListener`.
 */
package com.zalmefen.adr.home.views.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.home.models.HomeSectionItemModel
import java.util.ArrayList

class HomeSectionAdapter(
    private val context: Context,
    val mData: ArrayList<HomeSectionItemModel>,
    private val spanCount: Int,
    private val viewType: Int,
    val listener: OnSectionItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemWidth = 0

    init {
        // The total horizontal gap is one margin per column plus one: with a 40 px margin and
        // `spanCount` 3, the space is 160 px, and on a 1080 px screen the width is (1080 - 160) /
        // 3 = 306 px, with integer division dropping any remainder. `spanCount` must be at least
        // 1.
        val space = context.resources.getDimension(R.dimen.default_margin_left_right) * (spanCount + 1)
        itemWidth = (CommonUtils.getScreenWidth(context) - space).toInt() / spanCount
    }

    companion object

    interface OnSectionItemClickListener {
        fun onItemClicked(item: HomeSectionItemModel)
    }

    /**
     * Every position returns the same constructor value, so all rows use one holder type; 14 and
     * any unknown value get the section layout.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        // Only view type 15 uses the sub-category layout
        when (viewType) {
            14 -> {
                return SectionCategoryViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_section_category, parent, false)
                )
            }
            15 -> {
                return SubCategoryViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_sub_category, parent, false)
                )
            }
            else -> {
                return SectionCategoryViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_section_category, parent, false)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val homeSectionItemModel = mData[position]
        if (holder is SectionCategoryViewHolder) {
            // The safe calls skip views a layout lacks instead of throwing.
            holder.itemView.findViewById<ImageView?>(R.id.ivImage)?.let { it1 ->
                Glide.with(it1).load(homeSectionItemModel.image_url).into(
                    it1
                )
            }

            holder.itemView.findViewById<TextView?>(R.id.tvTitle)?.let { it.text = homeSectionItemModel.title }
            holder.itemView.setOnClickListener(holder)
        } else if (holder is SubCategoryViewHolder) {
            holder.itemView.findViewById<ImageView?>(R.id.ivImage)?.let { it1 ->
                Glide.with(it1).load(homeSectionItemModel.image_url).into(
                    it1
                )
            }

            holder.itemView.findViewById<ImageView?>(R.id.ivBrandLogo)?.let {
                // `TextUtils.isEmpty` is true for both null and "". Clearing first cancels any
                // Glide load still pending for the item this recycled view showed before, so it
                // cannot later fill the now-empty badge.
                if (TextUtils.isEmpty(homeSectionItemModel.badge_url)) {
                    Glide.with(it).clear(it)
                    it.setImageResource(R.color.transparent)
                } else {
                    Glide.with(it).load(homeSectionItemModel.badge_url).into(
                        it
                    )
                }
            }
            holder.itemView.findViewById<TextView?>(R.id.tvTitle)?.let { it.text = homeSectionItemModel.title }
            // `is_locked` is nullable, and null counts as unlocked.
            holder.itemView.findViewById<ImageView>(R.id.is_locked)
                .let { it?.visibility = if (homeSectionItemModel.is_locked == true) View.VISIBLE else View.GONE }
            holder.itemView.setOnClickListener(holder)
        }
    }

    inner class SectionCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        init {
            // The size is set once, when the holder is created, because it depends only on screen
            // width and span count, not on the bound item.
            itemView.findViewById<ImageView?>(R.id.ivImage)?.layoutParams?.height = itemWidth
            itemView.findViewById<ImageView?>(R.id.ivImage)?.layoutParams?.width = itemWidth
        }

        /**
         * The position is read at click time, so the item passed on reflects any inserts or moves
         * made since binding.
         */
        override fun onClick(view: View?) {
            mData[adapterPosition]
            listener?.onItemClicked(mData.get(adapterPosition));
        }

    }

    inner class SubCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        override fun onClick(view: View?) {
            mData[adapterPosition]
            listener?.onItemClicked(mData.get(adapterPosition));
        }
    }
}
