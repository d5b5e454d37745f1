package com.appboy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.braze.configuration.BrazeConfig;
import com.braze.images.IBrazeImageLoader;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 * It keeps the configuration, the current user and the push token in memory and sends nothing.
 * The news feed is held in memory too and is empty: a subscriber gets it on subscribing and on each refresh.
 */
public class Appboy {

    private static Appboy instance;
    private static BrazeConfig config;

    private AppboyUser currentUser;
    private String pushToken;
    private IBrazeImageLoader imageLoader;
    private final List<IEventSubscriber<FeedUpdatedEvent>> feedSubscribers = new ArrayList<>();

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) instance = new Appboy();
        return instance;
    }

    public static boolean configure(Context context, BrazeConfig brazeConfig) {
        config = brazeConfig;
        return true;
    }

    public void changeUser(String userId) {
        if (currentUser == null || !userId.equals(currentUser.getUserId())) currentUser = new AppboyUser(userId);
    }

    public AppboyUser getCurrentUser() { return currentUser; }

    public void registerAppboyPushMessages(String token) { pushToken = token; }

    public void setImageLoader(IBrazeImageLoader loader) { imageLoader = loader; }

    public void subscribeToFeedUpdates(IEventSubscriber<FeedUpdatedEvent> subscriber) {
        feedSubscribers.add(subscriber);
        subscriber.trigger(new FeedUpdatedEvent(0, 0));
    }

    public void requestFeedRefresh() {
        for (IEventSubscriber<FeedUpdatedEvent> subscriber : new ArrayList<>(feedSubscribers)) {
            subscriber.trigger(new FeedUpdatedEvent(0, 0));
        }
    }

    public <T> void removeSingleSubscription(IEventSubscriber<T> subscriber, Class<T> eventClass) {
        feedSubscribers.remove(subscriber);
    }
}
