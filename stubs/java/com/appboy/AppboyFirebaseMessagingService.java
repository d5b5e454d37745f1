package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for the Braze (Appboy) SDK's Firebase push handler (com.appboy:android-sdk-ui, not served at
 * this API): only the called member. It shows no notification; it tells whether the message is a Braze
 * push (data key "_ab" set to "true"), as the SDK's handler does before handling it.
 */
public class AppboyFirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return remoteMessage != null && "true".equals(remoteMessage.getData().get("_ab"));
    }
}
