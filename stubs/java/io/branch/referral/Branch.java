package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Branch deep-link and attribution SDK (served, but its service is https-only on
 * its own hosts and can't be had here; offline, the real SDK retries its first request without end
 * and so holds the splash screen). Only the members the app calls. A session opens at once, on the
 * main thread, with no link data: no Branch link is ever clicked here.
 */
public class Branch {
    private static Branch instance;
    private boolean opened;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) instance = new Branch();
        return instance;
    }

    public static Branch getInstance() {
        return instance;
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            params.put("+clicked_branch_link", false);
            params.put("+is_first_session", !opened);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        opened = true;
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(params, null));
        return true;
    }
}
