package com.kochava.base;

import android.content.Context;

/**
 * Stand-in for the Kochava v3 tracker SDK (com.kochava.base:tracker, not served at this API):
 * only the members the app calls. It keeps the configuration and sends nothing.
 */
public final class Tracker {

    private static Configuration configuration;

    private Tracker() {}

    public static void configure(Configuration config) { configuration = config; }

    public static void sendEvent(Event event) {}

    /** With no consent service here, consent counts as not required. */
    public static boolean isConsentGrantedOrNotRequired() { return true; }

    public static boolean isConsentShouldPrompt() { return false; }

    public static void clearConsentShouldPrompt() {}

    public static void setConsentGranted(boolean granted) {}

    public static final class Configuration {
        final Context context;
        String appGuid;
        boolean intelligentConsentManagement;
        ConsentStatusChangeListener consentStatusChangeListener;
        int logLevel;

        public Configuration(Context context) { this.context = context; }
        public Configuration setAppGuid(String guid) { appGuid = guid; return this; }
        public Configuration setIntelligentConsentManagement(boolean enabled) { intelligentConsentManagement = enabled; return this; }
        public Configuration setConsentStatusChangeListener(ConsentStatusChangeListener listener) { consentStatusChangeListener = listener; return this; }
        public Configuration setLogLevel(int level) { logLevel = level; return this; }
    }

    public static final class Event {
        final int type;
        String userId, name, contentId, currency;
        double price;
        final org.json.JSONObject custom = new org.json.JSONObject();

        public Event(int type) { this.type = type; }
        public Event setUserId(String value) { userId = value; return this; }
        public Event setName(String value) { name = value; return this; }
        public Event setContentId(String value) { contentId = value; return this; }
        public Event setPrice(double value) { price = value; return this; }
        public Event setCurrency(String value) { currency = value; return this; }
        public Event addCustom(String key, double value) {
            try { custom.put(key, value); } catch (org.json.JSONException ignored) {}
            return this;
        }
    }
}
