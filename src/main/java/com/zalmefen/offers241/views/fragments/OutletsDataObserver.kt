package com.zalmefen.offers241.views.fragments

import androidx.recyclerview.widget.RecyclerView

/**
 * Only delegates to the base callbacks, so registering it adds no behavior.
 */
class OutletsDataObserver : RecyclerView.AdapterDataObserver() {

    override fun a(positionStart: Int, itemCount: Int) {
        super.a(positionStart, itemCount)
    }

    override fun b(positionStart: Int, itemCount: Int) {
        super.b(positionStart, itemCount)
    }
}
