/*
 * Maps AppBarLayout offsets to EXPANDED, COLLAPSED or IDLE, and calls onStateChanged only when the
 * state changes, not on every scroll step. For example, with a total scroll range of 300, offsets
 * 0, -150 and -300 give EXPANDED, IDLE and COLLAPSED.
 */
package com.zalmefen.offers241.utils;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int offset, int totalScrollRange);

    /**
     * Starts as IDLE, so an in-between offset on the first callback reports nothing.
     */
    private State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Tested first, so a zero scroll range counts as expanded.
        if (offset == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, offset, appBarLayout.getTotalScrollRange());
            }
            state = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, offset, appBarLayout.getTotalScrollRange());
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, offset, appBarLayout.getTotalScrollRange());
            }
            state = State.IDLE;
        }
    }
}
