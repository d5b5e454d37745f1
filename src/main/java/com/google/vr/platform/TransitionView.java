package com.google.vr.platform;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The viewer transition screen that SettingsOverlay adds over its root view.
 */
public final class TransitionView extends FrameLayout
{
    String viewerName;
    Runnable transitionListener;
    Runnable backButtonListener;

    public TransitionView(Context context)
    {
        super(context);
    }

    public final void setViewerName(String name)
    {
        this.viewerName = name;
    }

    public final void setTransitionListener(Runnable listener)
    {
        this.transitionListener = listener;
    }

    public final void setBackButtonListener(Runnable listener)
    {
        this.backButtonListener = listener;
    }
}
