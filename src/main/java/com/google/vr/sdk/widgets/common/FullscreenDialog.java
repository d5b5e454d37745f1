package com.google.vr.sdk.widgets.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.google.vr.platform.ImmersiveModeController;

/**
 * Dialog that shows the specified view fullscreen and hides the system UI while it is shown.
 */
public class FullscreenDialog extends Dialog {
  private static final String TAG = "a";
  private final View view;
  private FullscreenCallback callback;
  private final ViewGroup container;
  private ImmersiveModeController rotationLocker;
  private ViewGroup originalParent;

  public FullscreenDialog(Context context, View view, FullscreenCallback callback) {
    super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    this.view = view;
    this.callback = callback;
    this.container = new FrameLayout(context);
    setContentView(container);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Move view to the dialog.
    originalParent = (ViewGroup) view.getParent();
    originalParent.removeView(view);
    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  @Override
  protected void onStop() {
    // Move the view back to the original parent.
    container.removeView(view);
    // The view is added back as the parent's last child, not at its former index.
    originalParent.addView(view);
    super.onStop();
  }

  @Override
  public void show() {
    super.show();
    // Hide system UI while the dialog is shown.
    rotationLocker = new ImmersiveModeController(getWindow());
    rotationLocker.hideSystemUi();
    if (Build.VERSION.SDK_INT < 19) {
      // Below API 19, watch system UI visibility changes.
      Handler handler = new Handler();
      rotationLocker.window.getDecorView().setOnSystemUiVisibilityChangeListener(
          new ImmersiveModeController.ReHideOnBarsShown(rotationLocker, handler));
    }
  }
}
