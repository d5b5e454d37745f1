/*
 * Shows home section items as a single kind of tile for the whole list, chosen by the viewType
 * given at construction rather than by each item. getItemViewType returns that value for every
 * position, onCreateViewHolder turns it into a layout and holder class, and onBindViewHolder loads
 * each item's image with Glide and adds a title or a tag depending on the holder. Each holder is
 * its row's click listener and passes the tapped item to a different SectionListener callback.
 * SpacingItemDecoration sets the gaps around tiles and fixes each tile's width from the screen
 * width.
 */
package com.zalmefen.adr.home.views.adapters

import android.content.Context
import android.graphics.Rect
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

class SectionAdapter(
    val context: Context,
    val items: ArrayList<HomeSectionItemModel>,
    private val viewType: Int,
    val listener: HomeSectionsAdapter.SectionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {

    }

    // View types: 15 = image tile, 16 = image with title, 17 = tagged image tile
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 15, 16 or 17 falls back to the same image tile layout and holder
        // as 15.
        when (viewType) {
            15 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_section_type_b, parent, false)
                return ImageViewHolder(view)
            }
            16 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_section_type_a, parent, false)
                return ImageTitleViewHolder(view)
            }
            17 -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_section_type_c, parent, false)
                return TaggedViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_section_type_b, parent, false)
                return ImageViewHolder(view)
            }
        }
    }

    override fun getItemCount() = items.size


    /**
     * Plain image tiles report taps through onItemClick; the titled and tagged holders below use
     * onItemSelected and onItemDetails, so the listener can tell which kind of tile was tapped.
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        override fun onClick(view: View?) {
            // adapterPosition is read when the tap happens, so the item is the one at the row's
            // current position, not the position it had when bound.
            val item = items.get(adapterPosition)
            listener.onItemClick(item)
        }

    }

    inner class ImageTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        override fun onClick(view: View?) {
            val item = items.get(adapterPosition)
            listener.onItemSelected(item)
        }

    }

    inner class TaggedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        override fun onClick(view: View?) {
            val item = items.get(adapterPosition)
            listener.onItemDetails(item)
        }

    }

    /**
     * The three values go straight into the item offsets, so they are in pixels; two neighbouring
     * middle tiles end up twice horizontalSpacing apart.
     */
    class SpacingItemDecoration(
        private val verticalSpacing: Int,
        private val horizontalSpacing: Int,
        private val edgeSpacing: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * Runs for each child on layout passes and, besides setting offsets, overwrites the
         * child's layout width: a 1080 px screen with 16 px edge spacing gives every tile a width
         * of 1048 px.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            val position = parent.getChildAdapterPosition(view)
            // Without an adapter the count is taken as 1, so the last index is 0; a lone item at
            // position 0 takes the first-item branch, since that check comes first, and gets edge
            // spacing only on its leading side.
            val totalItemCount = parent.adapter?.itemCount ?: 1

            // Set top spacing for all items
            outRect.top = verticalSpacing

            // Set bottom spacing for all items
            outRect.bottom = verticalSpacing

            // Edge spacing goes on the outer side of the first and last tiles, which under RTL is
            // the right side of the first tile. Example in LTR with edge 16 and horizontal 8: the
            // first tile gets left 16 and right 8, middle tiles 8 and 8, and the last tile left 8
            // and right 16.
            if (CommonUtils.isRtlLayout()) {
                // Apply spacing for RTL layout
                if (position == 0) {
                    // First item: edge spacing on the right
                    outRect.right = edgeSpacing
                    // Horizontal spacing on the left
                    outRect.left = horizontalSpacing
                } else if (position == totalItemCount - 1) {
                    // Horizontal spacing on the right
                    outRect.right = horizontalSpacing
                    // Last item: edge spacing on the left
                    outRect.left = edgeSpacing
                } else {
                    // Add horizontal spacing for middle items
                    outRect.right = horizontalSpacing
                    outRect.left = horizontalSpacing
                }
            } else {
                // Apply spacing for LTR layout (default)
                if (position == 0) {
                    // Add start spacing for the first item
                    outRect.left = edgeSpacing
                    // Horizontal spacing on the right
                    outRect.right = horizontalSpacing
                } else if (position == totalItemCount - 1) {
                    // Horizontal spacing on the left
                    outRect.left = horizontalSpacing
                    // Add end spacing for the last item
                    outRect.right = edgeSpacing
                } else {
                    // Add horizontal spacing for middle items
                    outRect.left = horizontalSpacing
                    outRect.right = horizontalSpacing
                }
            }

            // Item width is the screen width minus the edge spacing on both sides
            view.layoutParams.width =
                CommonUtils.getScreenWidth(view.context) - edgeSpacing * 2
        }
    }

    /**
     * Binding switches on the holder's class, not on the item; every kind loads image_url into
     * ivSectionImage with Glide, and the ?.let calls skip a view the layout lacks.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is ImageViewHolder -> {
                holder.itemView.findViewById<ImageView>(R.id.ivSectionImage)
                    ?.let { iv -> Glide.with(iv).load(item.image_url).into(iv) }

                holder.itemView.setOnClickListener(holder)
            }

            is ImageTitleViewHolder -> {
                holder.itemView.findViewById<ImageView>(R.id.ivSectionImage)
                    ?.let { iv -> Glide.with(iv).load(item.image_url).into(iv) }

                holder.itemView.findViewById<TextView>(R.id.tvSectionTitle)
                    ?.let { tv -> tv.text = item.title }
                holder.itemView.setOnClickListener(holder)
            }

            is TaggedViewHolder -> {
                holder.itemView.findViewById<ImageView>(R.id.ivSectionImage)
                    ?.let { iv -> Glide.with(iv).load(item.image_url).into(iv) }

                // The tutorial target view gets a tag formatted from a string resource with the
                // item id, or with an empty string when the id is null.
                val bound = holder.itemView.findViewById<View>(R.id.tutorial_target)
                bound.tag =
                    context.getString(R.string.tag_home_tiles_type_c, item.id ?: "")
                holder.itemView.setOnClickListener(holder)
            }
        }

    }

    /**
     * Every position gets the constructor's viewType; values 15 to 17 map to themselves, and any
     * other value is returned unchanged for onCreateViewHolder to map to the image tile.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            15 -> 15
            16 -> 16
            17 -> 17
            else -> {
                return viewType
            }
        }
    }
}
