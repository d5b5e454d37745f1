package com.google.vr.platform;

import com.google.vr.sdk.proto.SceneProto.Scene;

/**
 * Source of the Scene settings. close releases whatever an implementation holds, if anything.
 */
public abstract interface SettingsProvider
{
    public abstract Scene getSettings();

    public abstract void close();
}
