package com.appboy.events;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 * The news feed's card counts.
 */
public class FeedUpdatedEvent {

    private final int cardCount;
    private final int unreadCardCount;

    public FeedUpdatedEvent(int cardCount, int unreadCardCount) {
        this.cardCount = cardCount;
        this.unreadCardCount = unreadCardCount;
    }

    public int getCardCount() { return cardCount; }

    public int getUnreadCardCount() { return unreadCardCount; }
}
