/*
 * Supplies the pages of a tabbed history screen. The titles and page count come from the tabs
 * list, and each page is a RedemptionSavingHistoryDialog created for the history type that matches
 * its position.
 */
package com.zalmefen.adr.profile.views.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalmefen.adr.profile.views.dialogs.RedemptionSavingHistoryDialog

class HistoryTabsAdapter(private val tabs: ArrayList<String>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Positions 0, 1 and 2 map to the redemption, saving and online-offers history types. Any other
     * position falls back to TYPE_REDEMPTION.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> RedemptionSavingHistoryDialog.newInstance(RedemptionSavingHistoryDialog.TYPE_REDEMPTION)
            1 -> RedemptionSavingHistoryDialog.newInstance(RedemptionSavingHistoryDialog.TYPE_SAVING)
            2 -> RedemptionSavingHistoryDialog.newInstance(RedemptionSavingHistoryDialog.TYPE_ONLINE_OFFERS)
            else -> RedemptionSavingHistoryDialog.newInstance(RedemptionSavingHistoryDialog.TYPE_REDEMPTION)
        }
    }

    /**
     * The page count follows tabs, not the three known types, so a fourth entry gets a
     * TYPE_REDEMPTION page.
     */
    override fun getCount(): Int = tabs.size

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are read by index, so tabs must list its names in redemption, saving,
        // online-offers order.
        return tabs[position]
    }
}
