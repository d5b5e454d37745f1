package com.google.vr.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class StoragePermissions
{
    private static final String TAG = "i";

    public static void requestStoragePermission(Context context)
    {
        // Below API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            return;
        }
        Activity activity = ContextUtils.getActivity(context);
        // Without an Activity no request can be shown, so it returns silently.
        if (activity == null) {
            return;
        }
        // 239 is the permission request code.
        activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 239);
    }
}
