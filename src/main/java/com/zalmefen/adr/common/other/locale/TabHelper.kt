package com.zalmefen.adr.common.other.locale

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalmefen.adr.R
import com.google.android.material.tabs.TabLayout
import com.zalmefen.adr.common.utils.CommonUtils
import com.zalmefen.adr.rewards.RewardsSection

class TabHelper {

    companion object {
        /**
         * mTabsTitleList needs at least tabCount entries, or indexing throws. tabViewType is
         * always the point-summary key, so every tab gets that layout.
         */
        fun populateTabs(context: Context, position: Int, tabsTier: TabLayout, mTabsTitleList: ArrayList<String>) {
            val tabViewType =
                RewardsSection.POINT_SUMMARY.key
            val selectedTabPosition = position

            // First pass gives every tab a plain, unselected view.
            for (i in 0 until tabsTier.tabCount) {
                // Get the tab
                val tab = tabsTier.getTabAt(i)!!
                tab.customView = null
                // Generate the view for this tab
                val tabTitle = mTabsTitleList[i]
                tab.customView = createTabView(context, tabTitle!!, tabViewType)
            }
            // Get the tab
            val tab = tabsTier.getTabAt(selectedTabPosition)
            tab?.customView = null
            tab?.apply {
                // Generate the view for this tab
                val tabTitle = mTabsTitleList[selectedTabPosition]
                var mTabView: View
                mTabView = if (tabViewType == RewardsSection.POINT_SUMMARY.key) {
                    LayoutInflater.from(context).inflate(R.layout.layout_custom_tab_point_summary, null)
                } else if (tabViewType == RewardsSection.CLO.key) {
                    LayoutInflater.from(context).inflate(R.layout.layout_custom_tab_clo, null)
                } else {
                    LayoutInflater.from(context).inflate(R.layout.layout_custom_tab_point_summary, null)
                }
                mTabView.findViewById<TextView>(R.id.tabTextView).text =
                    tabTitle
                mTabView.findViewById<TextView>(R.id.tabTextView).typeface =
                    CommonUtils.Helpers.loadFont(context, R.font.mark_pro_bold_monstersb)!!
                customView = mTabView
            }
        }

        /**
         * Inflates the tab view for the given tab type and sets its title.
         * @param context - The {@link Context} to inflate the view with.
         * @param tabTitle - The title shown on the tab
         * @param tabViewType - The key of the section that picks the tab layout
         */
        fun createTabView(context: Context, tabTitle: String, tabViewType: String): View {
            // Any unknown type falls back to custom_tab. Every title starts unselected.
            return if (tabViewType == RewardsSection.POINT_SUMMARY.key) {
                val mTabView = LayoutInflater.from(context).inflate(R.layout.layout_custom_tab_point_summary, null)
                mTabView.findViewById<TextView>(R.id.tabTextView).text =
                    tabTitle
                mTabView.findViewById<TextView>(R.id.tabTextView).isSelected = false
                mTabView
            } else if (tabViewType == RewardsSection.CLO.key) {
                val mTabView = LayoutInflater.from(context).inflate(R.layout.layout_custom_tab_clo, null)
                mTabView.findViewById<TextView>(R.id.tabTextView).text =
                    tabTitle
                mTabView.findViewById<TextView>(R.id.tabTextView).isSelected = false
                mTabView
            } else {
                val mTabView = LayoutInflater.from(context).inflate(R.layout.custom_tab, null)
                val rewardsTabTextView = mTabView.findViewById<TextView>(R.id.tabTextView)
                rewardsTabTextView.text = tabTitle
                rewardsTabTextView.isSelected = false
                mTabView
            }
        }
    }
}
