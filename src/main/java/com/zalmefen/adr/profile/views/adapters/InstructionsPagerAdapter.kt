/*
 * Builds one InstructionFragment per Instruction for a view pager and passes each instruction to
 * its fragment in the fragment's arguments.
 */
package com.zalmefen.adr.profile.views.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalmefen.adr.profile.models.Instruction
import com.zalmefen.adr.profile.views.fragments.InstructionFragment

class InstructionsPagerAdapter(fm: FragmentManager, private val instructions: List<Instruction>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int = instructions.size

    override fun getItem(position: Int): Fragment {
        val instruction = instructions[position]
        val fragment = InstructionFragment()
        val bundle = Bundle()
        // The Instruction is stored as a Parcelable under the "instruction" key, and the fragment
        // must read it back with that same key.
        bundle.putParcelable("instruction", instruction)
        fragment.arguments = bundle
        return fragment
    }
}
