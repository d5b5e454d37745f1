package com.appboy.ui;

import android.content.Context;
import android.content.Intent;

import com.appboy.IAppboyNavigator;
import com.appboy.ui.actions.NewsfeedAction;
import com.appboy.ui.actions.UriAction;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 * The default navigator runs the action; setAppboyNavigator replaces it.
 */
public class AppboyNavigator implements IAppboyNavigator {

    private static IAppboyNavigator navigator;

    public static void setAppboyNavigator(IAppboyNavigator appboyNavigator) { navigator = appboyNavigator; }

    public static IAppboyNavigator getAppboyNavigator() { return navigator != null ? navigator : new AppboyNavigator(); }

    @Override
    public void gotoNewsFeed(Context context, NewsfeedAction action) { action.execute(context); }

    @Override
    public void gotoUri(Context context, UriAction action) { action.execute(context); }

    @Override
    public int getIntentFlags(IntentFlagPurpose intentFlagPurpose) {
        return Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
    }
}
