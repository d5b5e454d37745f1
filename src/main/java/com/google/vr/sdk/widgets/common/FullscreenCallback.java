package com.google.vr.sdk.widgets.common;

// Held by FullscreenDialog for the widget that opened it.
public interface FullscreenCallback {
}
