package com.appboy.ui.actions;

import android.content.Context;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 * There is no news feed screen here, so executing does nothing.
 */
public class NewsfeedAction {
    public void execute(Context context) {}
}
