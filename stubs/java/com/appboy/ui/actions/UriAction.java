package com.appboy.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 * Executing opens the URI with ACTION_VIEW in a new task.
 */
public class UriAction {

    private final Uri uri;

    public UriAction(Uri uri) { this.uri = uri; }

    public Uri getUri() { return uri; }

    public void execute(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
