/*
 * Fills a RecyclerView with a mixed list of profile rows. getItemViewType turns each model's
 * sectionType label into a view-type number, onCreateViewHolder inflates the matching data-binding
 * layout, and onBindViewHolder fills it. The card row shows a greeting and avatar read from
 * BlueSharedStorage and hosts a horizontal list of tiers through TierAdapter. Switch rows read
 * their checked state from stored settings and send user changes to itemListener. The adapter
 * never calls notify methods itself, so whoever assigns items must do that.
 */
package com.zalmefen.adr.profile.views.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.zalmefen.adr.binding.ProfileDividerBinding
import com.zalmefen.adr.binding.ProfileItemBinding
import com.zalmefen.adr.binding.ProfileRowBinding
import com.zalmefen.adr.binding.ToggleItemBinding
import com.zalmefen.adr.common.other.locale.BlueSharedStorage
import com.zalmefen.adr.common.utils.AppUtils
import com.zalmefen.adr.profile.models.ProfileDataModel
import com.zalmefen.adr.profile.views.section.SectionType
import com.zalmefen.adr.tutorials.TutorialPrefs
import java.util.Locale

class ProfileAdapter(
    private val activity: Activity,
    private val itemListener: ProfileItemListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null counts as an empty list: getItemCount returns 0, and lookups use getOrNull, so a
     * position past the end binds nothing.
     */
    var items: List<ProfileDataModel>? = null

    /**
     * The view type comes from getItemViewType. Any number that matches none of the four
     * SectionType values gets a bare View and an UnknownViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SectionType.SECTION_CARD.value -> {
                val binding = DataBindingUtil.inflate<ProfileItemBinding>(LayoutInflater.from(parent.context),
                    R.layout.item_profile_card, parent, false)
                CardViewHolder(binding)
            }
            SectionType.SECTION_ITEM.value -> {
                val binding = DataBindingUtil.inflate<ProfileRowBinding>(LayoutInflater.from(parent.context),
                    R.layout.item_profile_row, parent, false)
                ItemViewHolder(binding)
            }
            SectionType.SECTION_EMPTY.value -> {
                val binding = DataBindingUtil.inflate<ProfileDividerBinding>(LayoutInflater.from(parent.context),
                    R.layout.item_profile_row_empty, parent, false)
                EmptyItemViewHolder(binding)
            }

            SectionType.SECTION_SWITCH.value -> {
                val binding = DataBindingUtil.inflate<ToggleItemBinding>(LayoutInflater.from(parent.context),
                    R.layout.item_profile_switch, parent, false)
                SwitchViewHolder(binding)
            }
            else -> UnknownViewHolder(View(parent.context))
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Compares the model's sectionType with each SectionType label and returns that type's value.
     * A null list, an out-of-range position, a null sectionType or an unknown label all give 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items?.getOrNull(position)?.sectionType) {
            SectionType.SECTION_CARD.label -> SectionType.SECTION_CARD.value
            SectionType.SECTION_ITEM.label -> SectionType.SECTION_ITEM.value
            SectionType.SECTION_SWITCH.label -> SectionType.SECTION_SWITCH.value
            SectionType.SECTION_EMPTY.label -> SectionType.SECTION_EMPTY.value
            else -> 0
        }
    }

    // Bind your data to the item layout binding
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no item at this position, the holder keeps whatever it showed before.
        val currentItem = items?.getOrNull(position) ?: return
        if (holder is CardViewHolder) {
            val binding = holder.binding
            binding.setProfileItem(currentItem)

            val userPic = BlueSharedStorage.getProfileImage()
            // Formats the R.string.hi template with the stored first name after
            // AppUtils.capitalizeWords, using the default locale.
            val stringName = String.format(
                Locale.getDefault(),
                holder.itemView.context.getString(R.string.hi), AppUtils.capitalizeWords(
                    BlueSharedStorage.getFirstName()
                )
            )
            binding.tvName.text = stringName

            // The avatar loads only when a stored image is non-empty; otherwise imgAvatar keeps
            // what it already shows.
            if (!userPic.isNullOrEmpty()) {
                Glide.with(binding.imgAvatar).load(userPic).into(binding.imgAvatar)
            }

            // A new TierAdapter and layout manager are built on every bind of the card row.
            val tierAdapter = TierAdapter(currentItem)
            val rvTier = holder.itemView.findViewById<RecyclerView>(R.id.rvTier)
            // Picks the index of the first tier whose isCurrent is true. For example, tiers
            // flagged [false, true, true] give 1. A null list or no current tier gives null, and
            // the scroll then falls back to position 0.
            val selectedTierItem =
                currentItem.tierList?.withIndex()?.filter { it.value.isCurrent }
                    ?.map { it .index}?.getOrNull(0)

            rvTier.layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false).apply {
                scrollToPosition(selectedTierItem ?: 0)
            }
            rvTier.adapter = tierAdapter
        } else if (holder is ItemViewHolder) {

            // The icon is set only for a nonzero resource id. A null or 0 icon leaves the image as
            // it was.
            if ((currentItem.icon ?: 0) != 0) {
                holder.binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(activity, currentItem.icon ?: 0))
            }
            // tvValue is hidden by default and shown again only for the language row below.
            holder.binding.tvValue.visibility = View.GONE
            // Rows whose title contains the help-and-support or points-donation text show
            // binding.view; every other row hides it.
            if (currentItem.title?.contains(activity.getString(R.string.profile_help_and_support))
                    ?: false || currentItem.title?.contains(activity.getString(R.string.profile_points_donation)) == true
            ) {
                holder.binding.view.visibility = View.VISIBLE
            } else {
                holder.binding.view.visibility = View.GONE
                if (currentItem.title?.contains(activity.getString(R.string.profile_language)) == true) {
                    holder.binding.tvValue.visibility = View.VISIBLE
                    // The value reads the Arabic label when the stored system language is "ar",
                    // and the English label for any other value.
                    if (BlueSharedStorage.getSystemLanguage() == "ar")
                        holder.binding.setValue(activity.getString(R.string.arabic))
                    else
                        holder.binding.setValue(activity.getString(R.string.english))
                }
            }
            holder.binding.setProfileItem(currentItem)
        } else if (holder is SwitchViewHolder) {
            if ((currentItem.icon ?: 0) != 0) {
                holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(activity, currentItem.icon ?: 0))
            }

            // Clears the listener before isChecked is set, because setting it on a recycled holder
            // would otherwise call onCheckedChanged and report a toggle the user never made.
            holder.binding.toggle.setOnCheckedChangeListener(null)
            // Only the tutorials and employees rows get the listener back. Any other switch row
            // has no listener and keeps its previous checked state.
            if (currentItem.title?.contains(activity.getString(R.string.profile_tutorials)) == true) {
                holder.binding.toggle.isChecked = TutorialPrefs.isEnabled()
                holder.binding.toggle.setOnCheckedChangeListener(holder)
            }
            if (currentItem.title?.contains(activity.getString(R.string.profile_aldar_and_yas_employees)) == true) {
                // The switch is checked only when the stored employee flag equals 1. A missing
                // value defaults to 0, which leaves it unchecked.
                holder.binding.toggle.isChecked = BlueSharedStorage.getInt("aldar_employee", 0) == 1
                holder.binding.toggle.setOnCheckedChangeListener(holder)
            }

            holder.binding.setProfile(currentItem)
        } else if (holder is EmptyItemViewHolder) {
            val binding = holder.binding
            binding.setProfileItem(currentItem)
        }
    }

    // Create a ViewHolder class to hold the binding object
    inner class CardViewHolder(val binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * itemListener is handed to the binding once, at creation. Later binds only change the
         * item.
         */
        init {
            binding.setProfileItemHandler(itemListener)
        }
    }

    inner class ItemViewHolder(val binding: ProfileRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.setProfileItemHandler(itemListener)
        }
    }

    inner class SwitchViewHolder(val binding: ToggleItemBinding) :
        RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener {

        /**
         * Finds the item at the holder's current adapter position and passes it, with the new
         * state, to itemListener.
         */
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            val item= items?.get(adapterPosition)
            if (item!=null){
                itemListener?.onItemToggled(item,isChecked)
            }
        }
    }

    inner class EmptyItemViewHolder(val binding: ProfileDividerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.setProfileItemHandler(itemListener)
        }
    }


    /**
     * Used for unrecognised view types; onBindViewHolder binds nothing to it.
     */
    inner class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
