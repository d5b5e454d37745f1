package com.braze.configuration;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 * The builder keeps the values the app sets.
 */
public class BrazeConfig {

    public final String apiKey;
    public final String smallNotificationIcon;
    public final int defaultNotificationAccentColor;
    public final Class<?> pushDeepLinkBackStackActivityClass;
    public final String defaultNotificationChannelName;
    public final String defaultNotificationChannelDescription;

    private BrazeConfig(Builder builder) {
        apiKey = builder.apiKey;
        smallNotificationIcon = builder.smallNotificationIcon;
        defaultNotificationAccentColor = builder.defaultNotificationAccentColor;
        pushDeepLinkBackStackActivityClass = builder.pushDeepLinkBackStackActivityClass;
        defaultNotificationChannelName = builder.defaultNotificationChannelName;
        defaultNotificationChannelDescription = builder.defaultNotificationChannelDescription;
    }

    public static class Builder {
        private String apiKey;
        private String smallNotificationIcon;
        private int defaultNotificationAccentColor;
        private Class<?> pushDeepLinkBackStackActivityClass;
        private String defaultNotificationChannelName;
        private String defaultNotificationChannelDescription;

        public Builder setApiKey(String value) { apiKey = value; return this; }
        public Builder setSmallNotificationIcon(String value) { smallNotificationIcon = value; return this; }
        public Builder setDefaultNotificationAccentColor(int value) { defaultNotificationAccentColor = value; return this; }
        public Builder setPushDeepLinkBackStackActivityEnabled(boolean value) { return this; }
        public Builder setPushDeepLinkBackStackActivityClass(Class<?> value) { pushDeepLinkBackStackActivityClass = value; return this; }
        public Builder setHandlePushDeepLinksAutomatically(boolean value) { return this; }
        public Builder setNewsfeedVisualIndicatorOn(boolean value) { return this; }
        public Builder setContentCardsUnreadVisualIndicatorEnabled(boolean value) { return this; }
        public Builder setIsFirebaseCloudMessagingRegistrationEnabled(boolean value) { return this; }
        public Builder setDefaultNotificationChannelName(String value) { defaultNotificationChannelName = value; return this; }
        public Builder setDefaultNotificationChannelDescription(String value) { defaultNotificationChannelDescription = value; return this; }
        public Builder setInAppMessageTestPushEagerDisplayEnabled(boolean value) { return this; }

        public BrazeConfig build() { return new BrazeConfig(this); }
    }
}
