/*
 * Builds one DataFragment per list element for a fragment pager, putting the element under "data"
 * and its index under "position" in the fragment arguments and attaching the shared listener
 * before returning it.
 */
package com.zalmefen.offers241.views.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalmefen.offers241.views.fragments.DataFragment
import java.io.Serializable

class DataPagerAdapter(
    fm: FragmentManager,
    private val fragments: ArrayList<*>?,
    private val listener: DataFragment.DataFragmentListener?
) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        // Each element must be Serializable or this cast throws; a null list would throw here as
        // well, though getCount reports zero pages for it.
        val data = fragments!![position] as Serializable
        val fragment = DataFragment()
        val bundle = Bundle()
        bundle.putSerializable("data", data)
        bundle.putInt("position", position)
        fragment.arguments = bundle
        DataFragment.setListener(fragment, listener)
        return fragment
    }
}
