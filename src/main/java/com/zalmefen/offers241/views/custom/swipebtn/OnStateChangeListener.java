package com.zalmefen.offers241.views.custom.swipebtn;

/** Told when a SwipeButton is swiped to its end (isRight true). */
public interface OnStateChangeListener {
    void onSwiped(boolean isRight);
}
