package com.google.vr.platform;

/**
 * Always shows the root view, because the constructor fixes the visibility flag to true.
 */
public final class SettingsOverlay$5
        implements Runnable
{
    final SettingsOverlay val$overlay;

    final boolean val$visible;

    public SettingsOverlay$5(SettingsOverlay overlay)
    {
        val$overlay = overlay;
        val$visible = true;
    }

    @Override
    public final void run()
    {
        val$overlay.rootView.setVisibility(SettingsOverlay.toVisibility(val$visible));
    }
}
