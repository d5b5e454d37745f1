/*
 * Turns a view click into a callback call with a fixed position: each listener keeps the callback
 * and index given when it is built, and passes that index on every click, whatever view was
 * clicked.
 */
package com.zalmefen.adr.click;

import android.view.View;

public final class IndexedClickListener implements View.OnClickListener {

    final ItemClickCallback callback;
    final int position;

    public IndexedClickListener(ItemClickCallback callback,
                                int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        callback.onPositionClicked(position);
    }

    public interface ItemClickCallback {
        void onPositionClicked(int position);
    }
}
