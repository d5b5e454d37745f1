/*
 * Builds the pages of a horizontally paged tier carousel from tierList. Each page inflates one
 * tier card, dims and locks it when the tier is locked, and colours its texts from the tier's hex
 * strings with fixed fallbacks. When showBar is set, it also fills a spend range and animates a
 * progress bar. The returned root view doubles as the page key, so isViewFromObject and
 * destroyItem work on that same view.
 */
package com.zalmefen.adr.profile.views.adapters

import android.animation.ObjectAnimator
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.zalmefen.adr.R
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.network.responses.TierList

class TierCardPagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Backing list read by every getCount and instantiateItem call. The adapter never signals
     * changes itself, so whoever replaces or edits it must call notifyDataSetChanged for the pager
     * to redraw.
     */
    var tierList: java.util.ArrayList<TierList> = java.util.ArrayList()

    override fun getCount(): Int {
        return tierList.size
    }

    /**
     * Each page takes 93% of the pager width, so part of the neighbouring card shows beside the
     * current one.
     */
    override fun getPageWidth(position: Int): Float {
        return 0.93f
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.item_tier_card, container, false) as ViewGroup
        if (tierList.size > 0) {
            // Only the final page gets a 20dp right margin, converted to pixels for the screen
            // density; for a 3-item list that is position 2.
            if (tierList.size - 1 == position) {
                val cardView = layout.findViewById<CardView>(R.id.PROMOTION_CARDVIEW)
                val layout2 = cardView.layoutParams as ConstraintLayout.LayoutParams
                layout2.rightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt()
                layout.findViewById<CardView>(R.id.PROMOTION_CARDVIEW).layoutParams = layout2
            }
        }
        var view: View?
        val item = tierList[position]
        // Locked tiers fade the whole card to 20% opacity and reveal the lock icon, reusing one
        // view variable for both.
        if (item.isLocked) {
            view = layout.findViewById<CardView>(R.id.PROMOTION_CARDVIEW)
            view?.alpha = 0.20f
            view = layout.findViewById<ImageView>(R.id.IMG_LOCK)
            view?.visibility = View.VISIBLE
        }
        Glide.with(context).load(item.tierImg).into(layout.findViewById<ImageView>(R.id.IMG_CURRENT_TIER))

        val emptyString: String = ""
        // Missing colour strings fall back to fixed hex defaults before parsing, and a null point
        // count is passed on as an empty string.
        val textView = layout.findViewById<TextView>(R.id.TXT_POINTS_TITLE)
        textView?.setTextColor(CommonUtils.parseHexColor(item.titleTextColor ?: "#b75638"))

        val txtPoints = layout.findViewById<TextView>(R.id.TXT_POINTS)
        txtPoints?.text = CommonUtils.formatThousands(item.currentPoints ?: emptyString)
        txtPoints?.setTextColor(CommonUtils.parseHexColor(item.pointsTextColor ?: "#000000"))

        val pointSubtxt = layout.findViewById<TextView>(R.id.TXT_SUB_POINTS)
        pointSubtxt?.setTextColor(CommonUtils.parseHexColor(item.pointsTextColor ?: "#000000"))

        val tierType = layout.findViewById<MaterialButton>(R.id.BTN_TIER_TYPE)
        tierType?.setTextColor(CommonUtils.parseHexColor(item.tierTextColor ?: "#FFFFFF"))
        tierType?.apply {
            // Without a tier name the badge button is hidden and its background colour is left
            // unset.
            if (item.tierName != null) {
                text = item.tierName
                setBackgroundColor(CommonUtils.parseHexColor(item.tierColor ?: "#b75638"))
            } else {
                visibility = View.GONE
            }

        }
        // The spend range, progress bar and upgrade text are filled only when showBar is set;
        // otherwise those views keep their layout state.
        if (item.showBar) {
            layout.findViewById<CardView>(R.id.CardviewMinAmount).visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.TXT_MIN_AMOUNT).apply {
                text = context.getString(R.string.default_aed,
                    item.amountSpentFormatted ?: emptyString
                )
            }
            layout.findViewById<TextView>(R.id.TXT_MAX_AMOUNT).apply {
                text = context.getString(R.string.default_aed,
                    CommonUtils.formatThousands(
                        item.endRange.toString()))
            }

            if (item.amountSpent != null) {
                // Progress is the truncated percentage of endRange spent: 2500 spent of 5000 gives
                // 50. ObjectAnimator moves the bar from its current value to that number over 700
                // ms.
                val progressAnimator = ObjectAnimator.ofInt(
                    layout.findViewById<ProgressBar>(R.id.PROGRESS_BAR_AMOUNT),
                    "progress",
                    ((item.amountSpent!!.toDouble() / item.endRange) * 100).toInt()
                )
                progressAnimator.duration = 700 // animation duration
                progressAnimator.start()
            }
            layout.findViewById<TextView>(R.id.TXT_TIER_INFO).text = item.upgradeTxt
        }

        // The page must be attached here before returning, because ViewPager does not add it to
        // the container itself.
        container.addView(layout)

        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison works because instantiateItem returns the inflated layout itself as
        // the page key.
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
