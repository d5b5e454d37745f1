/*
 * Watches a RecyclerView adapter's item insertions and removals, passing both events straight to
 * the base observer without doing anything else.
 */
package com.zalmefen.offers241.views.fragments

import androidx.recyclerview.widget.RecyclerView

class OutletsDataObserver : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
    }
}
