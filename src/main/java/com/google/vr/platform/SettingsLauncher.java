package com.google.vr.platform;

import android.content.Context;
import android.content.Intent;

public final class SettingsLauncher
{
    // Opens the system VR settings screen.
    public static void launchSettings(Context context)
    {
        Intent intent = new Intent("android.settings.VR_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
