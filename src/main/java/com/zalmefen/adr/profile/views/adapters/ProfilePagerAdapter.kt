/*
 * Builds the three point-summary pages (earned, spent and bonus). Each page gets its total and its
 * section list from summaryData in an argument Bundle. The adapter registers itself as the refresh
 * listener of each fragment and routes all three refresh callbacks to listener.onSummaryAction, so
 * one handler reloads the summary. The page count comes from tabTitles, so the titles list and the
 * position branches must line up.
 */
package com.zalmefen.adr.profile.views.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalmefen.adr.network.responses.EarnedPointSectionItems
import com.zalmefen.adr.network.responses.PointSummaryApiResponse
import com.zalmefen.adr.network.responses.SpentPointSectionItems
import com.zalmefen.adr.profile.views.fragments.BonusPointFragment
import com.zalmefen.adr.profile.views.fragments.EarnedPointFragment
import com.zalmefen.adr.profile.views.fragments.SpentPointSummaryFragment

class ProfilePagerAdapter(private val tabTitles: ArrayList<String>,
                          private val summaryData: PointSummaryApiResponse.PointSummaryData,
                          fm: FragmentManager,
                          private val listener: PagerSummaryListener):FragmentPagerAdapter(fm), BonusPointFragment.BonusRefreshListener,EarnedPointFragment.EarnedRefreshListener, SpentPointSummaryFragment.SpentPointRefreshListener {

    /**
     * The owner implements this to reload the summary when any page asks for a refresh.
     */
    interface PagerSummaryListener {
        fun onSummaryAction()
    }

    /**
     * Positions 0, 1 and 2 map to earned, spent and bonus. Any other position gets a plain
     * EarnedPointFragment with no arguments and no refresh listener.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> {
            val earnedPoints = summaryData.totalEarned.toString()
            val bundle = Bundle()
            bundle.putString(EarnedPointFragment.earnedPointArgKey, earnedPoints)
            // A null earned section is replaced by an empty list, so the fragment always receives
            // a list.
            bundle.putSerializable(
                    EarnedPointFragment.earnedItemsArgKey,
                    summaryData.earnedSection ?: ArrayList<EarnedPointSectionItems>())


            EarnedPointFragment().apply {
                arguments = bundle
                EarnedPointFragment.setRefreshListener(this, this@ProfilePagerAdapter)
            }
        }
        1 -> {
            // A null spent total is passed as an empty string.
            val spentPoints = summaryData.totalSpent ?: ""
            val bundle = Bundle()
            bundle.putString(
                    SpentPointSummaryFragment.getPointArgKey(),
                    spentPoints)
            bundle.putSerializable(SpentPointSummaryFragment.getItemsArgKey(),  summaryData.spentSection ?: ArrayList<SpentPointSectionItems>())
            SpentPointSummaryFragment().apply {
                arguments = bundle
                SpentPointSummaryFragment.setRefreshListener(this, this@ProfilePagerAdapter)

            }
        }
        2 -> {
            val bonusPoints = summaryData.totalBonus.toString()
            val bundle = Bundle()
            bundle.putString(BonusPointFragment.bonusPointArgKey, bonusPoints)
            // Bonus items reuse the EarnedPointSectionItems type, so a null bonus section becomes
            // an empty list of that type.
            bundle.putSerializable(
                    BonusPointFragment.bonusItemsArgKey,
                    summaryData.bonusSection ?: ArrayList<EarnedPointSectionItems>())


            BonusPointFragment().apply {
                arguments = bundle
                BonusPointFragment.setRefreshListener(this, this@ProfilePagerAdapter)
            }
        }
        else -> EarnedPointFragment()
    }

    /**
     * The count follows tabTitles alone. For example, four titles would put an argument-less
     * EarnedPointFragment at position 3.
     */
    override fun getCount(): Int = tabTitles.size

    override fun getPageTitle(position: Int): CharSequence? = tabTitles[position]

    /**
     * All three fragment callbacks lead to the same onSummaryAction call.
     */
    override fun onRefreshRequested2() {
        listener.onSummaryAction()
    }

    override fun onRefreshRequested() {
        listener.onSummaryAction()
    }

    override fun onRefreshRequested3() {
        listener.onSummaryAction()
    }
}
