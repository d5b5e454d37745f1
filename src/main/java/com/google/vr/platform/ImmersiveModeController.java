package com.google.vr.platform;

import android.os.Handler;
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

    /**
     * Hides the system UI again 2000 ms after the navigation bar returns, running on the given
     * handler's thread.
     */
    public static final class ReHideOnBarsShown
            implements View.OnSystemUiVisibilityChangeListener
    {
        final ImmersiveModeController controller;

        final Handler handler;

        public ReHideOnBarsShown(ImmersiveModeController controller, Handler handler)
        {
            this.controller = controller;
            this.handler = handler;
        }

        @Override
        public final void onSystemUiVisibilityChange(int visibility)
        {
            // The navigation bar is visible again: hide the system UI after a delay.
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                // Each qualifying change queues its own re-hide and none is cancelled, so rapid
                // changes can trigger several hide calls.
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        controller.hideSystemUi();
                    }
                }, 2000L);
            }
        }
    }
}
