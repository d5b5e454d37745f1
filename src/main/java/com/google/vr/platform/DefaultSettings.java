package com.google.vr.platform;

import com.google.vr.sdk.proto.SceneProto.Scene;

// The settings used when no provider supplies any.
public final class DefaultSettings
{
    public static Scene get()
    {
        return new Scene();
    }
}
