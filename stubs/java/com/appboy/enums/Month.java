package com.appboy.enums;

/**
 * Stand-in for the Braze (Appboy) Android SDK (com.appboy:android-sdk-ui, not served at this API; the
 * served com.braze SDK no longer holds the com.appboy classes the app calls): only the called members.
 */
public enum Month {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

    /** The month for a zero-based month number (January = 0), or null when out of range. */
    public static Month getMonth(int month) {
        return month >= 0 && month < 12 ? values()[month] : null;
    }
}
