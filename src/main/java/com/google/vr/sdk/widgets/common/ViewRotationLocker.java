package com.google.vr.sdk.widgets.common;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;

/**
 * Will fixate view on the board so the view will always point to the bottom of the device, even if
 * device is rotated to landscape. The view should have {@code match_parent} width and height and no
 * translation.
 */
public final class ViewRotationLocker {
  /** The view being rotated. */
  final View view;

  /**
   * Default, portrait device position, when user started to use this and the view should be pointed
   * to the bottom realword bottom. Expressed like orientation is used in
   * {@code OrientationEventListener}.
   */
  final int baseAngle;

  /** Current view rotation. */
  int currentRotation;

  /** Cached view height. */
  int cachedHeight;

  /** Cached view width. */
  int cachedWidth;

  /** {@code OrientationEventListener} notifying on device rotation. */
  OrientationEventListener orientationListener;

  /**
   * Constructs a new instance.
   *
   * @param context context used to listen for rotations
   * @param view      view being hanged on the board
   * @param startingDeviceRotation it should be zero for portrait, 90 for landscape, 180 for
   *                               portrait inverted, 270 for landscape spinned
   * @param enabled whether orientation changes rotate the view
   */
  public ViewRotationLocker(Context context, View view,
      int startingDeviceRotation, boolean enabled) {
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    // Missing layout params count as MATCH_PARENT.
    boolean matchedParent = (layoutParams == null || (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
          && layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT))
          && view.getTranslationX() == 0 && view.getTranslationY() == 0;
    if (!matchedParent) {
      throw new IllegalArgumentException(
          "View should have MATCH_PARENT layout and no translation.");
    }
    // Inverted starts fold onto their upright angle: 180 becomes 0 and 270 becomes 90.
    if (startingDeviceRotation < 180) {
      baseAngle = startingDeviceRotation;
    } else {
      baseAngle = startingDeviceRotation - 180;
    }
    this.view = view;
    orientationListener = new OrientationEventListener(context) {
      @Override
      public void onOrientationChanged(int orientation) {
    	// enabled is fixed at construction; when it is false, every orientation event is ignored.
    	if (!enabled) return;  
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
          return;
        }
        // For baseAngle 0, orientation 0..359 maps to -179..180. For example, 300 becomes -60.
        int currentAngle = orientation + baseAngle;
        if (currentAngle > 180) {
          currentAngle -= 360;
        }
        int rotationDeltaAngle = currentAngle - currentRotation;
        if (rotationDeltaAngle > 180) {
          rotationDeltaAngle = 360 - rotationDeltaAngle;
        }
        if (rotationDeltaAngle < -180) {
          rotationDeltaAngle = 360 + rotationDeltaAngle;
        }
        int distanceToCurrentSnappingAngle = 90;
        // The device must be rotated more than 70 degrees before the view rotates with it.
        if (Math.abs(rotationDeltaAngle) > 90 - 20) {
          if (view.getParent() == null) {
            // Not attached to the window.
            return;
          }
          // A zero size means the view has not been laid out yet; the event is skipped until real
          // sizes are available.
          if (cachedWidth == 0 || cachedHeight == 0) {
            // Wait until now. When the view is just landed on the layout,
            // it will return zeros.
            cachedWidth = view.getWidth();
            cachedHeight = view.getHeight();
            if (cachedWidth == 0 || cachedHeight == 0) {
              return;
            }
          }
          // Round to the nearest right angle from the base angle of this device.
          int newRotation = (int) (
              distanceToCurrentSnappingAngle * Math.signum(currentAngle)
              * Math.round(Math.abs(currentAngle) / (double) distanceToCurrentSnappingAngle)
          );

          currentRotation = newRotation;
          // The view is turned opposite to the device so that it keeps its real-world orientation.
          view.setRotation(-newRotation);
          ViewGroup.LayoutParams lp = view.getLayoutParams();
          if (newRotation % 180 != 0) {
            // 90 or -90, swap width and height.
            lp.height = cachedWidth;
            lp.width = cachedHeight;
            // The size is swapped and the view shifted so its centre stays in place. For
            // 1080x1920, translationX is -420 and translationY is 420. Integer division truncates
            // odd differences.
            view.setTranslationX((cachedWidth - cachedHeight) / 2);
            view.setTranslationY((cachedHeight - cachedWidth) / 2);
          } else {
            // Whatever, set it to normal.
            lp.height = cachedHeight;
            lp.width = cachedWidth;
            view.setTranslationY(0);
            view.setTranslationX(0);
          }
          view.requestLayout();
        }
      }
    };
  }

  /**
   * Stops tracking device orientation and resets the view to default
   * position/layout.
   */
  public final void resetLayout() {
    orientationListener.disable();
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    view.setTranslationY(0);
    view.setTranslationX(0);
    view.setRotation(0);
    // Clearing the cache makes the next rotation read the view's size again.
    cachedHeight = cachedWidth = 0;
  }
}
