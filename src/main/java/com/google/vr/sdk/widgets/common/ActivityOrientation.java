package com.google.vr.sdk.widgets.common;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Holds an activity and reports its current orientation.
 */
final class ActivityOrientation {

  /** The activity whose orientation is checked. */
  Activity activity;

  int orientation;

  boolean locked;

  public ActivityOrientation(Activity activity) {
    this.activity = activity;
  }

  /**
   * Reads the live configuration on each call; the orientation and locked fields play no part
   * here.
   */
  public final boolean isPortrait() {
    return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }
}
