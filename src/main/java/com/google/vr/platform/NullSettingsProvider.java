package com.google.vr.platform;

import com.google.vr.sdk.proto.SceneProto.Scene;

// Fallback used when no settings content provider is available.
public final class NullSettingsProvider
        implements SettingsProvider
{
    private static final String TAG = "f";

    @Override
    public final Scene getSettings()
    {
        return DefaultSettings.get();
    }

    /**
     * Nothing is held, so close has nothing to release and repeated calls do no harm.
     */
    @Override
    public final void close() {}
}
