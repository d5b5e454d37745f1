/*
 * Supplies one RedemptionHistoryFragment per monthly redemption group to a ViewPager, with the
 * month name as that page's title. Every page gets the same totalHistory, currency and type
 * values, plus its own month object, through its arguments bundle.
 */
package com.zalmefen.adr.profile.views.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalmefen.adr.network.responses.RedemptionHistoryApiResponse.MonthlyWiseRedemption
import com.zalmefen.adr.profile.views.fragments.RedemptionHistoryFragment

class RedemptionMonthPagerAdapter(fm: FragmentManager, private val months: ArrayList<MonthlyWiseRedemption>, private val totalHistory: Int, private val currency: String, private val type: Int) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return months.size
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, and
     * passing the data as arguments lets the framework restore it when the fragment is recreated.
     */
    override fun getItem(position: Int): Fragment {
        val monthItem = months[position]
        val redemptionHistoryFragment = RedemptionHistoryFragment()
        val bundle = Bundle()
        bundle.putSerializable("monthly_redemption", monthItem)
        bundle.putInt("type", type)
        bundle.putInt("total_history", totalHistory)
        bundle.putString("currency", currency)
        redemptionHistoryFragment.arguments = bundle
        return redemptionHistoryFragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val monthItem = months[position]
        return monthItem.month
    }
}
