package com.zalmefen.adr.profile.views.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.u
import com.zalmefen.adr.profile.views.dialogs.RedemptionSavingHistoryDialog

class HistoryTabsAdapter(private val tabs: ArrayList<String>, fm: FragmentManager) : u(fm) {
    /**
     * Positions 0, 1 and 2 map to the default, secondary and tertiary history types. Any other
     * position falls back to typeDefault.
     */
    override fun a(position: Int): Fragment {
        return when (position) {
            0 -> RedemptionSavingHistoryDialog.newInstance(RedemptionSavingHistoryDialog.typeDefault)
            1 -> RedemptionSavingHistoryDialog.newInstance(RedemptionSavingHistoryDialog.typeSecondary)
            2 -> RedemptionSavingHistoryDialog.newInstance(RedemptionSavingHistoryDialog.typeTertiary)
            else -> RedemptionSavingHistoryDialog.newInstance(RedemptionSavingHistoryDialog.typeDefault)
        }
    }

    /**
     * The count follows the tabs list, so a fourth tab or later reuses the default type.
     */
    override fun c(): Int = tabs.size

    /**
     * The position must be within tabs, or this throws IndexOutOfBoundsException.
     */
    override fun b(position: Int): CharSequence {
        return tabs[position]
    }
}
