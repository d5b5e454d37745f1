package com.google.vr.platform;

import android.view.View;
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
        this.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
