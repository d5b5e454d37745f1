package io.branch.referral.util;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Branch SDK's event (see io.branch.referral.Branch): it keeps its name and
 * custom data; logging it sends nothing, since the service isn't reached.
 */
public class BranchEvent {
    private final BRANCH_STANDARD_EVENT event;
    private final Map<String, String> customData = new LinkedHashMap<>();

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.event = event;
    }

    public BranchEvent addCustomDataProperty(String key, String value) {
        customData.put(key, value);
        return this;
    }

    public boolean logEvent(Context context) {
        return true;
    }
}
