/*
 * Tells the paged outlet list how to diff: outlets with equal ids are the same row, and equals
 * decides whether that row's content changed.
 */
package com.zalmefen.adr.profile.views.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zalmefen.offers241.models.outlets.Outlet

object OutletDiffHolder {
    val callback = object : DiffUtil.ItemCallback<Outlet>() {
        override fun areItemsTheSame(oldItem: Outlet, newItem: Outlet): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Outlet, newItem: Outlet): Boolean = oldItem.equals(newItem)
    }
}
