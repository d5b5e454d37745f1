package com.appboy;

import com.appboy.enums.Gender;
import com.appboy.enums.Month;
import com.appboy.enums.NotificationSubscriptionType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 * The user's attributes are kept in a map.
 */
public class AppboyUser {

    private final String userId;
    private final Map<String, Object> attributes = new HashMap<>();

    AppboyUser(String userId) { this.userId = userId; }

    public String getUserId() { return userId; }

    private boolean put(String key, Object value) { attributes.put(key, value); return true; }

    public boolean setFirstName(String value) { return put("first_name", value); }
    public boolean setLastName(String value) { return put("last_name", value); }
    public boolean setEmail(String value) { return put("email", value); }
    public boolean setPhoneNumber(String value) { return put("phone", value); }
    public boolean setAvatarImageUrl(String value) { return put("image_url", value); }
    public boolean setCountry(String value) { return put("country", value); }
    public boolean setLanguage(String value) { return put("language", value); }
    public boolean setGender(Gender value) { return put("gender", value); }
    public boolean setDateOfBirth(int year, Month month, int day) { return put("dob", year + "-" + month + "-" + day); }
    public boolean setPushNotificationSubscriptionType(NotificationSubscriptionType value) { return put("push_subscribe", value); }
    public boolean setEmailNotificationSubscriptionType(NotificationSubscriptionType value) { return put("email_subscribe", value); }
    public boolean setCustomUserAttribute(String key, String value) { return put(key, value); }
    public boolean setCustomUserAttribute(String key, int value) { return put(key, value); }
    public void setLastKnownLocation(double latitude, double longitude, Double altitude, Double accuracy) {
        put("last_known_location", new double[] {latitude, longitude});
    }

    public Object getAttribute(String key) { return attributes.get(key); }
}
