package com.kochava.base;

/** Stand-in for the Kochava v3 tracker SDK (com.kochava.base:tracker, not served): consent-change callback. */
public interface ConsentStatusChangeListener {
    void onConsentStatusChange();
}
