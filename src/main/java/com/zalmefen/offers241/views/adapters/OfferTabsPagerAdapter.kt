/*
 * Pages one OutletsFragment per OfferTab, giving each fragment its tab and the screen and
 * sub-screen names as arguments, and uses the tab's name as the page title.
 */
package com.zalmefen.offers241.views.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalmefen.offers241.models.OfferTab
import com.zalmefen.offers241.views.fragments.OutletsFragment

class OfferTabsPagerAdapter(
    fragmentManager: FragmentManager, private val tabs: ArrayList<OfferTab>, private val screenName: String,
    private val subCategoryName: String
) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(position: Int): Fragment {
        val tab = tabs.get(position)
        val args = Bundle()
        // The tab is stored as Serializable, and every page receives the same two screen-name
        // strings alongside it.
        args.putSerializable("arg_tab", tab)
        args.putString("screen_name", screenName)
        args.putString("sub_screen_name", subCategoryName)
        val fragment = OutletsFragment()
        fragment.setArguments(args)
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs.get(position).name
    }
}
