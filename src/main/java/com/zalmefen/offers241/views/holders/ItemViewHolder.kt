/*
 * A plain RecyclerView holder that just wraps the item view it is given.
 */
package com.zalmefen.offers241.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view)
