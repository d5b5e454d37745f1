package com.appboy.events;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 */
public interface IEventSubscriber<T> {
    void trigger(T event);
}
