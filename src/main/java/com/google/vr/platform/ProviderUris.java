package com.google.vr.platform;

import android.net.Uri;

public final class ProviderUris
{
    public static Uri buildContentUri(String authority, String path)
    {
        return new Uri.Builder().scheme("content").authority(authority).path(path).build();
    }
}
