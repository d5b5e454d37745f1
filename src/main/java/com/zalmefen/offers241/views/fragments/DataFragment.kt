package com.zalmefen.offers241.views.fragments

import androidx.fragment.app.Fragment

/**
 * One page of DataPagerAdapter; its "data" and "position" arguments are set by the adapter.
 */
class DataFragment : Fragment() {

    private var listener: DataFragmentListener? = null

    interface DataFragmentListener

    companion object {
        fun setListener(fragment: DataFragment, listener: DataFragmentListener?) {
            fragment.listener = listener
        }
    }
}
