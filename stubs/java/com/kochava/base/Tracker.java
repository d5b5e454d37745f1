package com.kochava.base;

import android.content.Context;

/**
 * Stand-in for the Kochava v3 tracker SDK (com.kochava.base:tracker, not served at this API):
 * only the members the app calls. It keeps the configuration and sends nothing.
 * Intelligent consent: with no consent service here, consent is required when the app turned
 * intelligent consent management on and the device's network (else locale) country is in the
 * GDPR area; the prompt is due until it has been shown once or answered. The answer is kept in
 * the app's preferences.
 */
public final class Tracker {

    private static Configuration configuration;

    private Tracker() {}

    public static void configure(Configuration config) { configuration = config; }

    public static void sendEvent(Event event) {}

    private static final java.util.Set<String> GDPR_AREA = new java.util.HashSet<>(java.util.Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT",
            "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"));

    private static android.content.SharedPreferences prefs() {
        return configuration.context.getSharedPreferences("kochava_consent", Context.MODE_PRIVATE);
    }

    private static boolean isConsentRequired() {
        if (configuration == null || !configuration.intelligentConsentManagement) return false;
        android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                configuration.context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getNetworkCountryIso();
        if (country == null || country.isEmpty()) country = java.util.Locale.getDefault().getCountry();
        return GDPR_AREA.contains(country.toUpperCase(java.util.Locale.ROOT));
    }

    public static boolean isConsentGrantedOrNotRequired() {
        return !isConsentRequired() || prefs().getBoolean("granted", false);
    }

    public static boolean isConsentShouldPrompt() {
        return isConsentRequired() && !prefs().contains("granted") && !prefs().getBoolean("prompted", false);
    }

    public static void clearConsentShouldPrompt() {
        if (configuration != null) prefs().edit().putBoolean("prompted", true).apply();
    }

    public static void setConsentGranted(boolean granted) {
        if (configuration == null) return;
        prefs().edit().putBoolean("granted", granted).apply();
        if (configuration.consentStatusChangeListener != null) configuration.consentStatusChangeListener.onConsentStatusChange();
    }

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
