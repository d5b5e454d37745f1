/*
 * Supplies one WizardContract page per Instruction, in list order. Each page gets its Instruction
 * as a Parcelable argument under "wizard", and the shared page navigator is set directly on the
 * fragment.
 */
package com.zalmefen.adr.startup.views.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.zalmefen.adr.profile.models.Instruction
import com.zalmefen.adr.startup.views.fragments.WizardContract

class WizardPagerAdapter(
    fm: FragmentManager,
    private val list: List<Instruction>,
    private val listener: WizardContract.PageNavigator
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        val wizard = list[position]
        val fragment = WizardContract()
        val bundle = Bundle()
        bundle.putParcelable("wizard", wizard)
        fragment.arguments = bundle
        fragment.listener = listener
        return fragment
    }
}
