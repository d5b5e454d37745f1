package com.google.vr.sdk.widgets.common;

// Listener for a widget's events, handed out by ScrollTouchListener.ScrollCallback.
public class VrEventListener {
  /** A tap on the widget; does nothing unless overridden. */
  public void onClick() {}
}
