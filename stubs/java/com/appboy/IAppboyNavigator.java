package com.appboy;

import android.content.Context;

import com.appboy.ui.actions.NewsfeedAction;
import com.appboy.ui.actions.UriAction;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 */
public interface IAppboyNavigator {

    enum IntentFlagPurpose { NOTIFICATION_ACTION_WITH_DEEPLINK, NOTIFICATION_PUSH_STORY_PAGE_CLICK, URI_ACTION_OPEN_WITH_WEBVIEW_ACTIVITY, URI_ACTION_OPEN_WITH_ACTION_VIEW, URI_UTILS_GET_MAIN_ACTIVITY_INTENT }

    void gotoNewsFeed(Context context, NewsfeedAction action);

    void gotoUri(Context context, UriAction action);

    int getIntentFlags(IntentFlagPurpose intentFlagPurpose);
}
