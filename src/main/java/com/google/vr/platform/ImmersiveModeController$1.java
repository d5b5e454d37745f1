package com.google.vr.platform;

import android.os.Handler;
import android.view.View;

/**
 * Hides the system UI again 2000 ms after the navigation bar returns, running on the given
 * handler's thread.
 */
public final class ImmersiveModeController$1
        implements View.OnSystemUiVisibilityChangeListener
{
    final ImmersiveModeController val$controller;

    final Handler val$handler;

    public ImmersiveModeController$1(ImmersiveModeController controller, Handler handler)
    {
        val$controller = controller;
        val$handler = handler;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility)
    {
        // The navigation bar is visible again: hide the system UI after a delay.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            // Each qualifying change queues its own re-hide and none is cancelled, so rapid
            // changes can trigger several hide calls.
            val$handler.postDelayed(new Runnable()
            {
                @Override
                public final void run()
                {
                    ImmersiveModeController$1.this.val$controller.hideSystemUi();
                }
            }, 2000L);
        }
    }
}
