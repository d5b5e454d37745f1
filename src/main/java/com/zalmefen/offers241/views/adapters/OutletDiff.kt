/*
 * Supplies the one DiffUtil callback used by the paged outlet adapter. Rows are matched by id, and
 * a matched row is rebound only when equals reports a difference.
 */
package com.zalmefen.offers241.views.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zalmefen.offers241.models.outlets.Outlet

object OutletDiff {
    val callback: OutletDiffCallback = OutletDiffCallback()

    class OutletDiffCallback : DiffUtil.ItemCallback<Outlet>() {
        override fun areItemsTheSame(oldItem: Outlet, newItem: Outlet): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Outlet, newItem: Outlet): Boolean {
            return oldItem == newItem
        }
    }
}
