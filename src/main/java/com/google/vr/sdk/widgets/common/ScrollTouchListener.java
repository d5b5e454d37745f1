/*
 * Turns touch drags on a view into scroll deltas sent to a callback, with optional vertical
 * movement and flinging. onTouch records the down point, then on each move sends the change since
 * the previous event to scrollBy. A drag that first passes the touch slop vertically while
 * vertical scrolling is off hands the gesture back to the parent. When both enabled and
 * flingEnabled are set, events also feed a GestureDetector whose inner listener runs an
 * OverScroller and posts a scrollBy call each animation frame. Both share downPosition and
 * lastPosition, and a release within the slop, or any release while disabled, reports a click.
 */
package com.google.vr.sdk.widgets.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

public final class ScrollTouchListener implements View.OnTouchListener{
    interface ScrollCallback {

        public void scrollBy(float dx, float dy);

        VrEventListener getEventListener();
      }

      private final GestureDetector gestureDetector;
      final ScrollCallback callback;
      PointF lastPosition = new PointF();
      private PointF downPosition = new PointF();
      private final float touchSlop;
      boolean enabled = true;
      boolean verticalEnabled = false;
      boolean flingEnabled = false;
      /**
       * Set once a move passes the horizontal slop, after which vertical movement can no longer
       * hand the gesture to the parent; cleared on each down.
       */
      private boolean horizontalScrolled;

      public ScrollTouchListener(Context context, View view, ScrollCallback callback) {
        this.gestureDetector = new GestureDetector(context, new FlingGestureListener(context, view));
        this.callback = callback;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      }

      @Override
      public final boolean onTouch(View view, MotionEvent event) {
        // The returned value is ignored.
        if (enabled && flingEnabled) {
          gestureDetector.onTouchEvent(event);
        }
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            downPosition.set(event.getX(), event.getY());
            lastPosition.set(event.getX(), event.getY());
            // Stops the parent from intercepting the gesture until the move handling decides who
            // owns it.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            horizontalScrolled = false;
            return true;
          case MotionEvent.ACTION_MOVE:
            if (!enabled) {
              view.getParent().requestDisallowInterceptTouchEvent(false);
              return false;
            }
            if (!horizontalScrolled) {
              // The vertical test runs first, so with a slop of 8 px a move of 10 px down and 12
              // px sideways still releases the gesture when vertical scrolling is off.
              if (!verticalEnabled && Math.abs(event.getY() - downPosition.y) > touchSlop) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
              } else if (Math.abs(event.getX() - downPosition.x) > touchSlop) {
                horizontalScrolled = true;
              }
            }
            // The delta is measured from the previous event, not from the down point; y is sent as
            // 0 when vertical scrolling is off.
            callback.scrollBy(event.getX() - lastPosition.x, verticalEnabled
                ? event.getY() - lastPosition.y : 0);
            lastPosition.set(event.getX(), event.getY());
            return true;
          case MotionEvent.ACTION_UP:
            // A touch that stayed within the slop, or any touch while disabled, counts as a tap.
            if (!enabled || (Math.abs(event.getX() - downPosition.x) < touchSlop
                && Math.abs(event.getY() - downPosition.y) < touchSlop)) {
              callback.getEventListener().onClick();
            }
            view.getParent().requestDisallowInterceptTouchEvent(false);
            return true;
          default:
            return false;
        }
      }

      /**
       * Fling gesture listener.
       */
      final class FlingGestureListener implements GestureDetector.OnGestureListener {
        private final Context context;
        final View view;
        final OverScroller scroller;

        FlingGestureListener(Context context, View view) {
          this.context = context;
          this.view = view;
          scroller = new OverScroller(context);
          scroller.setFriction(0.1f);
        }

        @Override
        public final boolean onDown(MotionEvent event) {
          // A new touch force-finishes any running fling, which ends the per-frame loop on its
          // next run.
          scroller.forceFinished(true);
          return false;
        }

        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
          downPosition.set(e1.getX(), e1.getY());
          lastPosition.set(e2.getX(), e2.getY());
          final int lastX = Math.round(velocityX);
          final int lastY = Math.round(velocityY);
          view.getParent().requestDisallowInterceptTouchEvent(false);
          int minimumFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
          // A fling slower than the platform minimum is consumed but starts no scroll.
          if (Math.hypot(lastX, lastY) < minimumFlingVelocity) {
            return true;
          }
          scroller.forceFinished(true);
          final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
          // Bounds span 100 screen widths either side, and 100 heights only when vertical
          // scrolling is on; otherwise the y velocity and range are both 0.
          scroller.fling(Math.round(lastPosition.x), Math.round(lastPosition.y), Math.round(lastX),
              verticalEnabled ? Math.round(lastY) : 0,
              -100 * displayMetrics.widthPixels, 100 * displayMetrics.widthPixels,
              verticalEnabled ? -100 * displayMetrics.heightPixels : 0,
              verticalEnabled ? 100 * displayMetrics.heightPixels : 0, 0, 0);
          // A separate point tracks the scroller's own previous position, because lastPosition is
          // clamped below and also written by touch events.
          final PointF lastPoint = new PointF(lastPosition.x, lastPosition.y);
          view.postOnAnimation(new Runnable() {
            @Override
            public void run() {
              // No further frame is posted once the scroller finishes, so this is where the loop
              // stops.
              if (scroller.isFinished()) {
                return;
              }
              scroller.computeScrollOffset();
              int currX = scroller.getCurrX();
              int currY = scroller.getCurrY();
              // Sends only the distance the scroller moved since the previous frame.
              callback.scrollBy(currX - lastPoint.x,
                  verticalEnabled ? currY - lastPoint.y : 0);
              lastPoint.set(currX, currY);
              // The x written here never exceeds the screen width in pixels.
              lastPosition.set(Math.min(currX, displayMetrics.widthPixels), currY);
              // Next frame.
              view.postOnAnimation(this);
            }
          });
          return true;
        }

        @Override
        public final void onLongPress(MotionEvent e) {
          // Ignore event.
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
          // Scrolling is handled by the touch listener above.
          return false;
        }

        @Override
        public final void onShowPress(MotionEvent e) {
          // Ignore event.
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
          return false;
        }
      }
}
