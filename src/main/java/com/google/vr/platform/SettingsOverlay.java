package com.google.vr.platform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zalmefen.adr.R;

/**
 * Any thread may set the UI state held in the volatile fields, and the setters forward the view
 * updates to the main thread.
 */
public final class SettingsOverlay
{
    ImageButton backButton;

    volatile Runnable backButtonListener = null;
    RelativeLayout bottomBar;
    final Context context;
    ImageButton settingsButton;
    volatile Runnable settingsClickListener;

    public volatile boolean rootVisible = true;
    public RelativeLayout rootView;

    private volatile boolean bottomBarVisible = true;
    private volatile boolean settingsButtonVisible = true;
    volatile Runnable transitionListener = null;
    TransitionView viewer;
    volatile String viewerName;
    volatile boolean viewerVisible = false;

    public SettingsOverlay(Context context)
    {
        this.context = context;
        inflate2(R.layout.vr_settings_overlay);
    }

    /**
     * Replaces rootView and its children, and resets the settings click action to launching
     * settings. Initial visibilities come from the stored state fields, so state set earlier
     * survives.
     */
    public final void inflate2(int layoutId)
    {
        this.rootView = ((RelativeLayout)LayoutInflater.from(this.context).inflate(layoutId, null, false));
        this.settingsClickListener = new Runnable()
        {
            @Override
            public final void run()
            {
                SettingsLauncher.launchSettings(SettingsOverlay.this.context);
            }
        };
        this.settingsButton = ((ImageButton)this.rootView.findViewById(R.id.settings_button));
        this.settingsButton.setVisibility(toVisibility(this.settingsButtonVisible));
        this.settingsButton.setContentDescription("Settings");
        this.settingsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // Read once into a local so a concurrent change cannot make it null between the
                // check and the call.
                Runnable listener = SettingsOverlay.this.settingsClickListener;
                if (listener != null) {
                    listener.run();
                }
            }
        });
        this.backButton = ((ImageButton)this.rootView.findViewById(R.id.back_button));
        this.backButton.setVisibility(toVisibility(hasBackButtonListener()));
        this.backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                Runnable listener = SettingsOverlay.this.backButtonListener;
                if (listener != null) {
                    listener.run();
                }
            }
        });
        this.bottomBar = ((RelativeLayout)this.rootView.findViewById(R.id.bottom_bar));
        this.bottomBar.setVisibility(toVisibility(this.bottomBarVisible));
    }

    public final void setSettingsButtonVisible(final boolean visible)
    {
        // Stored before posting so a later inflation picks up the new value.
        settingsButtonVisible = visible;
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public final void run()
            {
                SettingsOverlay.this.settingsButton.setVisibility(SettingsOverlay.toVisibility(visible));
            }
        });
    }

    public final void setBackButtonListener(final Runnable listener)
    {
        // Stored first so a viewer created later also receives this listener.
        backButtonListener = listener;
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public final void run()
            {
                boolean hasListener;
                if (listener != null) {
                    hasListener = true;
                } else {
                    hasListener = false;
                }
                // A null listener hides the back button and a non-null one shows it.
                backButton.setVisibility(SettingsOverlay.toVisibility(hasListener));
                if (viewer != null) {
                    viewer.setBackButtonListener(listener);
                }
            }
        });
    }

    public final void setBottomBarVisible(final boolean visible)
    {
        bottomBarVisible = visible;
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public final void run()
            {
                bottomBar.setVisibility(toVisibility(visible));
            }
        });
    }

    public final void setViewerVisible(final boolean visible)
    {
        viewerVisible = visible;
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public final void run()
            {
                // Hiding never forces the viewer to be created.
                if ((!visible) && (viewer == null)) {
                    return;
                }
                SettingsOverlay overlay = SettingsOverlay.this;
                RelativeLayout.LayoutParams layoutParams;
                // The viewer view is created lazily on first use.
                if (overlay.viewer == null)
                {
                    overlay.viewer = new TransitionView(overlay.context);
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    overlay.viewer.setLayoutParams(layoutParams);
                    // This starts from the latest stored request, which may already differ from
                    // this call's value. The final setVisibility then applies this call's value.
                    overlay.viewer.setVisibility(toVisibility(viewerVisible));
                    if (viewerName != null) {
                        overlay.viewer.setViewerName(viewerName);
                    }
                    if (transitionListener != null) {
                        overlay.viewer.setTransitionListener(transitionListener);
                    }
                    // Passed even when null, unlike the name and the transition listener.
                    overlay.viewer.setBackButtonListener(backButtonListener);
                    overlay.rootView.addView(overlay.viewer);
                }
                overlay.viewer.setVisibility(toVisibility(visible));
            }
        });
    }

    public final void setViewerName(final String name)
    {
        // Kept so that a viewer created later gets the name.
        viewerName = name;
        MainThreadRunner.runOnMainThread(new Runnable()
        {
            @Override
            public final void run()
            {
                if (viewer != null) {
                    viewer.setViewerName(name);
                }
            }
        });
    }

    private boolean hasBackButtonListener()
    {
        return backButtonListener != null;
    }

    // Maps to View.VISIBLE or View.GONE.
    static int toVisibility(boolean visible)
    {
        int visibility;
        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        return visibility;
    }

    /**
     * Always shows the root view, because the constructor fixes the visibility flag to true.
     */
    public static final class ShowRootView
            implements Runnable
    {
        final SettingsOverlay overlay;

        final boolean visible;

        public ShowRootView(SettingsOverlay overlay)
        {
            this.overlay = overlay;
            this.visible = true;
        }

        @Override
        public final void run()
        {
            overlay.rootView.setVisibility(SettingsOverlay.toVisibility(visible));
        }
    }
}
