/*
 * Renders the home screen as a vertical list of mixed sections, one RecyclerView row per
 * HomeSectionModel. getItemViewType turns each section's section_identifier string into one of the
 * integer IDs in the companion object. onCreateViewHolder inflates a layout and holder class for
 * that ID, and onBindViewHolder fills the holder from the model at the same position. Category and
 * tile sections host their own nested RecyclerView, with a child adapter built on every bind. User
 * actions from the holders' click handlers and from the nested adapters go to the one
 * SectionListener passed in.
 */
package com.zalmefen.adr.home.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.home.models.HomeSectionItemModel
import com.zalmefen.adr.home.models.HomeSectionModel
import java.util.ArrayList

/**
 * The section list is kept by reference and read by position. Nothing in this class sends change
 * notifications, so code that changes the list must notify the adapter itself.
 */
class HomeSectionsAdapter(
    val context: Context,
    private val mSections: ArrayList<HomeSectionModel>,
    val listener: SectionListener,
    private val scope: LifecycleCoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any identifier not listed falls through to the base implementation, which returns 0. No ID
     * constant is 0, so onCreateViewHolder's else branch turns such a section into an empty row.
     * For example "tiles_type_b" gives 16, while an unrecognised "banner" gives 0 and an
     * item_empty row.
     */
    override fun getItemViewType(position: Int): Int {
        return when(mSections[position].section_identifier) {
            TOOLBAR -> TOOLBAR_ID
            BALANCE_BANNER -> BALANCE_BANNER_ID
            CATEGORIES -> CATEGORIES_ID
            TILE_B -> TILE_B_ID
            TILE_A -> TILE_A_ID
            TILE_C -> TILE_C_ID
            LINK_CARD -> LINK_CARD_ID
            else ->  super.getItemViewType(position)
        }

    }

    /**
     * The three tile types share item_section_tiles and TilesViewHolder. They are told apart only
     * later, in onBindViewHolder, by looking the view type up again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            TOOLBAR_ID -> {
                val view = inflater.inflate(R.layout.item_section_toolbar, parent, false)
                ToolbarViewHolder(view)
            }
            BALANCE_BANNER_ID -> {
                val view = inflater.inflate(R.layout.item_section_balance_v2, parent, false)
                BalanceViewHolder(view)
            }
            CATEGORIES_ID -> {
                val view = inflater.inflate(R.layout.item_section_categories, parent, false)
                CategoriesViewHolder(view)
            }
            TILE_A_ID -> {
                val view = inflater.inflate(R.layout.item_section_tiles, parent, false)
                TilesViewHolder(view)
            }
            TILE_B_ID -> {
                val view = inflater.inflate(R.layout.item_section_tiles, parent, false)
                TilesViewHolder(view)
            }
            TILE_C_ID -> {
                val view = inflater.inflate(R.layout.item_section_tiles, parent, false)
                TilesViewHolder(view)
            }
            LINK_CARD_ID -> {
                val view = inflater.inflate(R.layout.item_section_link_card, parent, false)
                LinkCardViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return mSections.size
    }

    /**
     * Chooses the branch by the holder's class rather than by view type. Because all tile types
     * share one class, the tile branch recovers its exact type itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model: HomeSectionModel = mSections[position]

        when(holder){
            is ToolbarViewHolder -> {
                // Login state is read from BlueSharedStorage at bind time, so a login change shows
                // only after this row is bound again.
                if(BlueSharedStorage.isLoggedIn){
                    holder.itemView.findViewById<TextView>(R.id.user_name).text =
                        BlueSharedStorage.getFirstName() + " " + BlueSharedStorage.getLastName()
                    holder.itemView.findViewById<TextView>(R.id.user_email).text =
                        BlueSharedStorage.getUserEmail()
                    holder.itemView.findViewById<FrameLayout>(R.id.cardView).visibility = View.VISIBLE
                }else{
                    // Both branches set the name, the email and the card visibility, so a recycled
                    // toolbar row never keeps values from the other state.
                    holder.itemView.findViewById<TextView>(R.id.user_name).text =
                        "${context.getString(R.string.hi_welcome)}"
                    holder.itemView.findViewById<TextView>(R.id.user_email).text = ""
                    holder.itemView.findViewById<FrameLayout>(R.id.cardView).visibility = View.GONE

                }

                // The holder itself is the click listener. Its onClick tells the two cards apart
                // by comparing the clicked view with the looked-up views.
                holder.itemView.findViewById<FrameLayout>(R.id.secondary_card).setOnClickListener(holder)
                holder.itemView.findViewById<FrameLayout>(R.id.primary_card).setOnClickListener(holder)
            }
            is BalanceViewHolder -> {
                // current_balance falls back to "0" before thousands formatting, and the tier
                // button background falls back to white when no colour is given.
                model.balance_detail?.let { detail ->
                    holder.itemView.findViewById<TextView>(R.id.current_points).text = CommonUtils.formatThousands(detail.current_balance ?: "0")
                    holder.itemView.findViewById<MaterialButton>(R.id.current_tier).text = detail.current_tier_name ?: ""
                    holder.itemView.findViewById<MaterialButton>(R.id.current_tier).setTextColor(CommonUtils.parseHexColor(detail.tier_btn_textcolor?: ""))
                    holder.itemView.findViewById<MaterialButton>(R.id.current_tier).setBackgroundColor(CommonUtils.parseHexColor(detail.tier_btn_bgcolor ?: "#ffffff"))
                }

                // These listeners are set outside the let block, so the tier and details targets
                // are wired even when balance_detail is null.
                holder.itemView.findViewById<MaterialButton>(R.id.current_tier).setOnClickListener(holder)
                holder.itemView.findViewById<TextView>(R.id.tier_label).setOnClickListener(holder)
                holder.itemView.findViewById<TextView>(R.id.balance_details_label).setOnClickListener(holder)
            }
            is LinkCardViewHolder -> {
                // A missing image URL becomes an empty string. default_link_card serves as both
                // the loading placeholder and the error image.
                val imageName: String = model.image_url ?: ""
                Glide.with(context).load(imageName)
                    .placeholder(R.drawable.default_link_card)
                    .error(R.drawable.default_link_card)
                    .into(holder.itemView.findViewById<ImageView>(R.id.link_card_image))

                // Only the image gets the listener, and LinkCardViewHolder's onClick reports every
                // click without checking which view was tapped.
                holder.itemView.findViewById<ImageView>(R.id.link_card_image).setOnClickListener(holder)
            }
            is CategoriesViewHolder -> {
                holder.itemView.findViewById<TextView>(R.id.section_title)?.let {
                    it.text = model.title ?: ""
                }
                // A new two-column grid manager and child adapter are created on every bind. They
                // replace whatever a recycled row held from a previous section, and a null items
                // list becomes an empty one.
                holder.itemView.findViewById<RecyclerView>(R.id.section_items_list)?.let {
                    it.layoutManager = GridLayoutManager(context, 2)
                    it.setHasFixedSize(true)
                    val items = model.section_items ?: arrayListOf()
                    // Clicks on items inside the grid are passed straight through as
                    // SectionListener.onItemClick.
                    val sectionAdapter = HomeSectionAdapter(context, items, 2, 14, object : HomeSectionAdapter.OnSectionItemClickListener{
                        override fun onItemClicked(item: HomeSectionItemModel) {
                            listener?.onItemClick(item)
                        }
                    })
                    it.adapter = sectionAdapter
                }
            }
            is TilesViewHolder -> {
                holder.itemView.findViewById<TextView>(R.id.section_title)?.let {
                    it.text = model.title ?: ""
                }
                // The title row is hidden for a null, empty or whitespace-only title. It is made
                // visible again otherwise, because the holder may have been recycled from a
                // section without a title.
                if (model.title.isNullOrBlank()) {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_title).visibility =
                        View.GONE
                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_title).visibility =
                        View.VISIBLE
                }

                holder.itemView.findViewById<RecyclerView>(R.id.section_items_list)?.let {
                    it.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    it.setHasFixedSize(true)
                    val items = model.section_items ?: arrayListOf()
                    // Each tile section type maps to its own item display mode
                    val infoMode = when (getItemViewType(holder.adapterPosition)) {
                        // Traced: a "tiles_type_a" section has view type 17 and gets mode 16.
                        // "tiles_type_c" (18) gets 17, and "tiles_type_b" (16) falls to the else
                        // branch and gets 15.
                        TILE_A_ID -> 16
                        TILE_C_ID -> 17
                        else -> 15
                    }
                    // The whole SectionListener goes to the child adapter, so events from tile
                    // items reach the same listener as the rest of the home screen.
                    val sectionAdapter = SectionAdapter(
                        context,
                        items,
                        infoMode,
                        listener,
                    )
                    it.adapter = sectionAdapter

                    // Item decorations stay on a recycled view, so adding one on every bind would
                    // stack the spacing; the count check adds it once per nested list. Vertical
                    // spacing is d_3, inner horizontal spacing is a quarter of the default side
                    // margin, and end spacing is the full margin.
                    if(it.itemDecorationCount == 0) {
                        val heightInPx = context.resources.getDimension(R.dimen.d_3).toInt()
                        val widthInPx = (context.resources.getDimension(R.dimen.default_margin_left_right) / 4f).toInt()
                        val widthInEndPx = context.resources.getDimension(R.dimen.default_margin_left_right).toInt()
                        it.addItemDecoration(SectionAdapter.SpacingItemDecoration(heightInPx, widthInPx, widthInEndPx))
                    }

                    // attachToRecyclerView installs the helper as the list's fling listener and
                    // throws if a different one is already set. The null check makes a rebound row
                    // keep the helper from its first bind.
                    if(it.onFlingListener == null) {
                        LinearSnapHelper().attachToRecyclerView(it)
                    }
                }
            }
            is EmptyViewHolder -> {
                EmptyViewHolder.bind(model)
            }
        }

    }

    /**
     * Declared inner so onClick can reach the adapter's listener. It reacts only to the two cards
     * that onBindViewHolder registered it on.
     */
    inner class ToolbarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(view: View?) {
            if(view == itemView.findViewById<FrameLayout>(R.id.secondary_card)){
                listener?.onSecondaryCardClick()
            } else if(view == itemView.findViewById<FrameLayout>(R.id.primary_card)) {
                listener?.onPrimaryCardClick()
            }
        }
    }

    inner class CategoriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class TilesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The tier button and the tier label both lead to onTierClick, and the details label leads to
     * onBalanceDetailsClick. The views are looked up again on each click.
     */
    inner class BalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {
        override fun onClick(view: View?) {
            if(view == itemView.findViewById<TextView>(R.id.balance_details_label)){
                listener?.onBalanceDetailsClick()
            }else if(view == itemView.findViewById<MaterialButton>(R.id.current_tier)){
                listener?.onTierClick()
            }else if(view == itemView.findViewById<TextView>(R.id.tier_label)){
                listener?.onTierClick()
            }
        }
    }

    inner class LinkCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        override fun onClick(view: View?) {
            listener?.onLinkCardClick()
        }
    }

    /**
     * Used for unrecognised sections. Its bind sits in the companion object, so no instance is
     * needed, and the row stays exactly as inflated from item_empty.
     */
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun bind(section: HomeSectionModel) {
                // An empty section has nothing to bind.
            }
        }
    }


    /**
     * One implementation receives every event from this adapter's holders and category grids, and,
     * through the listener handed to SectionAdapter, from tile items as well.
     */
    interface SectionListener {
        fun onPrimaryCardClick()
        fun onSecondaryCardClick()
        fun onLinkCardClick()
        fun onItemClick(item: HomeSectionItemModel)
        fun onItemSelected(item: HomeSectionItemModel)
        fun onItemFavorited(item: HomeSectionItemModel)
        fun onItemDetails(item: HomeSectionItemModel)
        fun onBalanceDetailsClick()
        fun onTierClick()
    }

    /**
     * The string identifiers must match section_identifier values exactly, including case. The
     * integer IDs must stay distinct from each other and from 0, the base view type that maps to
     * the empty row.
     */
    companion object {
        const val TOOLBAR = "toolbar_internal"
        const val BALANCE_BANNER = "reward_balance"
        const val LINK_CARD = "link_card"
        const val CATEGORIES = "categories"
        const val TILE_A = "tiles_type_a"
        const val TILE_B = "tiles_type_b"
        const val TILE_C = "tiles_type_c"

        const val TOOLBAR_ID = 10
        const val BALANCE_BANNER_ID = 11
        const val LINK_CARD_ID = 12
        const val CATEGORIES_ID = 15
        const val TILE_B_ID = 16
        const val TILE_A_ID = 17
        const val TILE_C_ID = 18
    }
}
