package com.braze;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 * It keeps the activities blocked from in-app messages and does nothing on the lifecycle events.
 */
public class BrazeActivityLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {

    private final Set<Class<?>> inAppMessagingRegistrationBlocklist;

    public BrazeActivityLifecycleCallbackListener(Set<Class<?>> inAppMessagingRegistrationBlocklist) {
        this.inAppMessagingRegistrationBlocklist = inAppMessagingRegistrationBlocklist;
    }

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
