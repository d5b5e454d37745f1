package com.google.vr.platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageChecks
{
    /**
     * Matches on the prefix only, and null yields false instead of throwing.
     */
    public static boolean isGooglePackage(String packageName)
    {
        return (packageName != null) && (packageName.startsWith("com.google."));
    }

    // True for system apps and updated system apps.
    public static boolean isSystemApp(Context context, String packageName)
    {
        int flags;
        try
        {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                flags = applicationInfo.flags;
            } else {
                flags = 0;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // An unknown or uninstalled package counts as not a system app.
            return false;
        }
        return ((flags & 0x1) != 0) || ((flags & 0x80) != 0);
    }
}
