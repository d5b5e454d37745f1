package com.google.vr.sdk.widgets.common;

import android.content.pm.PackageManager;

/** Utility class for sensor checks. */
public final class SensorSupportChecker {
  /** True if sensor support should be mocked as true. */
  public static boolean forceSupported;
  public static boolean forceUnsupported;
  public static boolean debugFlag;

  private PackageManager packageManager;
  
  public SensorSupportChecker(PackageManager packageManager) {
	    this.packageManager = packageManager;
  }

  /**
   * Checks if sensors for VR are available and enough to handle head-tracked
   * rendering.
   *
   * <p>
   * Necessary sensors are:
   *
   * <ul>
   * <li>Gyroscope.
   * <li>Accelerometer.
   * </ul>
   *
   * @return true if those sensors are present.
   */
  public final boolean hasSensors() {
    // forceSupported is checked first, so it wins when both flags are set.
    if (forceSupported) {
      return true;
    }
    if (forceUnsupported) {
      return false;
    }
    // Both a gyroscope and an accelerometer are required.
    return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
        && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
  }

  public static boolean isDebugFlag() {
    return debugFlag;
  }
}
