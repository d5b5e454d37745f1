package com.google.vr.platform;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadRunner
{
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable)
    {
        Handler handler = mainHandler;
        boolean onMainThread;
        if (handler.getLooper() == Looper.myLooper()) {
            onMainThread = true;
        } else {
            onMainThread = false;
        }
        // On the main thread the runnable runs synchronously. Elsewhere it is queued and this
        // returns before it runs.
        if (onMainThread)
        {
            runnable.run();
            return;
        }
        handler.post(runnable);
    }
}
