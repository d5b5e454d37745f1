package com.google.vr.sdk.widgets.common;

// Listener for a widget's events, handed out by ScrollTouchListener.ScrollCallback.
public class VrEventListener {
}
