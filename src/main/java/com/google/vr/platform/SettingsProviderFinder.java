package com.google.vr.platform;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsProviderFinder
{
    private static final String TAG = "o";
    private static SettingsProvider cachedProvider;

    /**
     * Returns a ContentSettingsProvider over the first authority whose client can be acquired,
     * otherwise a NullSettingsProvider. It never returns null. The acquired client is handed to
     * the returned provider.
     */
    public static SettingsProvider findProvider(Context context)
    {
        SettingsProvider provider = cachedProvider;
        if (provider != null) {
            return provider;
        }
        List<String> authorities = queryProviderAuthorities(context);
        ProviderConnection connection = null;
        if (authorities != null)
        {
            // Use the first authority whose provider can be acquired.
            for (String authority : authorities)
            {
                ContentProviderClient contentProviderClient = context.getContentResolver().acquireContentProviderClient(authority);
                // A null client means this provider cannot be reached, so the next authority is
                // tried.
                if (contentProviderClient != null)
                {
                    connection = new ProviderConnection(contentProviderClient, authority);
                    break;
                }
            }
        }
        if (connection != null) {
            return new ContentSettingsProvider(connection.client, connection.authority);
        }
        return new NullSettingsProvider();
    }

    /**
     * True when any qualifying authority is listed, even if acquiring its client would later fail
     * in findProvider.
     */
    public static boolean hasProvider(Context context)
    {
        SettingsProvider provider = cachedProvider;
        if ((provider != null) && ((provider instanceof ContentSettingsProvider))) {
            return true;
        }
        List<String> authorities = queryProviderAuthorities(context);
        return (authorities != null) && (!authorities.isEmpty());
    }

    // Authorities of VR settings providers published by Google system packages.
    private static List<String> queryProviderAuthorities(Context context)
    {
        // queryIntentContentProviders is only available from API 19.
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentContentProviders(new Intent("android.content.action.VR_SETTINGS_PROVIDER"), 0);
        if ((resolveInfos != null) && (!resolveInfos.isEmpty()))
        {
            List<String> authorities = new ArrayList<>();
            Iterator<ResolveInfo> iterator = resolveInfos.iterator();
            while (iterator.hasNext())
            {
                ProviderInfo providerInfo = iterator.next().providerInfo;
                // Both checks must pass. A Google package name alone is not enough, and the
                // package must also be a system app.
                if ((PackageChecks.isGooglePackage(providerInfo.packageName)) && (PackageChecks.isSystemApp(context, providerInfo.packageName))) {
                    authorities.add(providerInfo.authority);
                }
            }
            // May be empty when results exist but none qualify. Callers handle null and empty
            // alike.
            return authorities;
        }
        return null;
    }

    public static final class ProviderConnection
    {
        public final ContentProviderClient client;
        public final String authority;

        ProviderConnection(ContentProviderClient client, String authority)
        {
            this.client = client;
            this.authority = authority;
        }
    }
}
