package com.google.vr.platform;

import android.view.Window;

/**
 * Holds the window so the system UI flags can be applied again whenever the bars reappear.
 */
public final class ImmersiveModeController
{
    public final Window window;

    public ImmersiveModeController(Window window)
    {
        this.window = window;
    }

    // Sticky immersive fullscreen: hides the status and navigation bars.
    public final void hideSystemUi()
    {
        this.window.getDecorView().setSystemUiVisibility(5894);
    }
}
